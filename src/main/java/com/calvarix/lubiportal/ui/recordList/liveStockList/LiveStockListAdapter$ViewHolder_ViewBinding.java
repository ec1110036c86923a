/*
 * Looks up each widget of a live stock list row by its resource id and stores it in the matching
 * field of the adapter's row holder, then clears those fields again on unbind. The constructor
 * fills the fields, and unbind may then be called once per binding.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class LiveStockListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveStockListAdapter.ViewHolder target;

  @UiThread
  public LiveStockListAdapter$ViewHolder_ViewBinding(LiveStockListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view has a different
    // type, so any layout change must keep all eight ids with these widget types.
    target.tvItemName = Utils.findRequiredViewAsType(source, R.id.tvItemName, "field 'tvItemName'", AppCompatTextView.class);
    target.tvItemCode = Utils.findRequiredViewAsType(source, R.id.tvItemCode, "field 'tvItemCode'", AppCompatTextView.class);
    target.tvBranchCode = Utils.findRequiredViewAsType(source, R.id.tvBranchCode, "field 'tvBranchCode'", AppCompatTextView.class);
    target.tvItemQty = Utils.findRequiredViewAsType(source, R.id.tvItemQty, "field 'tvItemQty'", AppCompatTextView.class);
    target.tvDateModified = Utils.findRequiredViewAsType(source, R.id.tvDateModified, "field 'tvDateModified'", AppCompatTextView.class);
    target.tvModelDescription = Utils.findRequiredViewAsType(source, R.id.tvModelDescription, "field 'tvModelDescription'", AppCompatTextView.class);
    target.tvMsgNoLiveStock = Utils.findRequiredViewAsType(source, R.id.tvMsgNoLiveStock, "field 'tvMsgNoLiveStock'", AppCompatTextView.class);
    target.liveStockItemRootView = Utils.findRequiredViewAsType(source, R.id.liveStockItemRootView, "field 'liveStockItemRootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveStockListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call fails with the exception above
    // instead of nulling the fields again.
    this.target = null;

    target.tvItemName = null;
    target.tvItemCode = null;
    target.tvBranchCode = null;
    target.tvItemQty = null;
    target.tvDateModified = null;
    target.tvModelDescription = null;
    target.tvMsgNoLiveStock = null;
    target.liveStockItemRootView = null;
  }
}
