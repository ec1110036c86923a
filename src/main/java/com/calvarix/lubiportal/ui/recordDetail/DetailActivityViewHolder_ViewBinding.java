/*
 * Fills each of DetailActivityViewHolder's seven fields from the source view by id, checking that
 * each view has the expected class, and sets them back to null in unbind. No click listeners are
 * attached, so unbind only has fields to clear.
 */
package com.calvarix.lubiportal.ui.recordDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;

public class DetailActivityViewHolder_ViewBinding implements Unbinder {
  private DetailActivityViewHolder target;

  /**
   * findRequiredViewAsType throws if an id is missing or the view has another class; the quoted
   * string names the field in that error message.
   */
  public DetailActivityViewHolder_ViewBinding(DetailActivityViewHolder target, View source) {
    this.target = target;

    target.detailsViewPager = Utils.findRequiredViewAsType(source, R.id.detail_viewpager, "field 'detailsViewPager'", ViewPager.class);
    target.tabLayoutDetails = Utils.findRequiredViewAsType(source, R.id.tab_details, "field 'tabLayoutDetails'", TabLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.detailTitleTv, "field 'tvTitle'", AppCompatTextView.class);
    target.caseUpdateView = Utils.findRequiredViewAsType(source, R.id.caseUpdateView, "field 'caseUpdateView'", LinearLayout.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.ivEdit, "field 'ivEdit'", ImageView.class);
    target.tvCaseUpdateBtnLbl = Utils.findRequiredViewAsType(source, R.id.tv_case_update_lbl, "field 'tvCaseUpdateBtnLbl'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailActivityViewHolder target = this.target;
    // unbind may run only once; target is nulled before the fields are cleared, so a repeat call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder drop its references to the screen's views.
    target.detailsViewPager = null;
    target.tabLayoutDetails = null;
    target.tvTitle = null;
    target.caseUpdateView = null;
    target.ivDelete = null;
    target.ivEdit = null;
    target.tvCaseUpdateBtnLbl = null;
  }
}
