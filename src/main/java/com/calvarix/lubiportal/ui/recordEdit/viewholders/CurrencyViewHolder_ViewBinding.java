/*
 * Connects CurrencyViewHolder to its layout by finding the amount edit text and the currency
 * symbol view by id and assigning them to the holder, and clears both on unbind.
 */
package com.calvarix.lubiportal.ui.recordEdit.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;

public class CurrencyViewHolder_ViewBinding implements Unbinder {
  private CurrencyViewHolder target;

  public CurrencyViewHolder_ViewBinding(CurrencyViewHolder target, View source) {
    this.target = target;

    target.etValue = Utils.findRequiredViewAsType(source, R.id.value_edt, "field 'etValue'", CustomEditText.class);
    target.currencySymbol = Utils.findRequiredViewAsType(source, R.id.currency_symbol, "field 'currencySymbol'", TextView.class);
  }

  @Override
  public void unbind() {
    CurrencyViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etValue = null;
    target.currencySymbol = null;
  }
}
