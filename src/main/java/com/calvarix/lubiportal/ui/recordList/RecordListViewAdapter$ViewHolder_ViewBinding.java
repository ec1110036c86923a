/*
 * Looks up each view that a record row's ViewHolder needs inside the inflated row and stores it in
 * the holder's fields. The lookup fails at once if a view is missing or has the wrong type. unbind
 * later sets those fields back to null, and it can succeed only once per binding object.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class RecordListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so its being null marks a binding that has already been cleared.
   */
  private RecordListViewAdapter.ViewHolder target;

  @UiThread
  public RecordListViewAdapter$ViewHolder_ViewBinding(RecordListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not an instance of the
    // given class; the quoted field name only goes into that error message.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.record_list_item_container, "field 'mainLayout'", LinearLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.ivMenu = Utils.findRequiredViewAsType(source, R.id.iv_list_item_menu, "field 'ivMenu'", ImageView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.compatCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_list_item_selection, "field 'compatCheckBox'", AppCompatCheckBox.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_header_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordListViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.tvHeader = null;
    target.ivMenu = null;
    target.tvValue = null;
    target.compatCheckBox = null;
    target.tvStatus = null;
  }
}
