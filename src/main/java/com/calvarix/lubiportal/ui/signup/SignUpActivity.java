/*
 * Runs the sign-up screen: it labels the form through Localizer, checks the entered fields, and
 * when they pass builds a ModelSignUp and hands it to the presenter's checkIfAlreadyRegistered.
 * The street field can be filled from MapViewActivity, which is started for a result with request
 * code 612. The ModelAddress that comes back supplies the city, state and country of the next
 * submission. Text-change listeners clear field errors as the user types, while the password
 * listener sets its own errors. On onSignUpSuccess the screen opens LoginActivity and closes
 * itself.
 */
package com.calvarix.lubiportal.ui.signup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelAddress;
import com.calvarix.lubiportal.data.model.ModelSignUp;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.service.AppLocationService;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.map.MapViewActivity;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;

public class SignUpActivity extends BaseActivity<SignUpPresenter> implements SignUpView  {
    @BindView(R.id.signupRootview)
    FrameLayout signupRootview;
    SignUpActivityViewHolder mViewholder;
    Activity mActivity;
    Localizer localizer;
    /**
     * Starts as an empty ModelAddress and is replaced only when the map returns an "address"
     * extra. performRegistration reads city, state and country from it, so without a map pick
     * those values come from the empty instance.
     */
    ModelAddress modelAddress;
    AppLocationService appLocationService;
    /**
     * Starts empty and is overwritten only by a non-null "latLng" extra from the map result.
     */
    String latLong = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is set before anything else. The holder is built from signupRootview,
        // which must already be bound when init runs. setUpText needs both localizer and
        // mViewholder, so it is called last.
        setPresenter(new SignUpPresenterImpl<>());
        mViewholder = new SignUpActivityViewHolder(signupRootview);
        mActivity = this;
        localizer = Localizer.getInstance();
        modelAddress = new ModelAddress();
        appLocationService = new AppLocationService(mActivity);
        mViewholder.ivSave.setVisibility(View.GONE);
        setUpText();

    }

    /**
     * A trailing "*" on a hint marks that field as required in the visible form.
     */
    private void setUpText() {
        mViewholder.tvName.setText(localizer.getString("lbl_portal_singup"));
        mViewholder.etUserNameLayout.setHint(localizer.getString("lbl_username")+"*");
        mViewholder.etPassLayout.setHint(localizer.getString("lbl_password")+"*");
        mViewholder.etFNameLayout.setHint(localizer.getString("lbl_fname")+"*");
        mViewholder.etLNameLayout.setHint(localizer.getString("lbl_lname")+"*");
        mViewholder.etOfficePhoneLayout.setHint(localizer.getString("lbl_ofc_phone"));
        mViewholder.etMobileLayout.setHint(localizer.getString("lbl_mobile")+"*");
        mViewholder.etFaxLayout.setHint(localizer.getString("lbl_district"));
        mViewholder.etEmailLayout.setHint(localizer.getString("lbl_email_address")+"*");
        mViewholder.etAddStreetLayout.setHint(localizer.getString("lbl_primary_address_street"));
        mViewholder.etTitleLayout.setHint(localizer.getString("lbl_title"));
        mViewholder.etDealerCodeLayout.setHint(localizer.getString("lbl_dealer_code"));

        mViewholder.btnSubmit.setText(localizer.getString("lbl_submit"));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_signup;
    }


    @OnClick(R.id.action_bar_btn_back)
    void goBack() {
        finish();
    }

    @OnClick(R.id.ivMap)
    void goToMap() {

        // The current street text is passed as "address", and 612 must match the request code
        // checked in onActivityResult, or the picked address is ignored.
        Intent intent = new Intent(this, MapViewActivity.class);
        intent.putExtra("address", mViewholder.etAddStreet.getText().toString() );
        startActivityForResult(intent, 612);

        }



    @OnClick(R.id.btnSubmit)
    void performRegistration() {

        // Errors from an earlier attempt are cleared before validating, so only the first failing
        // field of this attempt shows an error.
        clearError();
        if (validateDetails()) {
            AppUtils.hideKeyboard(mActivity);
            showProgressDialog(localizer.getString("lbl_loading"));

            ModelSignUp modelSignUp = new ModelSignUp();
            modelSignUp.setfName(mViewholder.etFName.getText().toString());
            modelSignUp.setLName(mViewholder.etLName.getText().toString());
            modelSignUp.setEmail(mViewholder.etEmail.getText().toString());
            modelSignUp.setTitle(mViewholder.etTitle.getText().toString());
            modelSignUp.setDistrict(mViewholder.etDistrict.getText().toString());
            modelSignUp.setPhoneNumber(mViewholder.etMobile.getText().toString());
            modelSignUp.setDealerCode(mViewholder.etDealerCode.getText().toString());
            modelSignUp.setPrimaryStreet(mViewholder.etAddStreet.getText().toString());
            // City, state and country have no form fields and come only from the ModelAddress
            // picked on the map.
            modelSignUp.setCity(modelAddress.getCity());
            modelSignUp.setState(modelAddress.getState());
            modelSignUp.setCountry(modelAddress.getCountry());
            // The email is passed on its own as well as inside the model.
            getPresenter().checkIfAlreadyRegistered(modelSignUp.getEmail(), modelSignUp);

        }

    }

    /**
     * Checks run in order and stop at the first match. An empty value gives the required message,
     * and "abc" (length 3) gives the minimum-length message. "Abcdef1" gives the pattern message
     * because it has no special character, while "Abcde1!" sets no error. The error goes on the
     * EditText itself, not on etPassLayout, so clearError does not reset it.
     */
    @OnTextChanged(value = R.id.etPass, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onPassChanged(Editable s) {
        if (s.toString().isEmpty()) {
            mViewholder.etPass.setError(localizer.getString("msg_field_required"));
            mViewholder.etPass.requestFocus();
        } else if (s.toString().length() > 0 && s.toString().length() < 6) {
            mViewholder.etPass.setError(localizer.getString("msg_pwd_min_length"));
            mViewholder.etPass.requestFocus();
        } else if (!s.toString().matches("^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9])(?=.*[@$!%*=+#^></?&]).{6,}$")) {
            // needs a lowercase letter, an uppercase letter, a digit and a special character
            mViewholder.etPass.setError(localizer.getString("msg_pwd_validation"));
            mViewholder.etPass.requestFocus();
        }

    }

    /**
     * Clears the layout error once the field holds any text but never sets one; setting errors is
     * left to validateDetails. The handlers below work the same way for their own fields.
     */
    @OnTextChanged(value = R.id.etFName, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onFNameChanged(Editable s) {

        if(!TextUtils.isEmpty(s)){
            mViewholder.etFNameLayout.setError(null);
        }

    }

    @OnTextChanged(value = R.id.etLName, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onLNameChanged(Editable s) {

        if(!TextUtils.isEmpty(s)){
            mViewholder.etLNameLayout.setError(null);
        }

    }

    @OnTextChanged(value = R.id.etEmail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEmailChanged(Editable s) {

        if(!TextUtils.isEmpty(s)){
            mViewholder.etEmailLayout.setError(null);
        }

    }

    @OnTextChanged(value = R.id.etMobile, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onMobileChanged(Editable s) {

        if(!TextUtils.isEmpty(s)){
            mViewholder.etMobileLayout.setError(null);
        }

    }

    @OnTextChanged(value = R.id.etAddStreet, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onStreetChanged(Editable s) {

        if(!TextUtils.isEmpty(s)){
            mViewholder.etAddStreetLayout.setError(null);
        }

    }

    private boolean validateDetails() {

        if (mViewholder.etFName.getText().toString().trim().isEmpty()){
            mViewholder.etFNameLayout.setError(localizer.getString("msg_field_required"));
            mViewholder.etFNameLayout.requestFocus();
            return false;
        }

        if (mViewholder.etLName.getText().toString().trim().isEmpty()){
            mViewholder.etLNameLayout.setError(localizer.getString("msg_field_required"));
            mViewholder.etLNameLayout.requestFocus();
            return false;
        }

        if (mViewholder.etMobile.getText().toString().trim().isEmpty()){
            mViewholder.etMobileLayout.setError(localizer.getString("msg_field_required"));
            mViewholder.etMobileLayout.requestFocus();
            return false;
        }

        if (mViewholder.etEmail.getText().toString().trim().isEmpty()){
            mViewholder.etEmailLayout.setError(localizer.getString("msg_field_required"));
            mViewholder.etEmailLayout.requestFocus();
            return false;
        }

        else if(!Patterns.EMAIL_ADDRESS.matcher(mViewholder.etEmail.getText().toString()).matches()){
            mViewholder.etEmailLayout.setError(localizer.getString("msg_invalid_email"));
            mViewholder.etEmailLayout.requestFocus();
            return false;
        }


        return true;
    }

    /**
     * Resets the layout errors of the email, first name, last name and street fields.
     */
    public void clearError() {
        mViewholder.etEmailLayout.setError(null);
        mViewholder.etFNameLayout.setError(null);
        mViewholder.etLNameLayout.setError(null);
        mViewholder.etAddStreetLayout.setError(null);

    }

    @Override
    public void onSignUpSuccess() {
        BaseUtils.showToast(this, getLocalizer().getString("msg_sign_up_success"));
        Intent intent = new Intent(mActivity, LoginActivity.class);
        // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above it are
        // cleared. finish then removes this screen either way.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }
    /**
     * Offers to open the system location settings, and Cancel only dismisses the dialog. Its texts
     * are fixed English strings rather than Localizer lookups.
     */
    public void showSettingsAlert() {
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);

        alertDialog.setTitle("SETTINGS");
        alertDialog.setMessage("Enable Location Provider! Go to settings menu?");
        alertDialog.setPositiveButton("Settings",
                (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    mActivity.startActivity(intent);
                });

        alertDialog.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());

        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the map request (612) that arrive with RESULT_OK are used. Each extra
        // is read only when present, so a result carrying only "latLng" keeps the previous
        // address.
        if(requestCode == 612){
            if(resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    if (data.getSerializableExtra("address") != null) {
                        modelAddress = (ModelAddress) data.getSerializableExtra("address");
                        mViewholder.etAddStreet.setText(modelAddress.getAddressLine());
                    }
                    if (data.getStringExtra("latLng") != null) {
                        latLong = data.getStringExtra("latLng");
                    }
                }
            }
        }
    }
}
