/*
 * Fills CountryViewHolder's flag, name and dial-code views from its row view and nulls those three
 * fields again on unbind.
 */
package com.calvarix.lubiportal.ui.country_list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class CountryListAdapter$CountryViewHolder_ViewBinding implements Unbinder {
  private CountryListAdapter.CountryViewHolder target;

  public CountryListAdapter$CountryViewHolder_ViewBinding(
      CountryListAdapter.CountryViewHolder target, View source) {
    this.target = target;

    // Each lookup is scoped to the row view passed in, so every holder binds the views of its own
    // row.
    target.ivFlag = Utils.findRequiredViewAsType(source, R.id.ivFlag, "field 'ivFlag'", ImageView.class);
    target.tvCountryName = Utils.findRequiredViewAsType(source, R.id.tvCountryName, "field 'tvCountryName'", TextView.class);
    target.tvDialCode = Utils.findRequiredViewAsType(source, R.id.tvDialCode, "field 'tvDialCode'", TextView.class);
  }

  @Override
  public void unbind() {
    CountryListAdapter.CountryViewHolder target = this.target;
    // unbind works once per binding; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFlag = null;
    target.tvCountryName = null;
    target.tvDialCode = null;
  }
}
