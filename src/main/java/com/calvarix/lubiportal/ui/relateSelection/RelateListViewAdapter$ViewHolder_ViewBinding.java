/*
 * Binds the four views of one relate-list row into the adapter's ViewHolder fields by id and
 * expected type, and clears them again on unbind. The constructor fills every field from the row
 * view, with the quoted field name used in the error when a required view is missing.
 */
package com.calvarix.lubiportal.ui.relateSelection;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class RelateListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelateListViewAdapter.ViewHolder target;

  public RelateListViewAdapter$ViewHolder_ViewBinding(RelateListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.record_list_item_container, "field 'mainLayout'", LinearLayout.class);
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tvValue'", TextView.class);
    target.compatCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_list_item_selection, "field 'compatCheckBox'", AppCompatRadioButton.class);
  }

  @Override
  public void unbind() {
    RelateListViewAdapter.ViewHolder target = this.target;
    // unbind may run only once: the first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.tvHeader = null;
    target.tvValue = null;
    target.compatCheckBox = null;
  }
}
