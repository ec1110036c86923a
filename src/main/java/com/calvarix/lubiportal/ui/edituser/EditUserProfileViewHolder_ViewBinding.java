/*
 * Performs the lookups for EditUserProfileViewHolder. The constructor finds each of the holder's
 * eighteen views by id under the source view, checks it against the expected class, and assigns it
 * straight into the holder's field. unbind sets the same eighteen fields back to null. It
 * registers no listeners, so unbind only has to clear references, and the target field serves as
 * the flag that allows a single unbind.
 */
package com.calvarix.lubiportal.ui.edituser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.ui.edituser.customviews.EditProfileView;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditUserProfileViewHolder_ViewBinding implements Unbinder {
  private EditUserProfileViewHolder target;

  /**
   * The string argument names the field in the error raised when an id is missing or has the wrong
   * type; for example, a missing tvName reports field 'tvName'.
   */
  public EditUserProfileViewHolder_ViewBinding(EditUserProfileViewHolder target, View source) {
    this.target = target;

    target.editProfileToolBar = Utils.findRequiredViewAsType(source, R.id.editProfileToolBar, "field 'editProfileToolBar'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    // The field and id names differ here: profileLayout comes from profile_header. Renaming that
    // id in the layout means editing this line, not a field with the same name.
    target.profileLayout = Utils.findRequiredViewAsType(source, R.id.profile_header, "field 'profileLayout'", LinearLayout.class);
    // ivUserImage and ivImageOption must be CircleImageView in the layout; a plain ImageView there
    // fails the type check.
    target.ivUserImage = Utils.findRequiredViewAsType(source, R.id.ivUserImage, "field 'ivUserImage'", CircleImageView.class);
    target.ivImageOption = Utils.findRequiredViewAsType(source, R.id.ivImageOption, "field 'ivImageOption'", CircleImageView.class);
    // tabProfile comes from profile_tab and mainLayoutContainer from main_layout, two more cases
    // where the field and id names differ.
    target.tabProfile = Utils.findRequiredViewAsType(source, R.id.profile_tab, "field 'tabProfile'", TabLayout.class);
    target.mainLayoutContainer = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayoutContainer'", RelativeLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", RelativeLayout.class);
    target.userProfileLayout = Utils.findRequiredViewAsType(source, R.id.user_profile_layout, "field 'userProfileLayout'", RelativeLayout.class);
    target.companyProfileLayout = Utils.findRequiredViewAsType(source, R.id.company_profile_layout, "field 'companyProfileLayout'", RelativeLayout.class);
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataView, "field 'noDataView'", NoDataFoundView.class);
    target.editScrollView = Utils.findRequiredViewAsType(source, R.id.editScrollView, "field 'editScrollView'", EditProfileView.class);
    target.companyProfileEditScrollView = Utils.findRequiredViewAsType(source, R.id.companyProfileEditScrollView, "field 'companyProfileEditScrollView'", EditProfileView.class);
    target.companyProfileNoDataView = Utils.findRequiredViewAsType(source, R.id.companyProfileNoDataView, "field 'companyProfileNoDataView'", NoDataFoundView.class);
    // The three password fields must be CustomEditText instances in the layout for these typed
    // lookups to succeed.
    target.oldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'oldPassword'", CustomEditText.class);
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'newPassword'", CustomEditText.class);
    target.confirmPassword = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPassword'", CustomEditText.class);
  }

  @Override
  public void unbind() {
    EditUserProfileViewHolder target = this.target;
    // target is nulled before the fields are cleared, so calling unbind a second time throws
    // rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the holder's references to the views, so the holder no longer
    // keeps the view hierarchy reachable.
    target.editProfileToolBar = null;
    target.tvName = null;
    target.ivBack = null;
    target.profileLayout = null;
    target.ivUserImage = null;
    target.ivImageOption = null;
    target.tabProfile = null;
    target.mainLayoutContainer = null;
    target.passwordLayout = null;
    target.userProfileLayout = null;
    target.companyProfileLayout = null;
    target.noDataView = null;
    target.editScrollView = null;
    target.companyProfileEditScrollView = null;
    target.companyProfileNoDataView = null;
    target.oldPassword = null;
    target.newPassword = null;
    target.confirmPassword = null;
  }
}
