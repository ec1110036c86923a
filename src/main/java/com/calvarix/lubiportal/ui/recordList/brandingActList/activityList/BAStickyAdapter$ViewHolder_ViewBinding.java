/*
 * Attaches the thirteen view fields of a BAStickyAdapter.ViewHolder to views found by id in one
 * inflated item layout, and detaches them in unbind. The constructor fills every field before the
 * holder's bindView can use them, and unbind may be called only once for each binding object.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class BAStickyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BAStickyAdapter.ViewHolder target;

  public BAStickyAdapter$ViewHolder_ViewBinding(BAStickyAdapter.ViewHolder target, View source) {
    this.target = target;

    // The field name and the resource id differ here: mainLayout is filled from the baItemView id,
    // so a rename on either side must keep this pairing. Every lookup in this constructor is
    // required, so a missing id or a view of the wrong type fails at once.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.baItemView, "field 'mainLayout'", LinearLayout.class);
    target.baTitleTv = Utils.findRequiredViewAsType(source, R.id.baTitleTv, "field 'baTitleTv'", TextView.class);
    target.baTypeTv = Utils.findRequiredViewAsType(source, R.id.baTypeTv, "field 'baTypeTv'", TextView.class);
    target.baSizeTv = Utils.findRequiredViewAsType(source, R.id.baSizeTv, "field 'baSizeTv'", TextView.class);
    target.btQtyTv = Utils.findRequiredViewAsType(source, R.id.btQtyTv, "field 'btQtyTv'", TextView.class);
    target.baAmountTv = Utils.findRequiredViewAsType(source, R.id.baAmountTv, "field 'baAmountTv'", TextView.class);
    target.baStatusTv = Utils.findRequiredViewAsType(source, R.id.baStatusTv, "field 'baStatusTv'", TextView.class);
    target.baDateTv = Utils.findRequiredViewAsType(source, R.id.baDateTv, "field 'baDateTv'", TextView.class);
    target.baSubTypeTv = Utils.findRequiredViewAsType(source, R.id.baSubTypeTv, "field 'baSubTypeTv'", TextView.class);
    target.baCmpAmtTv = Utils.findRequiredViewAsType(source, R.id.baCmpAmtTv, "field 'baCmpAmtTv'", TextView.class);
    target.baDealerShareTv = Utils.findRequiredViewAsType(source, R.id.baDealerShareTv, "field 'baDealerShareTv'", TextView.class);
    target.baDealerAmtTv = Utils.findRequiredViewAsType(source, R.id.baDealerAmtTv, "field 'baDealerAmtTv'", TextView.class);
    target.dealerShareView = Utils.findRequiredViewAsType(source, R.id.dealerShareView, "field 'dealerShareView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BAStickyAdapter.ViewHolder target = this.target;
    // A second unbind finds target already cleared and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the item views, so the views are no
    // longer reachable through it.
    target.mainLayout = null;
    target.baTitleTv = null;
    target.baTypeTv = null;
    target.baSizeTv = null;
    target.btQtyTv = null;
    target.baAmountTv = null;
    target.baStatusTv = null;
    target.baDateTv = null;
    target.baSubTypeTv = null;
    target.baCmpAmtTv = null;
    target.baDealerShareTv = null;
    target.baDealerAmtTv = null;
    target.dealerShareView = null;
  }
}
