/*
 * Callbacks through which the presenter hands a fetched report and its title to the PDF screen.
 */
package com.calvarix.lubiportal.ui.pdfViewer;

import com.calvarix.lubiportal.data.model.ModelReport;
import com.calvarix.lubiportal.ui.base.BaseView;

public interface PDFView extends BaseView {

    void onFetchPDFData(ModelReport modelReport);
    void setTitle(String title);
    void onDownloadPDF();
}
