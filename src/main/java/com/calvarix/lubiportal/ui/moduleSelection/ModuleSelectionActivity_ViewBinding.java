/*
 * Connects ModuleSelectionActivity to its layout. It sets the root FrameLayout field and routes
 * clicks on the save button, the tick icon and the back icon to savePreference, saveData and
 * goBack. unbind clears the field and the three listeners, and may be called only once.
 */
package com.calvarix.lubiportal.ui.moduleSelection;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class ModuleSelectionActivity_ViewBinding implements Unbinder {
  private ModuleSelectionActivity target;

  private View fabSaveView;

  private View ivTickView;

  private View ivBackView;

  public ModuleSelectionActivity_ViewBinding(ModuleSelectionActivity target) {
    // Searches from the window's decor view, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ModuleSelectionActivity_ViewBinding(final ModuleSelectionActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup: if the id is missing or has the wrong type, Butter Knife throws instead
    // of leaving the field null.
    target.moduleSelectionRootView = Utils.findRequiredViewAsType(source, R.id.moduleSelectionRootView, "field 'moduleSelectionRootView'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fabSave, "method 'savePreference'");
    fabSaveView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a double tap does not save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.savePreference();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTick, "method 'saveData'");
    ivTickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveData();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'goBack'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    ModuleSelectionActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moduleSelectionRootView = null;

    fabSaveView.setOnClickListener(null);
    fabSaveView = null;
    ivTickView.setOnClickListener(null);
    ivTickView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
