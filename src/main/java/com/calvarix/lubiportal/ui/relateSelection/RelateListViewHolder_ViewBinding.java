/*
 * Performs the view lookups for RelateListViewHolder: given the screen's root view, it finds each
 * required view by id, checks it against the expected type and stores it in the holder's matching
 * field. unbind reverses this by nulling every field and dropping its own reference to the holder,
 * and it can succeed only once.
 */
package com.calvarix.lubiportal.ui.relateSelection;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class RelateListViewHolder_ViewBinding implements Unbinder {
  private RelateListViewHolder target;

  /**
   * Views are searched for under source; the quoted field name is what the error names when a
   * required id is not found there.
   */
  public RelateListViewHolder_ViewBinding(RelateListViewHolder target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.relate_record_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.relate_list_swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.relate_no_record_found, "field 'noDataView'", NoDataFoundView.class);
    target.addNewFab = Utils.findRequiredViewAsType(source, R.id.relate_add_new_record_fab, "field 'addNewFab'", FloatingActionButton.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.relateTitleTv, "field 'titleTv'", AppCompatTextView.class);
    target.ivRelateBack = Utils.findRequiredViewAsType(source, R.id.ivRelateBack, "field 'ivRelateBack'", ImageView.class);
  }

  @Override
  public void unbind() {
    RelateListViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the holder stop referencing the screen's views after unbinding.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.noDataView = null;
    target.addNewFab = null;
    target.titleTv = null;
    target.ivRelateBack = null;
  }
}
