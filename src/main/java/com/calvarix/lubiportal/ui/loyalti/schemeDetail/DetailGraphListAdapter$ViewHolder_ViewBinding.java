/*
 * Looks up the five views of a graph list row by id, assigns them to
 * DetailGraphListAdapter.ViewHolder, and clears them again on unbind. The constructor must run
 * before the holder touches its views.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class DetailGraphListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailGraphListAdapter.ViewHolder target;

  @UiThread
  public DetailGraphListAdapter$ViewHolder_ViewBinding(DetailGraphListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name is put in that error message.
    target.graphQtyTv = Utils.findRequiredViewAsType(source, R.id.graphQtyTv, "field 'graphQtyTv'", TextView.class);
    target.graphIv = Utils.findRequiredViewAsType(source, R.id.graphIv, "field 'graphIv'", ImageView.class);
    target.graphIvWin = Utils.findRequiredViewAsType(source, R.id.graphIvWin, "field 'graphIvWin'", ImageView.class);
    target.graphLblTv = Utils.findRequiredViewAsType(source, R.id.graphLblTv, "field 'graphLblTv'", TextView.class);
    target.graphNextIv = Utils.findRequiredViewAsType(source, R.id.graphNextIv, "field 'graphNextIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailGraphListAdapter.ViewHolder target = this.target;
    // Unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.graphQtyTv = null;
    target.graphIv = null;
    target.graphIvWin = null;
    target.graphLblTv = null;
    target.graphNextIv = null;
  }
}
