/*
 * Callbacks the branding activity list presenter drives on its screen.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.model.BAMainModel;

interface ActivityView extends BaseView {

    void setRefreshLayout();

    /**
     * Failures arrive here as an empty model.
     */
    void onFetchBAList(BAMainModel baMainModel);
}
