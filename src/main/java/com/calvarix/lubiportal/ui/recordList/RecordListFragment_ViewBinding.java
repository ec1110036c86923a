/*
 * Binds a RecordListFragment's root FrameLayout and routes clicks on the add-new floating button
 * to the fragment's onClickAddNewButton. unbind drops both bindings and may run only once.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class RecordListFragment_ViewBinding implements Unbinder {
  private RecordListFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same button.
   */
  private View addNewFabView;

  public RecordListFragment_ViewBinding(final RecordListFragment target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.record_list_root_view, "field 'rootView'", FrameLayout.class);
    addNewFabView = Utils.findRequiredView(source, R.id.add_new_record_fab, "method 'onClickAddNewButton'");
    // ButterKnife's DebouncingOnClickListener drops a click that arrives too soon after the
    // previous one, so a fast double tap calls onClickAddNewButton once.
    addNewFabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickAddNewButton(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RecordListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    // Removing the listener stops the button from calling into the fragment after it has been
    // unbound.
    addNewFabView.setOnClickListener(null);
    addNewFabView = null;
  }
}
