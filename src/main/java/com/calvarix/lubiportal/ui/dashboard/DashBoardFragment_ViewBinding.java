/*
 * Connects a DashBoardFragment to its inflated layout through ButterKnife. The constructor looks
 * up one view field on the fragment and six clickable views, wiring each click to a fragment
 * method, and unbind later detaches all of them. The four branding-activity counters all call
 * onClickCompleted and pass along the tapped view. The live-stock and view-more views call
 * handlers that take no arguments.
 */
package com.calvarix.lubiportal.ui.dashboard;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class DashBoardFragment_ViewBinding implements Unbinder
{
	/**
	 * Set in the constructor and cleared by unbind; a null value marks the bindings as released,
	 * so a second unbind throws.
	 */
	private DashBoardFragment target;

	/**
	 * Kept only so unbind can remove the click listeners it installed; the fragment never receives
	 * these references.
	 */
	private View baCompletedCounterView;
	private View baReviewCounterView;
	private View baApprovedCounterView;
	private View baPendingCounterView;
	private View liveStockRootView;
	private View viewMoreToday;

	public DashBoardFragment_ViewBinding(DashBoardFragment target, View source)
	{
		this.target = target;

		// findRequiredViewAsType throws if the id is absent or the view is not a FrameLayout; the
		// quoted text names the member in that error.
		target.dashboardRootView = Utils.findRequiredViewAsType(source, R.id.dashboardRootView, "field 'dashboardRootView'", FrameLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.baCompletedCounterView, "method 'onClickCompleted'");
		baCompletedCounterView = view;
		// DebouncingOnClickListener briefly ignores repeated clicks, so a quick double tap reaches
		// onClickCompleted once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			public void doClick(View p0)
			{
				target.onClickCompleted(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.baReviewCounterView, "method 'onClickCompleted'");
		baReviewCounterView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			public void doClick(View p0)
			{
				target.onClickCompleted(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.baApprovedCounterView, "method 'onClickCompleted'");
		baApprovedCounterView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			public void doClick(View p0)
			{
				target.onClickCompleted(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.baPendingCounterView, "method 'onClickCompleted'");
		baPendingCounterView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			public void doClick(View p0)
			{
				target.onClickCompleted(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.liveStockRootView, "method 'onClickLiveStockView'");
		liveStockRootView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			public void doClick(View p0)
			{
				target.onClickLiveStockView();
			}
		});
		view = Utils.findRequiredView(source, R.id.viewMoreToday, "method 'goToCalender'");
		viewMoreToday = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			public void doClick(View p0)
			{
				target.goToCalender();
			}
		});
	}

	@Override
	public void unbind()
	{
		DashBoardFragment target = this.target;
		// The target is read into a local and nulled first, so a repeated call fails at once
		// instead of touching the views again.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.dashboardRootView = null;

		// Listeners are removed before the references are dropped, so the views no longer hold
		// anonymous listeners that point at the fragment.
		baCompletedCounterView.setOnClickListener(null);
		baCompletedCounterView = null;
		baReviewCounterView.setOnClickListener(null);
		baReviewCounterView = null;
		baApprovedCounterView.setOnClickListener(null);
		baApprovedCounterView = null;
		baPendingCounterView.setOnClickListener(null);
		baPendingCounterView = null;
		liveStockRootView.setOnClickListener(null);
		liveStockRootView = null;
		viewMoreToday.setOnClickListener(null);
		viewMoreToday = null;
	}
}
