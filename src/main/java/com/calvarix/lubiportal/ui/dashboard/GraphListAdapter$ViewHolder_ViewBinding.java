/*
 * Fills the five view fields of a GraphListAdapter.ViewHolder from its item layout by id, and
 * releases them on unbind. Each lookup throws IllegalStateException if the id is missing or the
 * widget has another type. A second unbind also throws, because the first one clears target.
 */
package com.calvarix.lubiportal.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class GraphListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GraphListAdapter.ViewHolder target;

  public GraphListAdapter$ViewHolder_ViewBinding(GraphListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.graphQtyTv = Utils.findRequiredViewAsType(source, R.id.graphQtyTv, "field 'graphQtyTv'", TextView.class);
    target.graphIv = Utils.findRequiredViewAsType(source, R.id.graphIv, "field 'graphIv'", ImageView.class);
    // graphIvWin is a second ImageView, separate from graphIv. bindView shows or hides it as the
    // reached marker.
    target.graphIvWin = Utils.findRequiredViewAsType(source, R.id.graphIvWin, "field 'graphIvWin'", ImageView.class);
    target.graphLblTv = Utils.findRequiredViewAsType(source, R.id.graphLblTv, "field 'graphLblTv'", TextView.class);
    target.graphNextIv = Utils.findRequiredViewAsType(source, R.id.graphNextIv, "field 'graphNextIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    GraphListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphQtyTv = null;
    target.graphIv = null;
    target.graphIvWin = null;
    target.graphLblTv = null;
    target.graphNextIv = null;
  }
}
