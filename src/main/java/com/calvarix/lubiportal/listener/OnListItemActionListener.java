package com.calvarix.lubiportal.listener;

import android.view.View;

import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

/**
 * Actions on a record row: clicks on the row or its check box, and the quick-action menu entries.
 */
public interface OnListItemActionListener {

    void onItemClick(View view, ModuleRecordData itemModel, int position);

    void onSelect(View view, ModuleRecordData itemModel, int position);

    void onEdit(ModuleRecordData itemModel, int position);

    void onDelete(ModuleRecordData itemModel, int position);

    void onClickDownload(ModuleRecordData itemModel, int position);

    void onClickPdf(ModuleRecordData itemModel, int position);

    void onClickCreateCase(ModuleRecordData itemModel, int position);

    void onClickGenerateWarranty(ModuleRecordData itemModel, int position);
}
