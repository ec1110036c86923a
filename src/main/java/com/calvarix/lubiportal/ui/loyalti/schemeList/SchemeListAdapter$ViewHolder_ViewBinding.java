/*
 * Wires the four text views of a scheme list row into a SchemeListAdapter.ViewHolder by looking
 * each one up by id in the row view, and later nulls those same fields again. Butter Knife's bind
 * call in the holder constructor creates this binding before bindView uses the fields, and unbind
 * undoes it.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class SchemeListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SchemeListAdapter.ViewHolder target;

  @UiThread
  public SchemeListAdapter$ViewHolder_ViewBinding(SchemeListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.schemeListTitleTv = Utils.findRequiredViewAsType(source, R.id.schemeListTitleTv, "field 'schemeListTitleTv'", TextView.class);
    target.schemeListStartDateTv = Utils.findRequiredViewAsType(source, R.id.schemeListStartDateTv, "field 'schemeListStartDateTv'", TextView.class);
    target.schemeListStatusTv = Utils.findRequiredViewAsType(source, R.id.schemeListStatusTv, "field 'schemeListStatusTv'", TextView.class);
    target.schemeListEndDateTv = Utils.findRequiredViewAsType(source, R.id.schemeListEndDateTv, "field 'schemeListEndDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchemeListAdapter.ViewHolder target = this.target;
    // Once unbind has run, target is null and a second call throws, so each binding is cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.schemeListTitleTv = null;
    target.schemeListStartDateTv = null;
    target.schemeListStatusTv = null;
    target.schemeListEndDateTv = null;
  }
}
