/*
 * Reset-password screen opened from a deep link: it reads scp_access_token from the incoming URI,
 * asks the presenter to verify it, and keeps the returned contact id. On submit it validates both
 * password fields and starts the presenter's convert-then-save chain with that id. Presenter
 * callbacks move on to login when the link expires or the password is saved, and to the splash
 * screen when the link has no token. Verification uses the session already stored in preferences,
 * because this screen calls verifyLink directly rather than performCRMLogin.
 */
package com.calvarix.lubiportal.ui.deepLink;

import com.calvarix.lubiportal.utility.Constants;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.splash.SplashActivity;
import com.calvarix.lubiportal.utility.NetworkUtils;

public class ResetPasswordActivity extends BaseActivity<DeepLinkPresenter> implements DeepLinkNavigator {

    /**
     * These views are assigned by ResetPasswordActivity_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(R.id.etNewPassLayout) TextInputLayout tvNewPassLbl;
    @BindView(R.id.etConfirmPassLayout) TextInputLayout tvConfirmPassLbl;
    @BindView(R.id.etNewPass) TextInputEditText edtNewPassword;
    @BindView(R.id.etConfirmPass) TextInputEditText edtConfirmPassword;
    @BindView(R.id.btnSubmitResetPass) Button btnSubmitResetPass;

    /**
     * Set only by onLinkVerified; while it is null, submitting sends the user to the splash screen
     * instead of updating a password.
     */
    private String contactId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter must be set before getIntentDate, which fetches it to start verification.
        setPresenter(new DeepLinkPresenterImpl<>());
        getIntentDate();
        setLanguage();
    }

    /**
     * Does nothing when the intent has no hierarchical data URI, leaving the form shown with no
     * contact id.
     */
    public void getIntentDate() {
        final Uri data = getIntent().getData();

        if (data != null && data.isHierarchical()) {
            String fullUri = getIntent().getDataString();

            String token = data.getQueryParameter("scp_access_token");

            // A link must have both the raw text and a decoded parameter; otherwise it goes to the
            // splash screen.
            if (!fullUri.contains("scp_access_token") || token == null) {
                startApplication();
            } else {
                // Turns any spaces in the token into '+', since query decoding can turn '+' into a
                // space; e.g. a token read as "a b" is sent as a+b.
                token = token.replaceAll(" ", "+");

                DeepLinkPresenter<DeepLinkNavigator> deepLinkPresenter = getPresenter();
                deepLinkPresenter.verifyLink(token);
                // Login is cleared at once, whatever the verification result that arrives later.
                getPreference().setLogin(false);
            }

            Log.i("LubiPortal", "Deep link clicked");
        }
    }

    @Override
    public void onLinkExpired(String msg) {
        showToast(msg);
        Intent intent = new Intent(this, LoginActivity.class);
        // With NEW_TASK plus CLEAR_TASK, LoginActivity becomes the only screen in the task, so
        // back does not return to this expired link.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onLinkVerified(String contactId) {
        this.contactId = contactId;
    }

    @Override
    public void startApplication() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public void setLanguage() {
        tvNewPassLbl.setHint(getLocalizer().getString("lbl_new_pass"));
        tvConfirmPassLbl.setHint(getLocalizer().getString("lbl_confirm_pass"));

        btnSubmitResetPass.setText(getLocalizer().getString("lbl_submit"));
    }

    @Override
    public void onPasswordUpdate() {
        // No task flags are set here: LoginActivity is started on the current task and this screen
        // is finished, so back skips it.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    //region Button Click
    @OnClick(R.id.btnSubmitResetPass)
    void onClickResetPassButton() {
        // Without a verified link there is no contact to update; the app starts as for a link
        // without a token.
        if (contactId == null) {
            startApplication();
            return;
        }
        if (validatePassDetails()) {
            if (NetworkUtils.isNetworkConnected(this)) {
                DeepLinkPresenter<DeepLinkNavigator> deepLinkPresenter = getPresenter();
                // The confirm field is sent, since validation has already made it equal to the new
                // password.
                deepLinkPresenter.passwordEncDec(contactId, edtConfirmPassword.getText().toString(), "decrypted");
            } else
                showToast(getLocalizer().getString("msg_no_internet"));
        }
    }
//endregion

    //region Methods
    private boolean validatePassDetails() {
        // Errors from a previous attempt are cleared first. Checks then run in order and stop at
        // the first failure, which gets the error and focus; e.g. a new password "abc" passes the
        // empty check and fails the length check.
        clearError();

        if (TextUtils.isEmpty(edtNewPassword.getText())) {
            edtNewPassword.setError(getLocalizer().getString("lbl_enter_new_pwd"));
            edtNewPassword.requestFocus();
            return false;
        } else if (edtNewPassword.getText().length() > 0 && edtNewPassword.getText().length() < 6) {
            edtNewPassword.setError(getLocalizer().getString("msg_pwd_min_length"));
            edtNewPassword.requestFocus();
            return false;
        } else if (!edtNewPassword.getText().toString().matches(Constants.PASS_PATTERN)) {
            edtNewPassword.setError(getLocalizer().getString("msg_pwd_validation"));
            edtNewPassword.requestFocus();
            return false;
        }
        else if (TextUtils.isEmpty(edtConfirmPassword.getText())) {
            edtConfirmPassword.setError(getLocalizer().getString("lbl_enter_cnfm_pwd"));
            edtConfirmPassword.requestFocus();
            return false;
        }
        else if (edtConfirmPassword.getText().length() > 0 && edtConfirmPassword.getText().length() < 6) {
            edtConfirmPassword.setError(getLocalizer().getString("msg_pwd_min_length"));
            edtConfirmPassword.requestFocus();
            return false;
        }
        else if (!edtConfirmPassword.getText().toString().matches(Constants.PASS_PATTERN)) {
            edtConfirmPassword.setError(getLocalizer().getString("msg_pwd_validation"));
            edtConfirmPassword.requestFocus();
            return false;
        }
        else if (!edtNewPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            edtConfirmPassword.setError(getLocalizer().getString("msg_cnfm_pwd_must_match"));
            edtConfirmPassword.requestFocus();
            return false;
        }
        return true;
    }

    private void clearError() {
        // setError(null) removes the error text and icon from each field.
        edtNewPassword.setError(null);
        edtConfirmPassword.setError(null);
    }
    //endregion



}
