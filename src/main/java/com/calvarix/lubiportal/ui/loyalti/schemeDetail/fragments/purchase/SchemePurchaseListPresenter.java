/*
 * Presenter contract for the purchase list: it loads a scheme's purchases for a date range and
 * sends update, delete and return requests.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface SchemePurchaseListPresenter<V extends SchemePurchaseListView> extends BasePresenter<V> {
    void loadPurchaseList(boolean isRefresh, String schemeId, String fromDate, String toDate);

    boolean isHasMoreData();

    /**
     * One call serves both edit and delete; isdelete selects which.
     */
    void updateRequest(String pr_id, String serial_no, String qty, boolean isdelete, String invoiceDate, String invoiceNo);


    void returnQty(String purchase_id, int qty);
}
