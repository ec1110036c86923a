/*
 * Looks up the header row's single tvHeader text view under the row view and clears that field on
 * unbind.
 */
package com.calvarix.lubiportal.ui.country_list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class CountryListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private CountryListAdapter.HeaderViewHolder target;

  public CountryListAdapter$HeaderViewHolder_ViewBinding(
      CountryListAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Throws if the header layout lacks a TextView with id tvHeader.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryListAdapter.HeaderViewHolder target = this.target;
    // target is cleared first, so a repeated unbind throws instead of nulling the field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHeader = null;
  }
}
