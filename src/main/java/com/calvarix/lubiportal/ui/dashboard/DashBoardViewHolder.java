/*
 * Holds references to the dashboard layout's views, looked up by id when the constructor calls
 * ButterKnife.bind on the given root view. The fields are package-private and usable only after
 * construction. A bound id missing from the layout makes binding throw there. The
 * liveStockRootView and viewMoreToday ids are also looked up by DashBoardFragment_ViewBinding,
 * which attaches their click handlers.
 */
package com.calvarix.lubiportal.ui.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.DashletView;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

import me.relex.circleindicator.CircleIndicator;

class DashBoardViewHolder
{
	@BindView(R.id.counterBlock1)
	DashletView counterBlock1;

	@BindView(R.id.viewPager)
	ViewPager viewPager;

	@BindView(R.id.counterBlock2)
	DashletView counterBlock2;

	@BindView(R.id.counterBlock3)
	DashletView counterBlock3;

	@BindView(R.id.counterBlock4)
	DashletView counterBlock4;

	@BindView(R.id.circle)
	CircleIndicator circleIndicator;

	@BindView(R.id.recentDataContainer)
	LinearLayout recentDataContainer;

	@BindView(R.id.onHandStockTV)
	TextView onHandStockTV;

	@BindView(R.id.completedReqTv)
	TextView completedReqTv;

	@BindView(R.id.pendingReqTV)
	TextView pendingReqTV;

	@BindView(R.id.tvScheduleNoData)
	TextView tvScheduleNoData;

	@BindView(R.id.soldQtyTv)
	TextView soldQtyTv;

	@BindView(R.id.graphRv)
	RecyclerView graphRv;

	@BindView(R.id.rvScheduledTasks)
	RecyclerView rvScheduledTasks;

	@BindView(R.id.viewMoreToday)
	TextView viewMoreToday;

	@BindView(R.id.chartContainer)
	LinearLayout chartContainer;

	/**
	 * Bound under the liveStockRootView id, although the field name differs from the id.
	 */
	@BindView(R.id.liveStockRootView)
	LinearLayout liveStockView;

	@BindView(R.id.counter_layout)
	LinearLayout counterLayout;
	@BindView(R.id.counter_block_row_1)
	LinearLayout counterBlockRow1;
	@BindView(R.id.counter_block_row_2)
	LinearLayout counterBlockRow2;

	@BindView(R.id.noDataView)
	NoDataFoundView noDataView;

	@BindView(R.id.todayScheduleContainer)
	LinearLayout todayScheduleContainer;

	@BindView(R.id.noScheduleDataContainer)
	LinearLayout noScheduleDataContainer;

	@BindView(R.id.tvTodayTitle)
	TextView tvTodayTitle;

	@BindView(R.id.schemeViewDashboard)
	LinearLayout schemeViewDashboard;

	/**
	 * Declared as LinearLayout, so the view under this id must be a LinearLayout or binding
	 * throws.
	 */
	@BindView(R.id.tvNoSchemeDashboard)
	LinearLayout tvNoSchemeDashboard;

	@BindView(R.id.buttonMakePurchase)
	TextView buttonMakePurchase;

	@BindView(R.id.ba_count_layout)
	LinearLayout baCountLayout;

	@BindView(R.id.baCompletedTv)
	TextView baCompletedTv;

	@BindView(R.id.baInReviewTv)
	TextView baInReviewTv;

	@BindView(R.id.baApprovedTv)
	TextView baApprovedTv;

	@BindView(R.id.baPendingTv)
	TextView baPendingTv;

	@BindView(R.id.scheme_layout)
	RelativeLayout schemeLayout;

	@BindView(R.id.memberIdTv)
	TextView memberIdTv;

	@BindView(R.id.ivConditions)
	ImageView ivConditions;

	@BindView(R.id.pointsTv)
	TextView pointsTv;


	/**
	 * The passed view must be a root containing every id above; the Unbinder returned by bind is
	 * not kept, so these references last as long as the holder.
	 */
	DashBoardViewHolder(View target)
	{
		ButterKnife.bind(this, target);
	}
}
