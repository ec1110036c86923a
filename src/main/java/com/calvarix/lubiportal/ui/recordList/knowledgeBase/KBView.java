/*
 * Callbacks that the knowledge-base presenter drives: list refreshes, the empty state, progress,
 * and the results of delete and PDF requests.
 */
package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

import android.view.View;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface KBView extends BaseView {

    void setRefreshLayout();

    void onFetchRecordList();

    void onFetchSearchList();

    void initializeListAdapter();

    void showNoDataView();

    void hideNoDataView();

    void openPopup(View view);

    void onRecordDeleted();

    void onMassDelete();

    void onGeneratePdf();

    void showAddNew(boolean show);

    void hideAddFabIfNoAccess();


}
