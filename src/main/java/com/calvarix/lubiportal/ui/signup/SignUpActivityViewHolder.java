/*
 * Holds references to the sign-up screen's views, and the constructor binds all of them from the
 * given root view through ButterKnife, so the fields are usable only after construction.
 * SignUpActivity reads and writes these fields directly, which is why they are package-visible.
 */
package com.calvarix.lubiportal.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

public class SignUpActivityViewHolder {

    @BindView(R.id.action_bar_tv_activity_name)
    TextView tvName;
    @BindView(R.id.action_bar_btn_back)
    ImageView ivBack;
    @BindView(R.id.ivSave)
    ImageView ivSave;
    @BindView(R.id.etUserNameLayout)
    TextInputLayout etUserNameLayout;
    @BindView(R.id.etPassLayout)
    TextInputLayout etPassLayout;
    @BindView(R.id.etDealerCodeLayout)
    TextInputLayout etDealerCodeLayout;
    @BindView(R.id.etFNameLayout)
    TextInputLayout etFNameLayout;
    @BindView(R.id.etLNameLayout)
    TextInputLayout etLNameLayout;
    @BindView(R.id.etOfficePhoneLayout)
    TextInputLayout etOfficePhoneLayout;
    @BindView(R.id.etMobileLayout)
    TextInputLayout etMobileLayout;
    /**
     * SignUpActivity puts the district hint on this layout, while the district text itself is read
     * from etDistrict.
     */
    @BindView(R.id.etFaxLayout)
    TextInputLayout etFaxLayout;
    @BindView(R.id.etTitleLayout)
    TextInputLayout etTitleLayout;
    @BindView(R.id.etEmailLayout)
    TextInputLayout etEmailLayout;
    @BindView(R.id.etAddStreetLayout)
    TextInputLayout etAddStreetLayout;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.etPass)
    EditText etPass;
    @BindView(R.id.etFName)
    EditText etFName;
    @BindView(R.id.etLName)
    EditText etLName;
    @BindView(R.id.etOfficePhone)
    EditText etOfficePhone;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etDistrict)
    EditText etDistrict;
    @BindView(R.id.etTitle)
    EditText etTitle;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etAddStreet)
    EditText etAddStreet;
    @BindView(R.id.etDealerCode)
    EditText etDealerCode;
    @BindView(R.id.ivMap)
    ImageView ivMap;

    /**
     * ButterKnife.bind fills the fields through SignUpActivityViewHolder_ViewBinding. The given
     * view must be a root that contains every listed id, or binding fails.
     */
    SignUpActivityViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
