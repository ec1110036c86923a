/*
 * Binds one filter row. The checked text view gets both its field and a debounced click listener
 * that calls performClick, and the divider field is filled from the same row view. unbind nulls
 * both fields, detaches the listener and throws if called twice.
 */
package com.calvarix.lubiportal.ui.search;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SearchFilterAdapter$FilterViewHolder_ViewBinding implements Unbinder {
  private SearchFilterAdapter.FilterViewHolder target;

  private View view7f0900e6;

  public SearchFilterAdapter$FilterViewHolder_ViewBinding(final SearchFilterAdapter.FilterViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A single lookup serves both the field and the click handler, so the listener sits on the
    // same view that performClick toggles.
    view = Utils.findRequiredView(source, R.id.checkedText, "field 'checkedTextView' and method 'performClick'");
    target.checkedTextView = Utils.castView(view, R.id.checkedText, "field 'checkedTextView'", CheckedTextView.class);
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick();
      }
    });
    target.divider = Utils.findRequiredViewAsType(source, R.id.divider, "field 'divider'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchFilterAdapter.FilterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedTextView = null;
    target.divider = null;

    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
  }
}
