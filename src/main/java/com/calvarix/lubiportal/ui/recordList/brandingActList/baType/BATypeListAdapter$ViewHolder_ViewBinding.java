/*
 * Binds the five views of a branding-type row into the ViewHolder's fields and clears them again
 * in unbind. ButterKnife.bind in the ViewHolder constructor reaches this class through the
 * holder's class name.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.baType;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class BATypeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BATypeListAdapter.ViewHolder target;

  @UiThread
  public BATypeListAdapter$ViewHolder_ViewBinding(BATypeListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent from the inflated row, so
    // the row layout and these ids must stay in step.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.baTypeItemView, "field 'mainLayout'", LinearLayout.class);
    target.baTypeTv = Utils.findRequiredViewAsType(source, R.id.baTypeTv, "field 'baTypeTv'", TextView.class);
    target.increase = Utils.findRequiredViewAsType(source, R.id.increase, "field 'increase'", ImageView.class);
    target.decrease = Utils.findRequiredViewAsType(source, R.id.decrease, "field 'decrease'", ImageView.class);
    target.qtyEdt = Utils.findRequiredViewAsType(source, R.id.qtyEdt, "field 'qtyEdt'", EditText.class);
  }

  @Override
  public void unbind() {
    BATypeListAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.mainLayout = null;
    target.baTypeTv = null;
    target.increase = null;
    target.decrease = null;
    target.qtyEdt = null;
  }
}
