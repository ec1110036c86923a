/*
 * Fills the widget fields of a ProductItemAdapter.ViewHolder from an inflated product row, and
 * clears them on unbind. The constructor finds each view id under source, casts it to
 * AppCompatTextView and assigns it to the field of the same name. unbind nulls the same fields.
 * The holder reference is dropped on the first unbind, so a second call throws.
 */
package com.calvarix.lubiportal.ui.recordDetail.lineitems;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class ProductItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProductItemAdapter.ViewHolder target;

  /**
   * Every lookup is required and throws if the id is missing or the view is of another type. The
   * quoted name identifies the field in that error.
   */
  public ProductItemAdapter$ViewHolder_ViewBinding(ProductItemAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", AppCompatTextView.class);
    target.tvProductQty = Utils.findRequiredViewAsType(source, R.id.tvProductQty, "field 'tvProductQty'", AppCompatTextView.class);
    target.tvProductTotal = Utils.findRequiredViewAsType(source, R.id.tvProductTotal, "field 'tvProductTotal'", AppCompatTextView.class);
    target.tvListPrice = Utils.findRequiredViewAsType(source, R.id.tvListPrice, "field 'tvListPrice'", AppCompatTextView.class);
    target.tvSalePrice = Utils.findRequiredViewAsType(source, R.id.tvSalePrice, "field 'tvSalePrice'", AppCompatTextView.class);
    target.tvTax = Utils.findRequiredViewAsType(source, R.id.tvTax, "field 'tvTax'", AppCompatTextView.class);
    target.tvTaxAmt = Utils.findRequiredViewAsType(source, R.id.tvTaxAmt, "field 'tvTaxAmt'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // this.target is nulled before the fields so that a repeated unbind fails with
    // IllegalStateException.
    ProductItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvProductQty = null;
    target.tvProductTotal = null;
    target.tvListPrice = null;
    target.tvSalePrice = null;
    target.tvTax = null;
    target.tvTaxAmt = null;
  }
}
