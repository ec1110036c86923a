/*
 * Connects LIveStockActivity to its layout: it looks up the required root view and the back and
 * QR-code buttons, and routes their clicks to onBackClick and onClickQRCode. unbind later detaches
 * all of them and clears the references.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class LIveStockActivity_ViewBinding implements Unbinder {
  private LIveStockActivity target;

  private View ivBackView;
  private View ivQRCodeView;

  public LIveStockActivity_ViewBinding(LIveStockActivity target) {
    // Without an explicit source view, lookups search the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public LIveStockActivity_ViewBinding(final LIveStockActivity target, View source) {
    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.liveStockRootView, "field 'mRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    ivBackView = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQRCode, "method 'onClickQRCode'");
    ivQRCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickQRCode();
      }
    });
  }

  @Override
  public void unbind() {
    LIveStockActivity target = this.target;
    // A second unbind is an error: the first call clears target, so this check throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivQRCodeView.setOnClickListener(null);
    ivQRCodeView = null;
  }
}
