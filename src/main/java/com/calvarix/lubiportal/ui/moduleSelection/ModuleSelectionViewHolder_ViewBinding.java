/*
 * Fills the four fields of ModuleSelectionViewHolder (back icon, title, module RecyclerView and
 * no-data view) by required, type-checked lookups from the source view. A missing view or wrong
 * type throws right away rather than leaving a null field. No click listeners are installed.
 * unbind sets the fields back to null and may run once; a second call throws
 * IllegalStateException.
 */
package com.calvarix.lubiportal.ui.moduleSelection;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class ModuleSelectionViewHolder_ViewBinding implements Unbinder {
  private ModuleSelectionViewHolder target;

  public ModuleSelectionViewHolder_ViewBinding(ModuleSelectionViewHolder target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'toolbar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.rvModules = Utils.findRequiredViewAsType(source, R.id.module_recycler, "field 'rvModules'", RecyclerView.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataFoundView.class);
  }

  @Override
  public void unbind() {
    ModuleSelectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvName = null;
    target.rvModules = null;
    target.noDataView = null;
  }
}
