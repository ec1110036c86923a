/*
 * Binds CountryListActivity's four view fields by looking each id up under a root view, and clears
 * them again in unbind.
 */
package com.calvarix.lubiportal.ui.country_list;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.claudiodegio.msv.MaterialSearchView;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class CountryListActivity_ViewBinding implements Unbinder {
  private CountryListActivity target;

  /**
   * Without an explicit root the window's decor view is searched, so the content view must already
   * be set, as onCreate does before binding.
   */
  public CountryListActivity_ViewBinding(CountryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CountryListActivity_ViewBinding(CountryListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, naming the
    // field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", MaterialSearchView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.country_list_no_record_found, "field 'noDataView'", NoDataFoundView.class);
  }

  @Override
  public void unbind() {
    CountryListActivity target = this.target;
    // A second unbind throws because target is nulled on the first; afterwards the activity's
    // bound fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.searchView = null;
    target.noDataView = null;
  }
}
