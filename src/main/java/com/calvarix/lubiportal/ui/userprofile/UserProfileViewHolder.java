/*
 * Groups the six profile views found under a root view so the fragment can reach the photo, the
 * tab bar, both panes and the company detail view. The constructor binds every annotated field at
 * once, so the root passed in must contain all six ids.
 */
package com.calvarix.lubiportal.ui.userprofile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.userprofile.customviews.UserProfileDetailView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileViewHolder {
  @BindView(R.id.ivUserImage)
  CircleImageView ivImage;
  @BindView(R.id.profile_header)
  LinearLayout profileLayout;
  @BindView(R.id.profile_detail_tab)
  TabLayout profileDetailsTadView;
  @BindView(R.id.user_profile_detail_layout)
  RelativeLayout userProfileView;
  @BindView(R.id.company_profile_detail_layout)
  RelativeLayout companyProfileView;
  @BindView(R.id.companyProfileDetailView)
  UserProfileDetailView companyProfileDetailView;

  UserProfileViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
