/*
 * Screen that shows a report PDF received as Base64 text and lets the user save it. On init it
 * installs its presenter, shows a progress dialog and has the presenter read the intent, which
 * requests the report. The reply arrives in onFetchPDFData, which stores the report, sets the
 * title and renders the decoded bytes. The download click depends on that stored report.
 */
package com.calvarix.lubiportal.ui.pdfViewer;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelReport;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.FileDownloadManager;

import org.apache.commons.codec.binary.Base64;

public class PDFViewerActivity extends BaseActivity<PDFViewPresenter> implements PDFView {

    @BindView(R.id.pdfView)
    com.github.barteksc.pdfviewer.PDFView pdfView;

    @BindView(R.id.ivPdfToolBarBack)
    ImageView ivPdfToolBarBack;

    @BindView(R.id.tvPDFTitle)
    TextView tvPDFTitle;
    /**
     * Last report delivered by the presenter; it stays null until onFetchPDFData runs, so a
     * download click before then does nothing.
     */
    private ModelReport mModelReport;

    @BindView(R.id.ivDownloadPDF)
    ImageView ivDownloadPDF;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Set first, because the calls below reach the presenter through getPresenter.
        setPresenter(new PDFViewerActivityImpl());
        DialogUtils.showProgressDialog(this, "Loading..");
        getPresenter().getIntentData();
        // Blank until the report's file name arrives in onFetchPDFData.
        setTitle("");
    }

    @OnClick(R.id.ivDownloadPDF)
    void DownloadPDF() {
        if (mModelReport == null) {
            return;
        }
        FileDownloadManager fileDownloadManager = new FileDownloadManager(this);
        fileDownloadManager.downloadFile(this, mModelReport.getPdfUrl(),mModelReport.getFileName());
    }

    @Override
    public void onFetchPDFData(ModelReport modelReport) {
        mModelReport = modelReport;
        setTitle(modelReport.getFileName());

        DialogUtils.showProgressDialog(this,"Loading..");
        // The file content is Base64 text, so its bytes are decoded before rendering; the progress
        // dialog is hidden both on load completion and on load error, so it is dismissed whether
        // rendering succeeds or fails.
        pdfView.fromBytes(Base64.decodeBase64(modelReport.getFileContent().getBytes()))
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        DialogUtils.hideProgressDialog();
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        DialogUtils.hideProgressDialog();
                    }
                }).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).load();
    }

    @Override
    public void setTitle(String modelReport) {
        tvPDFTitle.setText(modelReport);
    }

    @Override
    public void onDownloadPDF() {

    }

    @OnClick(R.id.ivPdfToolBarBack)
    void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_pdfviewer;
    }
}
