/*
 * Declares what the purchase list screen asks of its presenter: loading records for a user type
 * and date range, approving or rejecting, editing or deleting, and returning a quantity.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface PurchaseListPresenter<V extends PurchaseListView> extends BasePresenter<V> {

    boolean isHasMoreData();

    void loadPurchaseReq(boolean isRefresh, String userType, String startDate, String endDate);

    void approveRejectRequest(boolean isApprove, String rowId, String moduleName,boolean isPending);

    /**
     * The fragment sends isDelete true from its delete dialog and false from its edit dialog, with
     * the same other arguments.
     */
    void updateRequest(String requestId, String serialNo, String qty, boolean isDelete, String invoiceDate, String invoiceNo);

    void returnQty(String requestId, int qty);

}
