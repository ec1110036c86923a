/*
 * Fills the row widgets of a LineItemAdapter.ViewHolder from an inflated group layout, and clears
 * them again on unbind. The constructor looks up each view id under the source view, casts it to
 * the expected widget type and stores it in the holder's package-visible field of the same name.
 * unbind sets those same fields to null. The holder reference is kept only until the first unbind,
 * so a second call throws.
 */
package com.calvarix.lubiportal.ui.recordDetail.lineitems;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class LineItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LineItemAdapter.ViewHolder target;

  /**
   * Each lookup is required: findRequiredViewAsType throws when the id is absent from source or
   * the view has another type. The quoted field name appears in that error message. Every field
   * bindView reads must be set here before the holder is bound.
   */
  public LineItemAdapter$ViewHolder_ViewBinding(LineItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", AppCompatTextView.class);
    target.tvGroupTotal = Utils.findRequiredViewAsType(source, R.id.tvGroupTotal, "field 'tvGroupTotal'", AppCompatTextView.class);
    target.tvProductCount = Utils.findRequiredViewAsType(source, R.id.tvProductCount, "field 'tvProductCount'", AppCompatTextView.class);
    target.viewProductRoot = Utils.findRequiredViewAsType(source, R.id.viewProductRoot, "field 'viewProductRoot'", LinearLayout.class);
    target.ivViewProduct = Utils.findRequiredViewAsType(source, R.id.ivViewProduct, "field 'ivViewProduct'", AppCompatImageView.class);
    target.productItemListView = Utils.findRequiredViewAsType(source, R.id.productItemListView, "field 'productItemListView'", LinearLayout.class);
    target.rvProductItem = Utils.findRequiredViewAsType(source, R.id.rvProductItem, "field 'rvProductItem'", RecyclerView.class);
    target.tvGroupTotalAmt = Utils.findRequiredViewAsType(source, R.id.tvGroupTotalAmt, "field 'tvGroupTotalAmt'", AppCompatTextView.class);
    target.tvGroupDiscount = Utils.findRequiredViewAsType(source, R.id.tvGroupDiscount, "field 'tvGroupDiscount'", AppCompatTextView.class);
    target.tvGroupSubtotal = Utils.findRequiredViewAsType(source, R.id.tvGroupSubtotal, "field 'tvGroupSubtotal'", AppCompatTextView.class);
    target.tvGroupTax = Utils.findRequiredViewAsType(source, R.id.tvGroupTax, "field 'tvGroupTax'", AppCompatTextView.class);
    target.tvGroupGrandTotal = Utils.findRequiredViewAsType(source, R.id.tvGroupGrandTotal, "field 'tvGroupGrandTotal'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    // The holder is read into a local and this.target is nulled first, so a repeated unbind
    // reaches the IllegalStateException instead of clearing again.
    LineItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's lookups. A field added there must also be nulled here so
    // the holder drops its view references.
    target.tvGroupName = null;
    target.tvGroupTotal = null;
    target.tvProductCount = null;
    target.viewProductRoot = null;
    target.ivViewProduct = null;
    target.productItemListView = null;
    target.rvProductItem = null;
    target.tvGroupTotalAmt = null;
    target.tvGroupDiscount = null;
    target.tvGroupSubtotal = null;
    target.tvGroupTax = null;
    target.tvGroupGrandTotal = null;
  }
}
