/*
 * Wires a SchemePurchaseListAdapter row holder to its row's views and later releases them,
 * following the ButterKnife Unbinder contract. The constructor looks up each required view in the
 * row's root by resource id, checks its widget type and stores it on the holder's fields. unbind
 * clears those fields again and drops the holder reference, so it works once per binding.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SchemePurchaseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchemePurchaseListAdapter.ViewHolder target;

  public SchemePurchaseListAdapter$ViewHolder_ViewBinding(
      SchemePurchaseListAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field from the description string, when the id is
    // absent from the layout or is another widget type, so a layout change fails at bind time
    // instead of leaving a null field.
    target.tvPurchaseModel = Utils.findRequiredViewAsType(source, R.id.tvPurchaseModel, "field 'tvPurchaseModel'", TextView.class);
    target.tvPurchaseDate = Utils.findRequiredViewAsType(source, R.id.tvPurchaseDate, "field 'tvPurchaseDate'", TextView.class);
    target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tvSerialNo, "field 'tvSerialNo'", TextView.class);
    target.tvOty = Utils.findRequiredViewAsType(source, R.id.tvOty, "field 'tvOty'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.ediBtnIv = Utils.findRequiredViewAsType(source, R.id.ediBtnIv, "field 'ediBtnIv'", ImageView.class);
    target.deleteBtnIv = Utils.findRequiredViewAsType(source, R.id.deleteBtnIv, "field 'deleteBtnIv'", ImageView.class);
    target.tvInvoiceDate = Utils.findRequiredViewAsType(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'", TextView.class);
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceNo, "field 'tvInvoiceNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchemePurchaseListAdapter.ViewHolder target = this.target;
    // The target reference doubles as the bound flag: a second unbind finds it null and throws
    // rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPurchaseModel = null;
    target.tvPurchaseDate = null;
    target.tvSerialNo = null;
    target.tvOty = null;
    target.statusTv = null;
    target.ediBtnIv = null;
    target.deleteBtnIv = null;
    target.tvInvoiceDate = null;
    target.tvInvoiceNo = null;
  }
}
