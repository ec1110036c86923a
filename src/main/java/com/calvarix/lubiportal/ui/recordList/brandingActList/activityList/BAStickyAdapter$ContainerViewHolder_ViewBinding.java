/*
 * Wires a ContainerViewHolder's two view fields to the views with matching ids inside one group
 * row, and releases them again through unbind.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class BAStickyAdapter$ContainerViewHolder_ViewBinding implements Unbinder {
  private BAStickyAdapter.ContainerViewHolder target;

  public BAStickyAdapter$ContainerViewHolder_ViewBinding(BAStickyAdapter.ContainerViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a row layout that lacks either id, or holds a view of another
    // type there, fails here at construction rather than later when the holder's bindView runs.
    target.itemContainer = Utils.findRequiredViewAsType(source, R.id.itemContainer, "field 'itemContainer'", LinearLayout.class);
    target.baActivityNoTv = Utils.findRequiredViewAsType(source, R.id.baActivityNoTv, "field 'baActivityNoTv'", TextView.class);
  }

  @Override
  public void unbind() {
    BAStickyAdapter.ContainerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemContainer = null;
    target.baActivityNoTv = null;
  }
}
