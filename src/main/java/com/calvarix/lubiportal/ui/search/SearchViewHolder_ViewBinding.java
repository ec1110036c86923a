/*
 * Looks up six views of the search screen by resource id inside a source view and stores them in a
 * SearchViewHolder's fields. unbind clears those fields again and may run only once per binding.
 */
package com.calvarix.lubiportal.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class SearchViewHolder_ViewBinding implements Unbinder {
  private SearchViewHolder target;

  public SearchViewHolder_ViewBinding(SearchViewHolder target, View source) {
    this.target = target;

    // The toolbar field is filled from the ivBack view as an ImageView. Each lookup throws if the
    // id is absent or the view has another type, and the quoted text names the field in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'toolbar'", ImageView.class);
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.ivFilter, "field 'ivFilter'", ImageView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.search_recycler, "field 'rvSearch'", RecyclerView.class);
    target.searchToolBar = Utils.findRequiredViewAsType(source, R.id.searchToolBar, "field 'searchToolBar'", LinearLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataFoundView.class);
  }

  @Override
  public void unbind() {
    SearchViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the exception above instead
    // of touching the holder again.
    this.target = null;

    target.toolbar = null;
    target.ivFilter = null;
    target.searchView = null;
    target.rvSearch = null;
    target.searchToolBar = null;
    target.noDataView = null;
  }
}
