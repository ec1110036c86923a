/*
 * Screen for requesting a password reset by email. init installs ForgotPassPresenterImpl, binds
 * the view holder to the root FrameLayout and sets the localized texts. Submit validates the
 * email, shows a progress dialog and passes the address to the presenter, which calls
 * onForgotPassSuccess with the server's status. On success, the dialog's callback clears the saved
 * login and remember-me flags and opens LoginActivity.
 */
package com.calvarix.lubiportal.ui.forgotPassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelStatus;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.base.BaseActivity;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

public class ForgotPassActivity extends BaseActivity<ForgotPassPresenter> implements ForgotPassView {

    Activity mActivity;
    ForgotPassViewHolder mViewHolder;
    Localizer localizer;
    @BindView(R.id.forgotPassRootView)
    FrameLayout forgotPassRootView;

    @Override
    protected void init(Bundle savedInstanceState) {
        setPresenter(new ForgotPassPresenterImpl());
        // The holder binds its own fields under the root view, so the toolbar, email and button
        // views are reached through mViewHolder rather than through activity fields.
        mViewHolder = new ForgotPassViewHolder(forgotPassRootView);

        mActivity = ForgotPassActivity.this;
        localizer = Localizer.getInstance();

        // The back icon is hidden even though backToLogin is bound to it, and a GONE view takes no
        // clicks, so tvBackToLogin is the visible way back.
        mViewHolder.ivBack.setVisibility(View.GONE);
        mViewHolder.ivSave.setVisibility(View.GONE);

        setUpText();
    }


    private void setUpText() {
        // Every label is looked up in the Localizer by key, so the texts follow the loaded
        // language rather than static string resources.
        mViewHolder.tvName.setText(localizer.getString("lbl_portal_forgot_password"));
        mViewHolder.btnSubmit.setText(localizer.getString("lbl_submit"));
        mViewHolder.tvBackToLogin.setText(localizer.getString("lbl_back_to_login"));
        mViewHolder.etEmailLayout.setHint(localizer.getString("lbl_email_placeholder"));

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_forgot_pass;
    }


    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }

    @OnClick(R.id.btnSubmit)
    void performOperation() {
        // If validation fails, nothing is sent and no progress dialog appears; the error is
        // already shown on the input layout.
        if (validateDetails()) {
            AppUtils.hideKeyboard(mActivity);
            showProgressDialog(localizer.getString("lbl_loading"));
            getPresenter().performForgotPass(mViewHolder.etEmail.getText().toString());
        }
    }

    @OnTextChanged(value = R.id.etEmail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onEmailChanged(Editable s) {
        // Clears the error as soon as the field has text again, so a required-field error
        // disappears on typing; emptying the field leaves any current error in place.
        if (!TextUtils.isEmpty(s)) {
            mViewHolder.etEmailLayout.setError(null);
        }
    }

    private boolean validateDetails() {
        // The checks run in order: an empty field reports msg_field_required, and otherwise the
        // text must match Patterns.EMAIL_ADDRESS, so text with no @ fails with msg_invalid_email.
        if (mViewHolder.etEmail.length() == 0) {
            mViewHolder.etEmailLayout.setError(localizer.getString("msg_field_required"));
            mViewHolder.etEmailLayout.requestFocus();
            return false;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(mViewHolder.etEmail.getText().toString()).matches()) {
            mViewHolder.etEmailLayout.setError(localizer.getString("msg_invalid_email"));
            mViewHolder.etEmailLayout.requestFocus();
            return false;
        }
        return true;
    }

    @OnClick({R.id.tvBackToLogin, R.id.action_bar_btn_back})
    void backToLogin() {
        // finish only closes this screen and returns to whatever started it, unlike the success
        // path, which opens LoginActivity explicitly.
        finish();
    }

    @Override
    public void onForgotPassSuccess(final ModelStatus status) {
        hideProgressDialog();
        // The title is chosen from status.isSuccess() ("Success!" or "Error!"), and the server's
        // message is shown as the body.
        DialogUtils.showSingleCallBackAlertDialog(mActivity, status.isSuccess() ? "Success!" : "Error!", status.getMessage(), dialog -> {
            // Only a successful status clears the login and remember-me flags.
            // FLAG_ACTIVITY_CLEAR_TOP reuses a LoginActivity already in the task and closes the
            // activities above it, including this one.
            if (status.isSuccess()) {
                getPreference().setLogin(false);
                getPreference().setRememberMe(false);
                Intent i = new Intent(mActivity, LoginActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }


}
