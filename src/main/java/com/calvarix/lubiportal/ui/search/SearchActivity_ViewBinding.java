/*
 * Connects a SearchActivity to its layout by looking up the root frame and attaching debounced
 * click listeners that call goBack and openFilter. It keeps both clicked views so that unbind can
 * detach them later. unbind clears the field and the listeners, and it may run only once, since a
 * second call throws.
 */
package com.calvarix.lubiportal.ui.search;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f090237;

  private View view7f09023f;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // This constructor binds against the window's decor view, so the activity's layout must
    // already be inflated or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.searchRootView = Utils.findRequiredViewAsType(source, R.id.searchRootView, "field 'searchRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'goBack'");
    view7f090237 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivFilter, "method 'openFilter'");
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFilter();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // target also works as the bound flag, where null means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchRootView = null;

    view7f090237.setOnClickListener(null);
    view7f090237 = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
  }
}
