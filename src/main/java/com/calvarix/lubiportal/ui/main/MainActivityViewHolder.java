/*
 * Holds references to the drawer, toolbar and drawer-header views of the main screen, filled by
 * ButterKnife from the root view passed to the constructor; MainActivity reaches all of these
 * views only through this holder.
 */
package com.calvarix.lubiportal.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;

import de.hdodenhof.circleimageview.CircleImageView;

class MainActivityViewHolder {

    //views
    @BindView(R.id.drawerLayout)
    DrawerLayout mDrawerLayout;

    //Toolbar items
    @BindView(R.id.toolbar_iv_home)
    ImageView ivHome;
    @BindView(R.id.toolbar_iv_search)
    ImageView ivSearch;
    /**
     * MainActivity gives this list its layout manager and the DrawerAdapter.
     */
    @BindView(R.id.drawer_list)
    RecyclerView rvDrawerList;
    @BindView(R.id.logout_item)
    LinearLayout logoutItemLayout;
    /**
     * Hidden in both of MainActivity's toolbar layouts.
     */
    @BindView(R.id.ivImage)
    ImageView ivLogoImage;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.toolbar_iv_menu)
    ImageView ivToolbarMenu;
    @BindView(R.id.toolbar_iv_tick)
    ImageView ivToolbarTick;
    @BindView(R.id.toolbar_iv_back)
    ImageView ivToolbarBack;

    //Header profile section
    @BindView(R.id.header_view)
    LinearLayout profileView;
    @BindView(R.id.nav_header_avatar_iv)
    CircleImageView ivProfile;
    @BindView(R.id.nav_header_user_name_tv)
    TextView tvUserName;
    @BindView(R.id.nav_header_email_tv)
    TextView tvUserEmail;
    @BindView(R.id.nav_header_setting_iv)
    ImageView ivEdit;

    /**
     * Initializes views on initial loading.
     *
     * @param view view
     */
    MainActivityViewHolder(View view) {
        // Binding fails if any annotated id is missing from the given view, so this view must be
        // the root that contains the drawer and toolbar.
        ButterKnife.bind(this, view);
    }
}
