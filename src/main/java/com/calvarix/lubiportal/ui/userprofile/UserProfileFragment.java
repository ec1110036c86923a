/*
 * Shows the signed-in contact's profile photo and two tabbed detail panes, one for the contact and
 * one for the related company, filled from a presenter fetch. init builds the view holder, loads
 * the photo, adds the tabs and starts the fetch. The presenter then calls
 * onFetchCompanyDetailResponse on the UI thread, which fills both detail views, may raise a KYC
 * rejection alert and hides the progress dialog. The static isProfileUpdated flag links the edit
 * screen opened by onTickClicked to onResume, which reloads the photo and data once when the flag
 * is set.
 */
package com.calvarix.lubiportal.ui.userprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.base.BaseFragment;
import com.calvarix.lubiportal.ui.edituser.EditUserProfileActivity;
import com.calvarix.lubiportal.ui.userprofile.customviews.UserProfileDetailView;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.util.ArrayList;
import java.util.Objects;

public class UserProfileFragment extends BaseFragment<UserProfilePresenterImpl> implements UserProfileView{
  /**
   * Static, so one value is shared by every instance of the fragment; onResume clears it after
   * acting on it, so each time it is set causes exactly one reload.
   */
  public static boolean isProfileUpdated = false;
  @BindView(R.id.profileDetailView)
  UserProfileDetailView profileDetailView;
  @BindView(R.id.userProfileRootLayout)
  FrameLayout userProfileRootLayout;
  private AppCompatActivity mActivity;
  private UserProfileViewHolder mViewHolder ;
  private ArrayList<String> accessibleLayoutFields;


  @Override protected int getContentViewId() {
    return R.layout.fragment_user_profile;
  }

  /**
   * Order matters: the presenter must be set before the fetch at the end, and mViewHolder must
   * exist before setupImage and setupTapView use its views, which needs userProfileRootLayout to
   * be bound already.
   */
  @Override protected void init(Bundle savedInstance) {
    setPresenter(new UserProfilePresenterImpl<>());
    mActivity = (AppCompatActivity) getActivity();
    mViewHolder = new UserProfileViewHolder(userProfileRootLayout);

    accessibleLayoutFields = new ArrayList<>();

    setupImage();
     accessibleLayoutFields =getDataBaseHandler().getLayoutFields("Contacts","detail");
    setupTapView();
    getPresenter().fetchCompanyProfileData();
  }

  /**
   * The first tab is added already selected, before the listener is attached, so the listener does
   * not fire for it and the starting visibility of the two panes comes from the layout. Position 0
   * shows the user pane and hides the company pane; any other position does the reverse.
   */
  private void setupTapView()
  {
    mViewHolder.profileDetailsTadView.addTab(mViewHolder.profileDetailsTadView.newTab().setText(getLocalizer().getString("lbl_profile")),true);

    mViewHolder.profileDetailsTadView.addTab(mViewHolder.profileDetailsTadView.newTab().setText(getLocalizer().getString("lbl_company_profile")),false);

    mViewHolder.profileDetailsTadView.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() == 0) {
          mViewHolder.userProfileView.setVisibility(View.VISIBLE);
          mViewHolder.companyProfileView.setVisibility(View.GONE);
        } else {
          mViewHolder.userProfileView.setVisibility(View.GONE);
          mViewHolder.companyProfileView.setVisibility(View.VISIBLE);
        }
      }

      @Override public void onTabUnselected(TabLayout.Tab tab) {

      }

      @Override public void onTabReselected(TabLayout.Tab tab) {

      }
    });
  }

  /**
   * An empty stored path loads the default vector directly, while a non-empty path that fails to
   * load falls back to that same drawable.
   */
  private void setupImage() {
    if (!getPreference().getImagePath().isEmpty()) {
      Glide.with(getActivity())
          .load(getPreference().getImagePath())
          .error(R.drawable.ic_vector_user_profile)
          .into(mViewHolder.ivImage);
    } else {

      Glide.with(getActivity())
          .load(R.drawable.ic_vector_user_profile)
          .error(R.drawable.ic_vector_user_profile)
          .into(mViewHolder.ivImage);
    }
  }


  /**
   * A null model skips both panes but still hides the progress dialog, which is how the
   * presenter's read-failure path ends the loading state. Each detail view gets its activity,
   * module name, record and empty group and product-line lists before setRecordDetails, which runs
   * last. Objects.requireNonNull throws if the fragment has no activity at this point.
   */
  @Override public void onFetchCompanyDetailResponse(UserProfileModel model) {
    if (model != null) {
      if (model.getCompanyModel() != null) {
        mViewHolder.companyProfileDetailView.setActivity(getActivity());
        mViewHolder.companyProfileDetailView.setModuleName(model.getCompanyModel().getModuleName());
        mViewHolder.companyProfileDetailView.setModuleRecordData(model.getCompanyModel());
        mViewHolder.companyProfileDetailView.setGroupsList(new ArrayList<>());
        mViewHolder.companyProfileDetailView.setFragmentManager(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
        mViewHolder.companyProfileDetailView.setProductLinesList(new ArrayList<>());
        mViewHolder.companyProfileDetailView.setRecordDetails();
        checkKycStatus(model.getCompanyModel().getNameValueAl());
      }
      if (model.getUserModel() != null) {
        profileDetailView.setActivity(getActivity());
        profileDetailView.setModuleName(model.getUserModel().getModuleName());
        profileDetailView.setModuleRecordData(model.getUserModel());
        profileDetailView.setGroupsList(new ArrayList<>());
        profileDetailView.setFragmentManager(Objects.requireNonNull(getActivity()).getSupportFragmentManager());
        profileDetailView.setProductLinesList(new ArrayList<>());
        profileDetailView.setRecordDetails();
      }
    }

    hideProgressDialog();
  }

  /**
   * Keys are matched case-sensitively and the status value case-insensitively, and a later
   * non-empty description replaces an earlier one. Example: kyc_status "rejected" with
   * kyc_reject_description "Blurred photo" shows the alert with that text, while a rejected status
   * with an empty or absent description shows nothing.
   */
  private void checkKycStatus(ArrayList<ModelNameValue> nameValueAl) {
    boolean isKYCRejected = false;
    String rejectionReason = "";

    for (ModelNameValue nameValue : nameValueAl) {
      if (nameValue.getKey().equals("kyc_status") ||
          nameValue.getKey().equals("kyc_reject_description")) {
        if (nameValue.getKey().equals("kyc_status") &&
            nameValue.getValue().equalsIgnoreCase("Rejected")) {
          isKYCRejected = true;
        } else if (nameValue.getKey().equals("kyc_reject_description") &&
            !nameValue.getValue().isEmpty()) {
          rejectionReason = nameValue.getValue();

        }
      }
    }

    if(isKYCRejected && !rejectionReason.isEmpty()){
      DialogUtils.showAlertDialog(getActivity(),getLocalizer().getString("lbl_kyc_rejected"),rejectionReason);
    }
  }

  @Override public void hideNoDataLayout() {

  }

  @Override public void showNoDataLayout() {

  }

  @Override public void onNotificationClick(View view) {

  }

  @Override public void onTickClicked() {
    startActivity(new Intent(mActivity, EditUserProfileActivity.class));
  }
  @Override public void onResume() {
    super.onResume();
    getToolbarUtils().setupUserProfileToolBar();
    if (isProfileUpdated) {
      setupImage();
      isProfileUpdated = false;
      getPresenter().fetchCompanyProfileData();
    }
  }

}
