/*
 * Keeps the edit-profile screen's views in fields so other code can reach them directly. The
 * constructor calls ButterKnife.bind, which fills every @BindView field from the given root view
 * through the matching binding class. The view passed in must contain every listed id with the
 * declared type, or binding fails inside the constructor.
 */
package com.calvarix.lubiportal.ui.edituser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.CustomEditText;
import com.calvarix.lubiportal.customviews.NoDataFoundView;
import com.calvarix.lubiportal.ui.edituser.customviews.EditProfileView;

import de.hdodenhof.circleimageview.CircleImageView;

class EditUserProfileViewHolder {

    /**
     * The fields are package-private because the binding class assigns them directly; ButterKnife
     * cannot bind private fields.
     */
    @BindView(R.id.editProfileToolBar)
    LinearLayout editProfileToolBar;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * The field name and the id differ here (profileLayout is bound to profile_header), so search
     * by id when changing the layout.
     */
    @BindView(R.id.profile_header)
    LinearLayout profileLayout;
    @BindView(R.id.ivUserImage)
    CircleImageView ivUserImage;
    @BindView(R.id.ivImageOption)
    CircleImageView ivImageOption;
    @BindView(R.id.profile_tab)
    TabLayout tabProfile;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayoutContainer;
    @BindView(R.id.password_layout)
    RelativeLayout passwordLayout;
    @BindView(R.id.user_profile_layout)
    RelativeLayout userProfileLayout;
    @BindView(R.id.company_profile_layout)
    RelativeLayout companyProfileLayout;
    @BindView(R.id.noDataView)
    NoDataFoundView noDataView;
    /**
     * The user and company panels use the same EditProfileView type; they are separate instances
     * bound to different ids.
     */
    @BindView(R.id.editScrollView)
    EditProfileView editScrollView;
    @BindView(R.id.companyProfileEditScrollView)
    EditProfileView companyProfileEditScrollView;
    @BindView(R.id.companyProfileNoDataView)
    NoDataFoundView companyProfileNoDataView;
    @BindView(R.id.old_password)
    CustomEditText oldPassword;
    @BindView(R.id.new_password)
    CustomEditText newPassword;
    @BindView(R.id.confirm_password)
    CustomEditText confirmPassword;

    /**
     * Binding happens inside the constructor, so every field is set once it returns; only classes
     * in this package can create a holder.
     */
    EditUserProfileViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
