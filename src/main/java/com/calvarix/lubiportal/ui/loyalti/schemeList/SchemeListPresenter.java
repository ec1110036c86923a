/*
 * Contract for loading the scheme list for a status filter into a SchemeListView.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface SchemeListPresenter<V extends SchemeListView> extends BasePresenter<V> {
    void loadSchemeList(boolean schemeListSwipeView, String status);

    boolean isHasMoreData();
}
