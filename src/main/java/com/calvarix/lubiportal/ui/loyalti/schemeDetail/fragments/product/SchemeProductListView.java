/*
 * Callbacks the presenter uses to set up the product screen, deliver loaded records, and report
 * the outcome of a purchase request.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.product;

import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

public interface SchemeProductListView extends BaseView {
    void productRecyclerViewSetup();
    void setRefreshLayout();
    void onLoadProductList(ArrayList<ModuleRecordData> recordList);
    void onRequestSuccess(String message);
    void onRequestFailure(String message);
}
