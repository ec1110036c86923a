/*
 * Connects PDFViewerFragment to its layout: the constructor finds the PDF widget and the download
 * button in the source view and routes the button's clicks to DownloadPDF, and unbind undoes both
 * so the binding keeps no view references.
 */
package com.calvarix.lubiportal.ui.pdfViewer.pdfFragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.barteksc.pdfviewer.PDFView;
import com.calvarix.lubiportal.R;

public class PDFViewerFragment_ViewBinding implements Unbinder {
  private PDFViewerFragment target;

  /**
   * Kept so unbind can remove the click listener set on it.
   */
  private View view7f09016f;

  public PDFViewerFragment_ViewBinding(final PDFViewerFragment target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", PDFView.class);
    view = Utils.findRequiredView(source, R.id.downloadPDFFb, "method 'DownloadPDF'");
    view7f09016f = view;
    // The debouncing listener ignores a repeat click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DownloadPDF();
      }
    });
  }

  @Override
  public void unbind() {
    PDFViewerFragment target = this.target;
    // target is cleared below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;

    view7f09016f.setOnClickListener(null);
    view7f09016f = null;
  }
}
