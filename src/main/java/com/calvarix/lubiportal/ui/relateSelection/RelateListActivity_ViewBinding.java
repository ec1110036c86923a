/*
 * Connects RelateListActivity to its layout. It fills the rootView field and routes clicks on the
 * add-record button to onClickAddNewButton through a debouncing listener; unbind undoes both and
 * may run only once.
 */
package com.calvarix.lubiportal.ui.relateSelection;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class RelateListActivity_ViewBinding implements Unbinder {
  private RelateListActivity target;

  private View addNewRecordFab;

  public RelateListActivity_ViewBinding(RelateListActivity target) {
    // With no view given, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public RelateListActivity_ViewBinding(RelateListActivity target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.relate_record_list_root_view, "field 'rootView'", RelativeLayout.class);
    View view;
    // Both ids must exist in the layout, because the required-view lookups fail when a view is
    // missing.
    view = Utils.findRequiredView(source, R.id.relate_add_new_record_fab, "method 'onClickAddNewButton'");
    addNewRecordFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddNewButton();
      }
    });
  }

  @Override
  public void unbind() {
    RelateListActivity target = this.target;
    // A second call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    addNewRecordFab.setOnClickListener(null);
    addNewRecordFab = null;
  }
}
