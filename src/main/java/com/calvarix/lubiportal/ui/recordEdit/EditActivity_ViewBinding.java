/*
 * Binds an EditActivity's edit view and toolbar to its fields and clears them on unbind. The
 * one-argument constructor searches the window's decor view, so it works only after the activity's
 * content view holds these ids.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class EditActivity_ViewBinding implements Unbinder {
  private EditActivity target;

  public EditActivity_ViewBinding(EditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditActivity_ViewBinding(EditActivity target, View source) {
    this.target = target;

    // Both lookups are required, and a missing or wrongly typed view throws with the field name in
    // the message.
    target.customEditView = Utils.findRequiredViewAsType(source, R.id.edit_view, "field 'customEditView'", CustomEditView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.edit_activity_toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    EditActivity target = this.target;
    // The target is cleared on the first call, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.customEditView = null;
    target.mToolBar = null;
  }
}
