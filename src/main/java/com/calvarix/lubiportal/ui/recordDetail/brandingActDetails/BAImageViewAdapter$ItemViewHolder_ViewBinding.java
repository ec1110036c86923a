/*
 * Binds and releases the two image views of a BAImageViewAdapter.ItemViewHolder. The constructor
 * looks both up by id in the item layout and stores them on the holder, and unbind clears them
 * again.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class BAImageViewAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BAImageViewAdapter.ItemViewHolder target;

  @UiThread
  public BAImageViewAdapter$ItemViewHolder_ViewBinding(BAImageViewAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.itemIv = Utils.findRequiredViewAsType(source, R.id.multi_image_item_iv, "field 'itemIv'", ImageView.class);
    target.removeIv = Utils.findRequiredViewAsType(source, R.id.remove_image_iv, "field 'removeIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BAImageViewAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemIv = null;
    target.removeIv = null;
  }
}
