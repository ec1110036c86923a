/*
 * Wires MainActivity's views through ButterKnife. The constructor finds the root layout and six
 * clickable views in the source view, stores the root on the activity, and gives each clickable
 * view a debouncing listener that calls the matching activity method. The clickable views are kept
 * in fields so that unbind can later detach every listener and drop the activity. Unbind may run
 * only once after construction.
 */
package com.calvarix.lubiportal.ui.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that is how a second unbind call is
   * detected.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove this view's listener; the five view fields below follow the
   * same pattern.
   */
  private View toolbarHomeView;

  private View logoutItemView;

  private View navHeaderSettingView;

  private View headerView;

  private View toolbarSearchView;

  private View toolbarNotificationView;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit source, views are looked up in the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or is not a RelativeLayout; the quoted
    // text names the bound member in that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.main_activity_root_view, "field 'rootView'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_iv_home, "method 'openDrawerLayout'");
    toolbarHomeView = view;
    // The debouncing listener suppresses rapid repeated clicks, so a quick double tap does not
    // call openDrawerLayout twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openDrawerLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_item, "method 'performLogout'");
    logoutItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.performLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_header_setting_iv, "method 'openEditProfileFragment'");
    navHeaderSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openEditProfileFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.header_view, "method 'goToProfileView'");
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goToProfileView();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_iv_search, "method 'openSearch'");
    toolbarSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_notification_view, "method 'openNotificationList'");
    toolbarNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openNotificationList();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // The target is cleared on the next line, so any later call to unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // listeners that reference the activity.
    toolbarHomeView.setOnClickListener(null);
    toolbarHomeView = null;
    logoutItemView.setOnClickListener(null);
    logoutItemView = null;
    navHeaderSettingView.setOnClickListener(null);
    navHeaderSettingView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    toolbarSearchView.setOnClickListener(null);
    toolbarSearchView = null;
    toolbarNotificationView.setOnClickListener(null);
    toolbarNotificationView = null;
  }
}
