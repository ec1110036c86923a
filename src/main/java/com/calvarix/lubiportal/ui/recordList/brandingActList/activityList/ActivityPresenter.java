/*
 * Declares the single fetch of branding activity records by status and date range.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface ActivityPresenter<V extends ActivityView> extends BasePresenter<V> {


    void fetchActivityList(String status, String startDate, String endDate);


}
