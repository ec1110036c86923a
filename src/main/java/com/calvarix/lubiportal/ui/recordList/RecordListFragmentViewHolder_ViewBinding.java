/*
 * Binds five views of the record list layout into a RecordListFragmentViewHolder's fields and
 * releases them again. The constructor looks up each view by id in the source view, and unbind
 * clears the fields.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class RecordListFragmentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind, which sets it to null to mark the bindings as cleared.
   */
  private RecordListFragmentViewHolder target;

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws when the id is
   * missing from source or the view has another type, so the layout must contain all five ids.
   */
  public RecordListFragmentViewHolder_ViewBinding(RecordListFragmentViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.record_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.no_record_found, "field 'noDataView'", NoDataFoundView.class);
    target.addNewFab = Utils.findRequiredViewAsType(source, R.id.add_new_record_fab, "field 'addNewFab'", FloatingActionButton.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.info_tv, "field 'tvInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordListFragmentViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noDataView = null;
    target.addNewFab = null;
    target.tvInfo = null;
  }
}
