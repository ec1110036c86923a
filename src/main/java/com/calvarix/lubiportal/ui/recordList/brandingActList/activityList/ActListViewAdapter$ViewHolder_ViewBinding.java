/*
 * Binds the row views of one activity list item into an ActListViewAdapter.ViewHolder and releases
 * them again. The constructor looks up each view by id in the inflated row and assigns it to the
 * holder's field. unbind clears the same fields so the holder no longer references the views.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class ActListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActListViewAdapter.ViewHolder target;

  public ActListViewAdapter$ViewHolder_ViewBinding(ActListViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view is not the
    // requested class, and the quoted field name appears in that error.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.baItemView, "field 'mainLayout'", LinearLayout.class);
    target.baTitleTv = Utils.findRequiredViewAsType(source, R.id.baTitleTv, "field 'baTitleTv'", TextView.class);
    target.baTypeTv = Utils.findRequiredViewAsType(source, R.id.baTypeTv, "field 'baTypeTv'", TextView.class);
    target.baSizeTv = Utils.findRequiredViewAsType(source, R.id.baSizeTv, "field 'baSizeTv'", TextView.class);
    target.btQtyTv = Utils.findRequiredViewAsType(source, R.id.btQtyTv, "field 'btQtyTv'", TextView.class);
    target.baAmountTv = Utils.findRequiredViewAsType(source, R.id.baAmountTv, "field 'baAmountTv'", TextView.class);
    target.baStatusTv = Utils.findRequiredViewAsType(source, R.id.baStatusTv, "field 'baStatusTv'", TextView.class);
    target.baDateTv = Utils.findRequiredViewAsType(source, R.id.baDateTv, "field 'baDateTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ActListViewAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainLayout = null;
    target.baTitleTv = null;
    target.baTypeTv = null;
    target.baSizeTv = null;
    target.btQtyTv = null;
    target.baAmountTv = null;
    target.baStatusTv = null;
    target.baDateTv = null;
  }
}
