/*
 * Actions the presenter can ask of the branding screen: show or hide the no-data view, pick a
 * dashboard status page, and control the add button.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface BrandingActMainView extends BaseView{
    void showNoDataView();
    void hideNoDataView();
    void callIfFromDashboard(String status);
    void showAddNew(boolean isShow);
    void hideAddFabIfNoAccess();
}
