/*
 * Fills a RelateHolder's two view fields from its item view by id and later clears them;
 * ButterKnife.bind on the holder reaches this class, and unbind may run only once.
 */
package com.calvarix.lubiportal.ui.recordDetail.related.modules;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class RelateModuleAdapter$RelateHolder_ViewBinding implements Unbinder {
  private RelateModuleAdapter.RelateHolder target;

  public RelateModuleAdapter$RelateHolder_ViewBinding(RelateModuleAdapter.RelateHolder target,
      View source) {
    this.target = target;

    target.tvModuleName = Utils.findRequiredViewAsType(source, R.id.relate_module, "field 'tvModuleName'", TextView.class);
    target.ivAddLinkRecords = Utils.findRequiredViewAsType(source, R.id.ivAddLinkRecords, "field 'ivAddLinkRecords'", ImageView.class);
  }

  @Override
  public void unbind() {
    RelateModuleAdapter.RelateHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvModuleName = null;
    target.ivAddLinkRecords = null;
  }
}
