/*
 * Callbacks through which a presenter drives the purchase list screen: setup, delivery of loaded
 * records, and outcome messages. The fragment reloads after either success callback.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

public interface PurchaseListView extends BaseView {

    void initFilterView();

    void setRefreshLayout();

    void onLoadPurchaseList(ArrayList<ModuleRecordData> modelArrayList);

    void purchaseRecyclerViewSetup();

    void onRequestSuccess(String message);

    void onRequestFailure(String message);

    void onRequestReturnSuccess(String message);

}
