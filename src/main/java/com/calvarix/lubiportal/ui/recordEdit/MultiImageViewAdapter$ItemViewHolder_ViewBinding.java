/*
 * Connects an ItemViewHolder to its layout by finding the image view and the remove icon in the
 * given view and assigning them to the holder's fields. unbind undoes this.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class MultiImageViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private MultiImageViewAdapter.ItemViewHolder target;

  public MultiImageViewAdapter$ItemViewHolder_ViewBinding(MultiImageViewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.itemIv = Utils.findRequiredViewAsType(source, R.id.multi_image_item_iv, "field 'itemIv'", ImageView.class);
    target.removeIv = Utils.findRequiredViewAsType(source, R.id.remove_image_iv, "field 'removeIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MultiImageViewAdapter.ItemViewHolder target = this.target;
    // A second unbind call fails because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIv = null;
    target.removeIv = null;
  }
}
