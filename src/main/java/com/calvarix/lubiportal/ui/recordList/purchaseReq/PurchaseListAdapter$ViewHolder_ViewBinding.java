/*
 * Connects a PurchaseListAdapter.ViewHolder to the views in its row layout. The constructor finds
 * each TextView by id and stores it in the holder's matching field, and unbind sets those fields
 * back to null.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class PurchaseListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PurchaseListAdapter.ViewHolder target;

  /**
   * Each lookup is required, so a row layout without one of these ids, or with a view of another
   * type there, throws here instead of leaving a field null. The quoted field name goes into that
   * error message.
   */
  public PurchaseListAdapter$ViewHolder_ViewBinding(PurchaseListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPurchaseModel = Utils.findRequiredViewAsType(source, R.id.tvPurchaseModel, "field 'tvPurchaseModel'", TextView.class);
    target.tvPurchaseDate = Utils.findRequiredViewAsType(source, R.id.tvPurchaseDate, "field 'tvPurchaseDate'", TextView.class);
    target.tvSerialNo = Utils.findRequiredViewAsType(source, R.id.tvSerialNo, "field 'tvSerialNo'", TextView.class);
    target.tvOty = Utils.findRequiredViewAsType(source, R.id.tvOty, "field 'tvOty'", TextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.statusTv, "field 'statusTv'", TextView.class);
    target.tvInvoiceDate = Utils.findRequiredViewAsType(source, R.id.tvInvoiceDate, "field 'tvInvoiceDate'", TextView.class);
    target.tvInvoiceNo = Utils.findRequiredViewAsType(source, R.id.tvInvoiceNo, "field 'tvInvoiceNo'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseListAdapter.ViewHolder target = this.target;
    // A binding can be cleared only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPurchaseModel = null;
    target.tvPurchaseDate = null;
    target.tvSerialNo = null;
    target.tvOty = null;
    target.statusTv = null;
    target.tvInvoiceDate = null;
    target.tvInvoiceNo = null;
  }
}
