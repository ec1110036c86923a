package com.calvarix.lubiportal.ui.dashboard;

import com.calvarix.lubiportal.ui.base.BasePresenter;

/**
 * DashBoardPresenter
 *
 * This interface specifies actions relating to dashboard
 *
 */
public interface DashBoardPresenter<V extends DashBoardView> extends BasePresenter<V>
{
	/**
	 * Gets dashboard's data from API
	 */
	void getDashboardData();

	/**
	 * Fetches branding-activity counter totals for the current contact.
	 */
	void getBADashboardData();

	/**
	 * Fetches scheme details for the current contact.
	 */
	void getSchemeData();
}
