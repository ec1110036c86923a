/*
 * Callbacks that the dealer-document presenter drives: an initializer and a fetch callback for
 * each record kind, empty-state toggles, selection mode, and PDF handling, with onGeneratePdf
 * receiving the parsed report.
 */
package com.calvarix.lubiportal.ui.recordList.dealerdoc;

import android.view.View;

import com.calvarix.lubiportal.data.model.ModelReport;
import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.DispatchOrderModel;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.OutstandingOrderModel;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.PendingOrderModel;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.WorkOrderModel;

import java.util.ArrayList;

public interface DealerDocView extends BaseView {

    void setRefreshLayout();

    void enableSelectionMode();

    void disableSelectionMode();

    void initializeWOAdapter();

    /**
     * Receives the parsed work orders; the list is empty when the response had no entries, and
     * null when the body could not be read.
     */
    void onFetchWorkOrder(ArrayList<WorkOrderModel> arrayList);

    void showNoDataView();

    void hideNoDataView();

    void initializePOAdapter();

    void onFetchPendingOrder(ArrayList<PendingOrderModel> pendingOrderModels);

    void initializeDispatchAdapter();

    void onFetchDispatchOrder(ArrayList<DispatchOrderModel> dispatchOrderModels);

    void initializeOutstandingAdapter();

    void onFetchOutStanding(ArrayList<OutstandingOrderModel> outstandingOrderModels);

    void redirectToPDFView(ArrayList<String> selectedRecords, String startDate, String endDate);

    void onGeneratePdf(ModelReport body);

    void openPopup(View anchorView);
}
