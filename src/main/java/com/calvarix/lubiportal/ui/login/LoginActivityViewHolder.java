/*
 * Holds the login screen's widgets, so that LoginActivity reaches them through one object instead
 * of its own fields. The constructor fills every annotated field from the given root view through
 * ButterKnife, using the matching LoginActivityViewHolder_ViewBinding. The fields stay set for the
 * holder's lifetime because the returned Unbinder is not kept.
 */
package com.calvarix.lubiportal.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

class LoginActivityViewHolder {

    @BindView(R.id.spLanguage)
    Spinner spLanguage;
    @BindView(R.id.etUserNameLayout)
    TextInputLayout etUserNameLayout;
    @BindView(R.id.etPassLayout)
    TextInputLayout etPassLayout;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.tvForgotPass)
    TextView tvForgotPass;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.btnSignup)
    AppCompatTextView btnSignup;
    @BindView(R.id.cbRememberMe)
    AppCompatCheckBox cbRememberMe;
    /**
     * LoginActivity shows or hides this container depending on whether a language list is
     * available.
     */
    @BindView(R.id.spinnerLayout)
    RelativeLayout spinnerLayout;


    /**
     * Every bound id must exist under view, or binding throws before the holder can be used.
     */
    LoginActivityViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
