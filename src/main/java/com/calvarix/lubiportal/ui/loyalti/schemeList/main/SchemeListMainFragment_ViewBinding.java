/*
 * Fills the fragment's tab layout and view pager fields from the inflated view. Unbind sets those
 * fields back to null. The lookups throw if a view with that id is missing or has the wrong type.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;

public class SchemeListMainFragment_ViewBinding implements Unbinder {
  private SchemeListMainFragment target;

  @UiThread
  public SchemeListMainFragment_ViewBinding(SchemeListMainFragment target, View source) {
    this.target = target;

    target.listTabView = Utils.findRequiredViewAsType(source, R.id.listTabView, "field 'listTabView'", TabLayout.class);
    target.listTabViewpager = Utils.findRequiredViewAsType(source, R.id.listTabViewpager, "field 'listTabViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchemeListMainFragment target = this.target;
    // Unbind may run only once: the target is cleared on the first call, so any later call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listTabView = null;
    target.listTabViewpager = null;
  }
}
