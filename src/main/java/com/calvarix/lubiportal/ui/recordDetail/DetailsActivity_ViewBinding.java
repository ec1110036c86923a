/*
 * Binds DetailsActivity to its views: the root layout field and four click targets (delete, edit,
 * back and case update), each routed to the matching activity method through a debouncing
 * listener. The one-argument constructor searches from the window's decor view. unbind clears the
 * root field, detaches and forgets all four listeners, and can run only once.
 */
package com.calvarix.lubiportal.ui.recordDetail;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  /**
   * These four view fields keep the clicked views so that unbind can detach their listeners.
   */
  private View view7f09023b;

  private View view7f09023d;

  private View view7f090237;

  private View view7f0900ce;

  public DetailsActivity_ViewBinding(DetailsActivity target) {
    // The decor view holds the whole window content, so every id below is searched from the top of
    // the window.
    this(target, target.getWindow().getDecorView());
  }

  public DetailsActivity_ViewBinding(final DetailsActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.detail_root_view, "field 'rootView'", RelativeLayout.class);
    // findRequiredView throws if the id is missing, so the layout must contain each of these views
    // even when the activity later hides some of them.
    view = Utils.findRequiredView(source, R.id.ivDelete, "method 'onClickDelete'");
    view7f09023b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivEdit, "method 'onClickEdit'");
    view7f09023d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.caseUpdateView, "method 'viewCaseUpdates'");
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCaseUpdates();
      }
    });
  }

  @Override
  public void unbind() {
    DetailsActivity target = this.target;
    // target is nulled before anything else is cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    view7f09023b.setOnClickListener(null);
    view7f09023b = null;
    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
  }
}
