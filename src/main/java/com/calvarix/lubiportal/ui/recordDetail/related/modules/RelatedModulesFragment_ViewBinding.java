/*
 * Connects RelatedModulesFragment to its layout: it assigns the root FrameLayout and routes clicks
 * on the title view to onClickBack. Both lookups are required, so a layout missing either id fails
 * when the binding is built. unbind clears both references so the fragment no longer holds the
 * views.
 */
package com.calvarix.lubiportal.ui.recordDetail.related.modules;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class RelatedModulesFragment_ViewBinding implements Unbinder {
  private RelatedModulesFragment target;

  private View titleView;

  public RelatedModulesFragment_ViewBinding(final RelatedModulesFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.fragment_related_module_root_view, "field 'rootView'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.title_view, "method 'onClickBack'");
    titleView = view;
    // The debouncing listener drops rapid repeated clicks, so one burst of taps triggers a single
    // back action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    RelatedModulesFragment target = this.target;
    // unbind can run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    // The listener is removed before the reference is dropped, so the view no longer points back
    // at the fragment.
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
