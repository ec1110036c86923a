/*
 * Fills and clears UserProfileViewHolder's six view fields against a root view. The constructor
 * finds each id under source and casts it to the field's type. Utils.findRequiredViewAsType throws
 * when a view is missing or has another type, so a single absent id fails the whole binding.
 * unbind nulls every field, leaving the holder without views.
 */
package com.calvarix.lubiportal.ui.userprofile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.userprofile.customviews.UserProfileDetailView;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserProfileViewHolder_ViewBinding implements Unbinder {
  private UserProfileViewHolder target;

  public UserProfileViewHolder_ViewBinding(UserProfileViewHolder target, View source) {
    this.target = target;

    target.profileLayout = Utils.findRequiredViewAsType(source, R.id.profile_header, "field 'profileLayout'", LinearLayout.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivImage'", CircleImageView.class);
    target.profileDetailsTadView = Utils.findRequiredViewAsType(source, R.id.profile_detail_tab, "field 'profileDetailsTadView'", TabLayout.class);
    target.userProfileView = Utils.findRequiredViewAsType(source, R.id.user_profile_detail_layout, "field 'userProfileView'", RelativeLayout.class);
    target.companyProfileView = Utils.findRequiredViewAsType(source, R.id.company_profile_detail_layout, "field 'companyProfileView'", RelativeLayout.class);
    target.companyProfileDetailView = Utils.findRequiredViewAsType(source, R.id.companyProfileDetailView, "field 'companyProfileDetailView'", UserProfileDetailView.class);
  }

  @Override public void unbind() {
    UserProfileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target reference before nulling the fields is what lets a repeated unbind be
    // detected and rejected with IllegalStateException.
    this.target = null;

    target.profileLayout = null;
    target.ivImage = null;
    target.profileDetailsTadView = null;
    target.userProfileView = null;
    target.companyProfileView = null;
    target.companyProfileDetailView = null;
  }
}
