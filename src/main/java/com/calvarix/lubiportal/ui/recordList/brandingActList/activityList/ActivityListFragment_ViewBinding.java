/*
 * Binds the three views of ActivityListFragment's layout into its fields and releases them again.
 * The constructor assigns the list, the no-data view and the swipe layout by id from the given
 * root view, and unbind nulls them.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ActivityListFragment_ViewBinding implements Unbinder {
  private ActivityListFragment target;

  public ActivityListFragment_ViewBinding(ActivityListFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has a different class.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.brandingActListRv, "field 'recyclerView'", StickyListHeadersListView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.brandingActListNoDataView, "field 'noDataView'", NoDataFoundView.class);
    target.brandingActListSwipeLayout = Utils.findRequiredViewAsType(source, R.id.brandingActListSwipeLayout, "field 'brandingActListSwipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityListFragment target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.noDataView = null;
    target.brandingActListSwipeLayout = null;
  }
}
