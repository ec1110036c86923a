/*
 * Holds the list screen's views, bound by ButterKnife from the root view passed in, and
 * RecordListFragment reads these fields directly.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

class RecordListFragmentViewHolder {

  @BindView(R.id.list_swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;
  @BindView(R.id.record_list_rv) RecyclerView recyclerView;
  @BindView(R.id.no_record_found) NoDataFoundView noDataView;
  @BindView(R.id.add_new_record_fab) FloatingActionButton addNewFab;
  @BindView(R.id.info_tv) TextView tvInfo;

  /**
   * Binding happens here, so the passed view must contain every bound id.
   */
  RecordListFragmentViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
