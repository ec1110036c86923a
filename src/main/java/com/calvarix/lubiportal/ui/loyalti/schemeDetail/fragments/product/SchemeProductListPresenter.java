/*
 * Contract the product list fragment calls to load a scheme's products, report paging, and send a
 * purchase request.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.product;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface SchemeProductListPresenter<V extends SchemeProductListView> extends BasePresenter<V> {
    void loadProductList(boolean clearRecords, String moduleId);
    boolean isHasMoreData();
    void addRequest(String name,String scheme_id,String sr_no,String quantity,String invoice_date,String invoice_no);
}
