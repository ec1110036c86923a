/*
 * Binds the three text views of a product row holder to views found by id in the row layout, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor is what creates this
 * binding.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SchemeProductListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchemeProductListAdapter.ViewHolder target;

  public SchemeProductListAdapter$ViewHolder_ViewBinding(SchemeProductListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tvModelName, "field 'tvModelName'", TextView.class);
    target.btnRegisterProduct = Utils.findRequiredViewAsType(source, R.id.btnRegisterProduct, "field 'btnRegisterProduct'", TextView.class);
    target.tvModelDec = Utils.findRequiredViewAsType(source, R.id.tvModelDec, "field 'tvModelDec'", TextView.class);
  }

  @Override
  public void unbind() {
    SchemeProductListAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModelName = null;
    target.btnRegisterProduct = null;
    target.tvModelDec = null;
  }
}
