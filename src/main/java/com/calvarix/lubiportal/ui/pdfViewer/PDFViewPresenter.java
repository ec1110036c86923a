/*
 * Presenter contract for the PDF screen: it reads the launch arguments, builds a JSON request body
 * from record ids and a date range, and asks one of four report endpoints for the PDF, which then
 * reaches the view.
 */
package com.calvarix.lubiportal.ui.pdfViewer;

import android.os.Bundle;

import com.calvarix.lubiportal.data.model.ModelReport;
import com.calvarix.lubiportal.ui.base.BasePresenter;

import java.util.ArrayList;

public interface PDFViewPresenter<V extends PDFView> extends BasePresenter<V> {

    void getIntentData();
    void downloadPDF(ModelReport modelReport);

    void setArgs(Bundle bundle);
    Bundle getArgs();

    void generateReport(ArrayList<String> mids,String mStartDate,String mEndDate);
    String getParams(ArrayList<String> mIds,String mStartDate,String mEndDate);
    void generateWOReport(String params);
    void generatePOReport(String params);
    void generateDispatchReport(String params);
    void generateOutstandingReport(String params);
}
