/*
 * Connects a purchase-row holder to its views: the constructor looks up fourteen child views of
 * the row's root view by resource id and stores each one in the matching holder field. unbind
 * later drops the holder and sets all those fields back to null. A holder can be unbound only
 * once.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SchemePurchaseStickyAdapter$ContainerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind runs; null afterwards, which is how a repeated unbind is
   * detected.
   */
  private SchemePurchaseStickyAdapter.ContainerViewHolder target;

  public SchemePurchaseStickyAdapter$ContainerViewHolder_ViewBinding(
      SchemePurchaseStickyAdapter.ContainerViewHolder target, View source) {
    this.target = target;

    // If a view is missing or has another type, findRequiredViewAsType throws, and the quoted
    // field description names the holder field in the error message.
    target.tvPurchaseModel = Utils.findRequiredViewAsType(source, R.id.tvPurchaseModel, "field 'tvPurchaseModel'", TextView.class);
    target.tvPurchaseDate = Utils.findRequiredViewAsType(source, R.id.tvPurchaseDate, "field 'tvPurchaseDate'", TextView.class);
    target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tvSerialNo, "field 'tvSerialNo'", TextView.class);
    target.tvOty = Utils.findRequiredViewAsType(source, R.id.tvOty, "field 'tvOty'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.ediBtnIv = Utils.findRequiredViewAsType(source, R.id.ediBtnIv, "field 'ediBtnIv'", ImageView.class);
    target.returtnBtnIv = Utils.findRequiredViewAsType(source, R.id.returtnBtnIv, "field 'returtnBtnIv'", ImageView.class);
    target.deleteBtnIv = Utils.findRequiredViewAsType(source, R.id.deleteBtnIv, "field 'deleteBtnIv'", ImageView.class);
    target.tvInvoiceDate = Utils.findRequiredViewAsType(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'", TextView.class);
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceNo, "field 'tvInvoiceNo'", TextView.class);
    target.returnView = Utils.findRequiredViewAsType(source, R.id.returnView, "field 'returnView'", LinearLayout.class);
    target.tvReturnStatus = Utils.findRequiredViewAsType(source, R.id.tvReturnStatus, "field 'tvReturnStatus'", TextView.class);
    target.tvReturnOty = Utils.findRequiredViewAsType(source, R.id.tvReturnOty, "field 'tvReturnOty'", TextView.class);
  }

  @Override
  public void unbind() {
    SchemePurchaseStickyAdapter.ContainerViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the holder before the fields are cleared, so this binding no longer
    // refers to it once unbind returns.
    this.target = null;

    target.tvPurchaseModel = null;
    target.tvPurchaseDate = null;
    target.tvSerialNo = null;
    target.tvOty = null;
    target.statusTv = null;
    target.tvContactName = null;
    target.ediBtnIv = null;
    target.returtnBtnIv = null;
    target.deleteBtnIv = null;
    target.tvInvoiceDate = null;
    target.tvInvoiceNo = null;
    target.returnView = null;
    target.tvReturnStatus = null;
    target.tvReturnOty = null;
  }
}
