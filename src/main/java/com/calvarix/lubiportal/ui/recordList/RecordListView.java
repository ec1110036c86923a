/*
 * Callbacks the record-list presenter invokes, mostly on the UI thread. It reports appended pages,
 * empty or failed loads, deletions and written export files.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.view.View;

import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

public interface RecordListView extends BaseView {

	void setRefreshLayout();

	void initializeListAdapter();

	void goToDetailActivity(ModuleRecordData moduleRecordData);
	
	void onFetchRecordList();

	void goToEditActivity();

	void openPopup(View v);

	void enableSelectionMode();

	void disableSelectionMode();

	void onMassDelete();

	void showAddNew(boolean showAddNew);

	void onRecordDeleted();

	/**
	 * Receives the written CSV path, or an empty string on any failure.
	 */
	void onGeneratePdf(String filePath);

	void hideAddFabIfNoAccess();

	void showNoDataView();

	void hideNoDataView();

	void onExport();
}
