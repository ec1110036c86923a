/*
 * View contract the presenter drives: setup hooks, delivery of loaded records, and request
 * outcomes reported as displayable messages.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase;

import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.util.ArrayList;

public interface SchemePurchaseListView extends BaseView {

    void purchaseRecyclerViewSetup();

    void setRefreshLayout();

    /**
     * An empty list means no records; the fragment then shows its no-data view.
     */
    void onLoadPurchaseList(ArrayList<ModuleRecordData> moduleRecordDataArrayList);

    void initFilterView();

    void onRequestSuccess(String message);

    void onRequestFailure(String message);

    void onRequestReturnSuccess(String message);

}
