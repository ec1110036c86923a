/*
 * Holds the forgot-password screen's toolbar, email input and action views, which ButterKnife.bind
 * fills from the given root when the holder is constructed.
 */
package com.calvarix.lubiportal.ui.forgotPassword;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

public class ForgotPassViewHolder {
    @BindView(R.id.action_bar_btn_back)
    ImageView ivBack;
    @BindView(R.id.action_bar_tv_activity_name)
    TextView tvName;
    @BindView(R.id.ivSave)
    ImageView ivSave;
    /**
     * etEmail holds the typed text, while etEmailLayout carries the hint and the validation
     * errors; the activity reads one and writes the other.
     */
    @BindView(R.id.etEmail)
    TextInputEditText etEmail;
    @BindView(R.id.etEmailLayout)
    TextInputLayout etEmailLayout;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tvBackToLogin)
    TextView tvBackToLogin;

    ForgotPassViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
