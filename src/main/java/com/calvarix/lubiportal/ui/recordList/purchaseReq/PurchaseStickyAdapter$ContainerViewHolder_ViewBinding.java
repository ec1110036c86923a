/*
 * Fills the view-reference fields of a PurchaseStickyAdapter.ContainerViewHolder from an inflated
 * row and later clears them. The constructor looks up each field's id under the given source view
 * and casts the result to the declared widget type. unbind then nulls the same fourteen fields and
 * drops the holder reference. One binding object serves one holder, and unbind may run only once
 * per binding.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class PurchaseStickyAdapter$ContainerViewHolder_ViewBinding implements Unbinder {
  private PurchaseStickyAdapter.ContainerViewHolder target;

  /**
   * Each lookup is a required one: if the row layout lacks an id, or the view has a different
   * widget class, Utils throws. The message names the field. No holder field is left half-bound
   * without an exception.
   */
  public PurchaseStickyAdapter$ContainerViewHolder_ViewBinding(PurchaseStickyAdapter.ContainerViewHolder target,
      View source) {
    this.target = target;

    target.tvPurchaseModel = Utils.findRequiredViewAsType(source, R.id.tvPurchaseModel, "field 'tvPurchaseModel'", TextView.class);
    target.tvPurchaseDate = Utils.findRequiredViewAsType(source, R.id.tvPurchaseDate, "field 'tvPurchaseDate'", TextView.class);
    target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tvSerialNo, "field 'tvSerialNo'", TextView.class);
    target.tvOty = Utils.findRequiredViewAsType(source, R.id.tvOty, "field 'tvOty'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    target.ediBtnIv = Utils.findRequiredViewAsType(source, R.id.ediBtnIv, "field 'ediBtnIv'", ImageView.class);
    target.deleteBtnIv = Utils.findRequiredViewAsType(source, R.id.deleteBtnIv, "field 'deleteBtnIv'", ImageView.class);
    target.tvInvoiceDate = Utils.findRequiredViewAsType(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'", TextView.class);
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceNo, "field 'tvInvoiceNo'", TextView.class);
    target.returnView = Utils.findRequiredViewAsType(source, R.id.returnView, "field 'returnView'", LinearLayout.class);
    target.tvReturnStatus = Utils.findRequiredViewAsType(source, R.id.tvReturnStatus, "field 'tvReturnStatus'", TextView.class);
    target.tvReturnOty = Utils.findRequiredViewAsType(source, R.id.tvReturnOty, "field 'tvReturnOty'", TextView.class);
    target.returtnBtnIv = Utils.findRequiredViewAsType(source, R.id.returtnBtnIv, "field 'returtnBtnIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local and the reference is nulled first, so a second unbind call
    // reaches the check and throws "Bindings already cleared." instead of quietly clearing twice.
    PurchaseStickyAdapter.ContainerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPurchaseModel = null;
    target.tvPurchaseDate = null;
    target.tvSerialNo = null;
    target.tvOty = null;
    target.statusTv = null;
    target.tvContactName = null;
    target.ediBtnIv = null;
    target.deleteBtnIv = null;
    target.tvInvoiceDate = null;
    target.tvInvoiceNo = null;
    target.returnView = null;
    target.tvReturnStatus = null;
    target.tvReturnOty = null;
    target.returtnBtnIv = null;
  }
}
