/*
 * Looks up each view of the dashboard layout by id and stores it in the matching field of a
 * DashBoardViewHolder, then clears those fields again on unbind. The constructor runs every lookup
 * at once against the given source view, so each id must exist in the inflated layout with the
 * expected widget type. If one is missing or of another type, Butter Knife's
 * Utils.findRequiredViewAsType throws IllegalStateException, and its message quotes the field
 * description string. The binding keeps the holder until unbind, which nulls every field and drops
 * the reference, so unbind works once only.
 */
package com.calvarix.lubiportal.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.DashletView;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

import me.relex.circleindicator.CircleIndicator;

public class DashBoardViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding filled. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private DashBoardViewHolder target;

  /**
   * source is the root view that the ids are searched under. Any field added to the holder needs a
   * matching line here and in unbind. Without the line here, the field stays null. Without the
   * line in unbind, the field keeps its view after unbind.
   */
  public DashBoardViewHolder_ViewBinding(DashBoardViewHolder target, View source) {
    this.target = target;

    // The class argument must match the widget in the layout XML, or the cast check fails at bind
    // time.
    target.chartContainer = Utils.findRequiredViewAsType(source, R.id.chartContainer, "field 'chartContainer'", LinearLayout.class);
    target.recentDataContainer = Utils.findRequiredViewAsType(source, R.id.recentDataContainer, "field 'recentDataContainer'", LinearLayout.class);
    target.todayScheduleContainer = Utils.findRequiredViewAsType(source, R.id.todayScheduleContainer, "field 'todayScheduleContainer'", LinearLayout.class);
    target.counterLayout = Utils.findRequiredViewAsType(source, R.id.counter_layout, "field 'counterLayout'", LinearLayout.class);
    // Unlike the containers around it, scheme_layout is bound as RelativeLayout. Changing that tag
    // in the layout to LinearLayout would make this lookup throw.
    target.schemeLayout = Utils.findRequiredViewAsType(source, R.id.scheme_layout, "field 'schemeLayout'", RelativeLayout.class);
    target.baCountLayout = Utils.findRequiredViewAsType(source, R.id.ba_count_layout, "field 'baCountLayout'", LinearLayout.class);
    target.counterBlockRow1 = Utils.findRequiredViewAsType(source, R.id.counter_block_row_1, "field 'counterBlockRow1'", LinearLayout.class);
    target.counterBlockRow2 = Utils.findRequiredViewAsType(source, R.id.counter_block_row_2, "field 'counterBlockRow2'", LinearLayout.class);
    // The four counter blocks must be DashletView custom views in the layout, not plain
    // containers.
    target.counterBlock1 = Utils.findRequiredViewAsType(source, R.id.counterBlock1, "field 'counterBlock1'", DashletView.class);
    target.counterBlock2 = Utils.findRequiredViewAsType(source, R.id.counterBlock2, "field 'counterBlock2'", DashletView.class);
    target.counterBlock3 = Utils.findRequiredViewAsType(source, R.id.counterBlock3, "field 'counterBlock3'", DashletView.class);
    target.counterBlock4 = Utils.findRequiredViewAsType(source, R.id.counterBlock4, "field 'counterBlock4'", DashletView.class);
    target.tvTodayTitle = Utils.findRequiredViewAsType(source, R.id.tvTodayTitle, "field 'tvTodayTitle'", TextView.class);
    target.viewMoreToday = Utils.findRequiredViewAsType(source, R.id.viewMoreToday, "field 'viewMoreToday'", TextView.class);
    target.rvScheduledTasks = Utils.findRequiredViewAsType(source, R.id.rvScheduledTasks, "field 'rvScheduledTasks'", RecyclerView.class);
    target.noScheduleDataContainer = Utils.findRequiredViewAsType(source, R.id.noScheduleDataContainer, "field 'noScheduleDataContainer'", LinearLayout.class);
    target.tvScheduleNoData = Utils.findRequiredViewAsType(source, R.id.tvScheduleNoData, "field 'tvScheduleNoData'", TextView.class);
    // The field name differs from its id, liveStockRootView. Renaming the id in the layout means
    // editing this line, not the field.
    target.liveStockView = Utils.findRequiredViewAsType(source, R.id.liveStockRootView, "field 'liveStockView'", LinearLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataFoundView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    // The indicator is found under the id circle, not under a name matching the field.
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circle, "field 'circleIndicator'", CircleIndicator.class);
    target.baCompletedTv = Utils.findRequiredViewAsType(source, R.id.baCompletedTv, "field 'baCompletedTv'", TextView.class);
    target.baInReviewTv = Utils.findRequiredViewAsType(source, R.id.baInReviewTv, "field 'baInReviewTv'", TextView.class);
    target.baApprovedTv = Utils.findRequiredViewAsType(source, R.id.baApprovedTv, "field 'baApprovedTv'", TextView.class);
    target.baPendingTv = Utils.findRequiredViewAsType(source, R.id.baPendingTv, "field 'baPendingTv'", TextView.class);
    target.memberIdTv = Utils.findRequiredViewAsType(source, R.id.memberIdTv, "field 'memberIdTv'", TextView.class);
    target.pointsTv = Utils.findRequiredViewAsType(source, R.id.pointsTv, "field 'pointsTv'", TextView.class);
    target.pendingReqTV = Utils.findRequiredViewAsType(source, R.id.pendingReqTV, "field 'pendingReqTV'", TextView.class);
    target.completedReqTv = Utils.findRequiredViewAsType(source, R.id.completedReqTv, "field 'completedReqTv'", TextView.class);
    target.onHandStockTV = Utils.findRequiredViewAsType(source, R.id.onHandStockTV, "field 'onHandStockTV'", TextView.class);
    target.soldQtyTv = Utils.findRequiredViewAsType(source, R.id.soldQtyTv, "field 'soldQtyTv'", TextView.class);
    target.graphRv = Utils.findRequiredViewAsType(source, R.id.graphRv, "field 'graphRv'", RecyclerView.class);
    // buttonMakePurchase is typed as TextView, so the layout may use a TextView or any subclass of
    // it, such as Button.
    target.buttonMakePurchase = Utils.findRequiredViewAsType(source, R.id.buttonMakePurchase, "field 'buttonMakePurchase'", TextView.class);
    target.ivConditions = Utils.findRequiredViewAsType(source, R.id.ivConditions, "field 'ivConditions'", ImageView.class);
    target.schemeViewDashboard = Utils.findRequiredViewAsType(source, R.id.schemeViewDashboard, "field 'schemeViewDashboard'", LinearLayout.class);
    // Despite its tv prefix, this field is bound as a LinearLayout container, not a TextView.
    target.tvNoSchemeDashboard = Utils.findRequiredViewAsType(source, R.id.tvNoSchemeDashboard, "field 'tvNoSchemeDashboard'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The holder is copied to a local first, because this.target is cleared before the fields are
    // nulled.
    DashBoardViewHolder target = this.target;
    // A second unbind finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer keeps the views reachable after unbind.
    target.chartContainer = null;
    target.recentDataContainer = null;
    target.todayScheduleContainer = null;
    target.counterLayout = null;
    target.schemeLayout = null;
    target.baCountLayout = null;
    target.counterBlockRow1 = null;
    target.counterBlockRow2 = null;
    target.counterBlock1 = null;
    target.counterBlock2 = null;
    target.counterBlock3 = null;
    target.counterBlock4 = null;
    target.tvTodayTitle = null;
    target.viewMoreToday = null;
    target.rvScheduledTasks = null;
    target.noScheduleDataContainer = null;
    target.tvScheduleNoData = null;
    target.liveStockView = null;
    target.noDataView = null;
    target.viewPager = null;
    target.circleIndicator = null;
    target.baCompletedTv = null;
    target.baInReviewTv = null;
    target.baApprovedTv = null;
    target.baPendingTv = null;
    target.memberIdTv = null;
    target.pointsTv = null;
    target.pendingReqTV = null;
    target.completedReqTv = null;
    target.onHandStockTV = null;
    target.soldQtyTv = null;
    target.graphRv = null;
    target.buttonMakePurchase = null;
    target.ivConditions = null;
    target.schemeViewDashboard = null;
    target.tvNoSchemeDashboard = null;
  }
}
