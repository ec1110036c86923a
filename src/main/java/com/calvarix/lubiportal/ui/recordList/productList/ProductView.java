/*
 * Callbacks the product list presenter drives: progress and no-data states, list refreshes, and
 * completion of single delete, mass delete and PDF generation.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.view.View;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface ProductView extends BaseView {

    void initializeListAdapter();

    void setRefreshLayout();

    void showAddNew(boolean isAdd);

    void openPopup(View v);

    void hideAddFabIfNoAccess();

    void hideNoDataView();

    void showNoDataView();

    void onRecordDeleted();

    void onMassDelete();

    void onFetchRecordList();

    void onFetchSearchList();

    void onGeneratePdf();
}
