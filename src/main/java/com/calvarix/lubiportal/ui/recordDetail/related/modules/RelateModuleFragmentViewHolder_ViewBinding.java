/*
 * Fills the five view fields of a RelateModuleFragmentViewHolder by id when constructed, and sets
 * them back to null in unbind so the holder stops referencing the views. Each lookup also checks
 * the view's class against the field's type.
 */
package com.calvarix.lubiportal.ui.recordDetail.related.modules;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class RelateModuleFragmentViewHolder_ViewBinding implements Unbinder {
  private RelateModuleFragmentViewHolder target;

  public RelateModuleFragmentViewHolder_ViewBinding(RelateModuleFragmentViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // from source or the view has another class, so a layout missing any of these views fails at
    // bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.relate_module_list_rv, "field 'recyclerView'", RecyclerView.class);
    target.containerView = Utils.findRequiredViewAsType(source, R.id.relate_module_fragment_container_root, "field 'containerView'", RelativeLayout.class);
    target.ivRelatedListBack = Utils.findRequiredViewAsType(source, R.id.ivRelatedListBack, "field 'ivRelatedListBack'", ImageView.class);
    target.tvRelatedListTitle = Utils.findRequiredViewAsType(source, R.id.tvRelatedListTitle, "field 'tvRelatedListTitle'", AppCompatTextView.class);
    target.noDataFoundView = Utils.findRequiredViewAsType(source, R.id.related_module_no_record_found, "field 'noDataFoundView'", NoDataFoundView.class);
  }

  @Override
  public void unbind() {
    RelateModuleFragmentViewHolder target = this.target;
    // Once unbind has run, target is null and any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.containerView = null;
    target.ivRelatedListBack = null;
    target.tvRelatedListTitle = null;
    target.noDataFoundView = null;
  }
}
