/*
 * Fills each annotated field of MainActivityViewHolder by finding its view in the source view and
 * checking its type, and clears the fields again on unbind. The constructor binds every field at
 * once, and unbind can run only once per binding.
 */
package com.calvarix.lubiportal.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the target until unbind, and that null reference is what marks the binding as cleared.
 */
public class MainActivityViewHolder_ViewBinding implements Unbinder {
  private MainActivityViewHolder target;

  public MainActivityViewHolder_ViewBinding(MainActivityViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type; the
    // quoted field name goes into that error message.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.ivHome = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_home, "field 'ivHome'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_search, "field 'ivSearch'", ImageView.class);
    target.rvDrawerList = Utils.findRequiredViewAsType(source, R.id.drawer_list, "field 'rvDrawerList'", RecyclerView.class);
    target.logoutItemLayout = Utils.findRequiredViewAsType(source, R.id.logout_item, "field 'logoutItemLayout'", LinearLayout.class);
    target.ivLogoImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivLogoImage'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivToolbarMenu = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_menu, "field 'ivToolbarMenu'", ImageView.class);
    target.ivToolbarTick = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_tick, "field 'ivToolbarTick'", ImageView.class);
    target.ivToolbarBack = Utils.findRequiredViewAsType(source, R.id.toolbar_iv_back, "field 'ivToolbarBack'", ImageView.class);
    target.profileView = Utils.findRequiredViewAsType(source, R.id.header_view, "field 'profileView'", LinearLayout.class);
    target.ivProfile = Utils.findRequiredViewAsType(source, R.id.nav_header_avatar_iv, "field 'ivProfile'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.nav_header_user_name_tv, "field 'tvUserName'", TextView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.nav_header_email_tv, "field 'tvUserEmail'", TextView.class);
    target.ivEdit = Utils.findRequiredViewAsType(source, R.id.nav_header_setting_iv, "field 'ivEdit'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivityViewHolder target = this.target;
    // A second unbind on the same binding throws, because the first call has already set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // holder once unbind starts.
    this.target = null;

    // Every bound view reference is set to null, so the holder no longer keeps those views alive.
    target.mDrawerLayout = null;
    target.ivHome = null;
    target.ivSearch = null;
    target.rvDrawerList = null;
    target.logoutItemLayout = null;
    target.ivLogoImage = null;
    target.tvTitle = null;
    target.ivToolbarMenu = null;
    target.ivToolbarTick = null;
    target.ivToolbarBack = null;
    target.profileView = null;
    target.ivProfile = null;
    target.tvUserName = null;
    target.tvUserEmail = null;
    target.ivEdit = null;
  }
}
