/*
 * Assigns SchemeDetailActivity's annotated view fields by id and routes the back and scanner
 * buttons to onBack and onClickScanner. unbind undoes both, so the activity's views and listeners
 * can be released. The one-argument constructor looks views up under the window's decor view, so
 * it must run after the content view is set.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;

public class SchemeDetailActivity_ViewBinding implements Unbinder {
  private SchemeDetailActivity target;

  /**
   * Clicked views are kept so unbind can remove their listeners.
   */
  private View backBtnView;

  private View scannerBtnView;

  @UiThread
  public SchemeDetailActivity_ViewBinding(SchemeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchemeDetailActivity_ViewBinding(final SchemeDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and castView are used in two steps because the same view both fills a field
    // and gets a listener. The quoted text names both uses in the error thrown when the id is
    // missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.schemeDetailBackBtnIv, "field 'schemeDetailBackBtnIv' and method 'onBack'");
    target.schemeDetailBackBtnIv = Utils.castView(view, R.id.schemeDetailBackBtnIv, "field 'schemeDetailBackBtnIv'", ImageView.class);
    backBtnView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap calls onBack
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    target.schemeTitleTv = Utils.findRequiredViewAsType(source, R.id.schemeTitleTv, "field 'schemeTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scannerButtonIv, "field 'scannerButtonIv' and method 'onClickScanner'");
    target.scannerButtonIv = Utils.castView(view, R.id.scannerButtonIv, "field 'scannerButtonIv'", ImageView.class);
    scannerBtnView = view;
    // Same debouncing, so a double tap does not start the scanner twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScanner();
      }
    });
    target.schemeDetailTitleTv = Utils.findRequiredViewAsType(source, R.id.schemeDetailTitleTv, "field 'schemeDetailTitleTv'", TextView.class);
    target.schemeDetailStartDateTv = Utils.findRequiredViewAsType(source, R.id.schemeDetailStartDateTv, "field 'schemeDetailStartDateTv'", TextView.class);
    target.schemeDetailStatusTv = Utils.findRequiredViewAsType(source, R.id.schemeDetailStatusTv, "field 'schemeDetailStatusTv'", TextView.class);
    target.schemeDetailEndDateTv = Utils.findRequiredViewAsType(source, R.id.schemeDetailEndDateTv, "field 'schemeDetailEndDateTv'", TextView.class);
    target.tvTotalRequest = Utils.findRequiredViewAsType(source, R.id.tvTotalRequest, "field 'tvTotalRequest'", TextView.class);
    target.detailGraphRv = Utils.findRequiredViewAsType(source, R.id.detailGraphRv, "field 'detailGraphRv'", RecyclerView.class);
    target.schemeDetailTabView = Utils.findRequiredViewAsType(source, R.id.schemeDetailTabView, "field 'schemeDetailTabView'", TabLayout.class);
    target.schemeDetailTabViewpager = Utils.findRequiredViewAsType(source, R.id.schemeDetailTabViewpager, "field 'schemeDetailTabViewpager'", ViewPager.class);
    target.schemeDetailsNoDataView = Utils.findRequiredViewAsType(source, R.id.schemeDetailsNoDataView, "field 'schemeDetailsNoDataView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchemeDetailActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schemeDetailBackBtnIv = null;
    target.schemeTitleTv = null;
    target.scannerButtonIv = null;
    target.schemeDetailTitleTv = null;
    target.schemeDetailStartDateTv = null;
    target.schemeDetailStatusTv = null;
    target.schemeDetailEndDateTv = null;
    target.tvTotalRequest = null;
    target.detailGraphRv = null;
    target.schemeDetailTabView = null;
    target.schemeDetailTabViewpager = null;
    target.schemeDetailsNoDataView = null;

    // The anonymous listeners capture target, so they are removed from the views to drop their
    // references to the activity.
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    scannerBtnView.setOnClickListener(null);
    scannerBtnView = null;
  }
}
