/*
 * Connects PDFViewerActivity's fields to views in its layout and routes the back and download
 * clicks to its handlers, then undoes this on unbind. The one-argument constructor searches under
 * the window's decor view. Each lookup is required and fails if its view is missing. unbind clears
 * the fields and listeners and throws if it is called a second time.
 */
package com.calvarix.lubiportal.ui.pdfViewer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class PDFViewerActivity_ViewBinding implements Unbinder {
  private PDFViewerActivity target;

  /**
   * Back button view, kept so unbind can remove its click listener.
   */
  private View view2131296841;

  /**
   * Download button view, kept for the same reason.
   */
  private View view2131296828;

  public PDFViewerActivity_ViewBinding(PDFViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PDFViewerActivity_ViewBinding(final PDFViewerActivity target, View source) {
    this.target = target;

    View view;
    target.pdfView = Utils.findRequiredViewAsType(source, R.id.pdfView, "field 'pdfView'", com.github.barteksc.pdfviewer.PDFView .class);
    view = Utils.findRequiredView(source, R.id.ivPdfToolBarBack, "field 'ivPdfToolBarBack' and method 'onBackButtonClick'");
    target.ivPdfToolBarBack = Utils.castView(view, R.id.ivPdfToolBarBack, "field 'ivPdfToolBarBack'", ImageView.class);
    view2131296841 = view;
    // The debouncing listener ignores a click that comes right after another, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivDownloadPDF, "field 'ivDownloadPDF' and method 'DownloadPDF'");
    target.ivDownloadPDF = Utils.castView(view, R.id.ivDownloadPDF, "field 'ivDownloadPDF'", ImageView.class);
    view2131296828 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.DownloadPDF();
      }
    });
    target.tvPDFTitle = Utils.findRequiredViewAsType(source, R.id.tvPDFTitle, "field 'tvPDFTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    PDFViewerActivity target = this.target;
    // target is set to null just below, so a second unbind reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pdfView = null;
    target.ivPdfToolBarBack = null;
    target.ivDownloadPDF = null;
    target.tvPDFTitle = null;

    view2131296841.setOnClickListener(null);
    view2131296841 = null;
    view2131296828.setOnClickListener(null);
    view2131296828 = null;
  }
}
