/*
 * Shows a PDF report inside a fragment. init sets a PDFViewerActivityImpl presenter, hands it the
 * fragment arguments, opens a progress dialog and asks the presenter to generate a report.
 * onFetchPDFData is the view callback for a fetched report: it stores the ModelReport,
 * Base64-decodes its content and loads the bytes into the bound PDF widget, whose load and error
 * listeners hide the dialog. The stored report is later read by the download button handler.
 */
package com.calvarix.lubiportal.ui.pdfViewer.pdfFragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelReport;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.pdfViewer.PDFView;
import com.calvarix.lubiportal.ui.pdfViewer.PDFViewPresenter;
import com.calvarix.lubiportal.ui.pdfViewer.PDFViewerActivityImpl;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.FileDownloadManager;

import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;

public class PDFViewerFragment extends BaseFragment<PDFViewPresenter> implements PDFView {

    /**
     * Bound by the view binding from R.id.pdfView; this is the library's PDF widget, not the app's
     * PDFView interface that this class implements.
     */
    @BindView(R.id.pdfView)
    com.github.barteksc.pdfviewer.PDFView pdfView;

    /**
     * Set only by onFetchPDFData; DownloadPDF reads its URL and file name.
     */
    private ModelReport mModelReport;

    /**
     * The bundle becomes the fragment arguments, which init passes on to the presenter through
     * setArgs.
     */
    public static PDFViewerFragment getInstance(Bundle bundle) {
        PDFViewerFragment fragment = new PDFViewerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_pdfviewer;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter has to exist before the getPresenter calls below, and setArgs runs before
        // generateReport so the arguments are in place when the report is requested.
        setPresenter(new PDFViewerActivityImpl<>());
        getPresenter().setArgs(getArguments());
        setTitle("");
        DialogUtils.showProgressDialog(getActivity(), "Loading..");
        // Called with an empty list and two empty strings; in this class the progress dialog is
        // hidden only by the load and error listeners in onFetchPDFData.
        getPresenter().generateReport(new ArrayList<>(), "", "");
    }

    /**
     * Empty body, so the setTitle calls in init and onFetchPDFData change nothing on screen.
     */
    @Override
    public void setTitle(String title) {

    }

    @Override
    public void onDownloadPDF() {

    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }

    @Override
    public void onNotificationClick(View view) {

    }

    @Override
    public void onFetchPDFData(ModelReport modelReport) {
        mModelReport = modelReport;
        setTitle(mModelReport.getFileName());
        DialogUtils.showProgressDialog(getActivity(), "Loading..");
        // The report content is a Base64 string; decodeBase64 turns its bytes into the raw PDF
        // data given to the viewer, and it skips characters outside the Base64 alphabet rather
        // than throwing.
        byte[] bytes = Base64.decodeBase64(mModelReport.getFileContent().getBytes());
        // Sets up vertical paging (swipeHorizontal false) with swipe and double-tap zoom on;
        // nothing is rendered until load() runs at the end of the chain.
        pdfView.fromBytes(bytes)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Closes the dialog once every page count is known; the error listener
                        // below does the same on failure.
                        DialogUtils.hideProgressDialog();
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        DialogUtils.hideProgressDialog();
                    }
                })
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .load();
    }

    /**
     * Downloads from the report's URL, not the decoded bytes. Does nothing until onFetchPDFData
     * has set mModelReport.
     */
    @OnClick(R.id.downloadPDFFb)
    void DownloadPDF() {
        if (mModelReport == null) {
            return;
        }
        FileDownloadManager fileDownloadManager = new FileDownloadManager(getActivity());
        fileDownloadManager.downloadFile(getActivity(), mModelReport.getPdfUrl(), mModelReport.getFileName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared toolbar each time the fragment resumes.
        getToolbarUtils().setDefaultForPOList();
    }
}
