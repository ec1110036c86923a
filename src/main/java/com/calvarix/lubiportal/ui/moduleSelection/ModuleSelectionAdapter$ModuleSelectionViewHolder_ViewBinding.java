/*
 * Binds one list row to its ViewHolder. A single lookup of the checkedText view fills the
 * checkedTextView field and installs a debounced click listener that calls performClick. unbind
 * drops the field and the listener, and a second call throws IllegalStateException.
 */
package com.calvarix.lubiportal.ui.moduleSelection;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class ModuleSelectionAdapter$ModuleSelectionViewHolder_ViewBinding implements Unbinder {
  private ModuleSelectionAdapter.ModuleSelectionViewHolder target;

  private View checkedTextClickView;

  public ModuleSelectionAdapter$ModuleSelectionViewHolder_ViewBinding(
      final ModuleSelectionAdapter.ModuleSelectionViewHolder target, View source) {
    this.target = target;

    View view;
    // The same view serves both the field and the click handler, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.checkedText, "field 'checkedTextView' and method 'performClick'");
    target.checkedTextView = Utils.castView(view, R.id.checkedText, "field 'checkedTextView'", CheckedTextView.class);
    checkedTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.performClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModuleSelectionAdapter.ModuleSelectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedTextView = null;

    checkedTextClickView.setOnClickListener(null);
    checkedTextClickView = null;
  }
}
