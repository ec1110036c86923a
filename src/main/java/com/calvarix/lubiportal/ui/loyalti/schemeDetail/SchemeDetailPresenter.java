/*
 * Declares the two requests a scheme detail screen makes of its presenter: loading one scheme's
 * details and submitting a purchase entry.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface SchemeDetailPresenter<V extends SchemeDetailView> extends BasePresenter<V> {
    void fetchSchemeDetails(String schemeId);

    void addRequest(String productName, String schemeId, String srNo, String quantity, String invoiceDate, String invoiceNo);
}
