/*
 * Looks up the RecyclerView with id rv_line_item_group and stores it in a LineItemDetailView, then
 * clears that field on unbind. The one-argument constructor searches the view's own hierarchy.
 */
package com.calvarix.lubiportal.ui.recordDetail.lineitems;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class LineItemDetailView_ViewBinding implements Unbinder {
  private LineItemDetailView target;

  public LineItemDetailView_ViewBinding(LineItemDetailView target) {
    this(target, target);
  }

  public LineItemDetailView_ViewBinding(LineItemDetailView target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_line_item_group, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LineItemDetailView target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
