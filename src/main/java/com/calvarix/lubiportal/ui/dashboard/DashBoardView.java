package com.calvarix.lubiportal.ui.dashboard;

import com.calvarix.lubiportal.data.model.ModelBACount;
import com.calvarix.lubiportal.data.model.ModelDashboard;
import com.calvarix.lubiportal.data.model.globalsearch.ModelModuleData;
import com.calvarix.lubiportal.data.model.scheme.SchemeDetail;
import com.calvarix.lubiportal.ui.base.BaseView;

/**
 * DashBoardView
 *
 * This interface specifies actions that
 * will be performed by dashboard view
 *
 */
public interface DashBoardView extends BaseView
{
	/**
	 * Loads dashboard and its data
	 * @param modelDashboard
	 */
	void setupDashboard(ModelDashboard modelDashboard);

	/**
	 * Shows branding-activity counter totals.
	 */
	void setupBrandingActivityCounter(ModelBACount modelBACount);

	/**
	 * Shows scheme details. It may follow onSchemeDataFailure for the same response.
	 */
	void setUpSchemeDashboard(SchemeDetail schemeData);

	/**
	 * Called when scheme data is missing, is an empty array or cannot be fetched.
	 */
	void onSchemeDataFailure();

	/**
	 * Navigates to live stock activity
	 */
	void goToLiveStockActivity();

	/**
	 * Navigates to detail activity
	 * @param modelModuleData
	 */
	void goToDetailActivity(ModelModuleData modelModuleData);
}
