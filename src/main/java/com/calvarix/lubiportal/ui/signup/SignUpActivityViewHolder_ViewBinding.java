/*
 * Fills and clears the view fields of a SignUpActivityViewHolder. The constructor looks up each id
 * in the source view and assigns that view, checked against its declared type, to the matching
 * holder field. unbind sets each of those fields back to null and drops the holder reference,
 * which allows only one unbind per binding. Each id bound here needs a matching holder field, so
 * the holder's field list and these assignments must change together.
 */
package com.calvarix.lubiportal.ui.signup;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.calvarix.lubiportal.R;

public class SignUpActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled, set to null by unbind, which is how a second unbind call is detected.
   */
  private SignUpActivityViewHolder target;

  /**
   * source must contain every id listed below, because each lookup is required rather than
   * optional.
   */
  public SignUpActivityViewHolder_ViewBinding(SignUpActivityViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent from source or
    // the view is not of the given class. The quoted field name is used in that exception's
    // message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.action_bar_tv_activity_name, "field 'tvName'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.action_bar_btn_back, "field 'ivBack'", ImageView.class);
    target.ivSave = Utils.findRequiredViewAsType(source, R.id.ivSave, "field 'ivSave'", ImageView.class);
    target.etUserNameLayout = Utils.findRequiredViewAsType(source, R.id.etUserNameLayout, "field 'etUserNameLayout'", TextInputLayout.class);
    target.etPassLayout = Utils.findRequiredViewAsType(source, R.id.etPassLayout, "field 'etPassLayout'", TextInputLayout.class);
    target.etDealerCodeLayout = Utils.findRequiredViewAsType(source, R.id.etDealerCodeLayout, "field 'etDealerCodeLayout'", TextInputLayout.class);
    target.etFNameLayout = Utils.findRequiredViewAsType(source, R.id.etFNameLayout, "field 'etFNameLayout'", TextInputLayout.class);
    target.etLNameLayout = Utils.findRequiredViewAsType(source, R.id.etLNameLayout, "field 'etLNameLayout'", TextInputLayout.class);
    target.etOfficePhoneLayout = Utils.findRequiredViewAsType(source, R.id.etOfficePhoneLayout, "field 'etOfficePhoneLayout'", TextInputLayout.class);
    target.etMobileLayout = Utils.findRequiredViewAsType(source, R.id.etMobileLayout, "field 'etMobileLayout'", TextInputLayout.class);
    target.etFaxLayout = Utils.findRequiredViewAsType(source, R.id.etFaxLayout, "field 'etFaxLayout'", TextInputLayout.class);
    target.etTitleLayout = Utils.findRequiredViewAsType(source, R.id.etTitleLayout, "field 'etTitleLayout'", TextInputLayout.class);
    target.etEmailLayout = Utils.findRequiredViewAsType(source, R.id.etEmailLayout, "field 'etEmailLayout'", TextInputLayout.class);
    target.etAddStreetLayout = Utils.findRequiredViewAsType(source, R.id.etAddStreetLayout, "field 'etAddStreetLayout'", TextInputLayout.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.etUserName, "field 'etUserName'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.etPass, "field 'etPass'", EditText.class);
    target.etFName = Utils.findRequiredViewAsType(source, R.id.etFName, "field 'etFName'", EditText.class);
    target.etLName = Utils.findRequiredViewAsType(source, R.id.etLName, "field 'etLName'", EditText.class);
    target.etOfficePhone = Utils.findRequiredViewAsType(source, R.id.etOfficePhone, "field 'etOfficePhone'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etDistrict = Utils.findRequiredViewAsType(source, R.id.etDistrict, "field 'etDistrict'", EditText.class);
    target.etTitle = Utils.findRequiredViewAsType(source, R.id.etTitle, "field 'etTitle'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etAddStreet = Utils.findRequiredViewAsType(source, R.id.etAddStreet, "field 'etAddStreet'", EditText.class);
    target.etDealerCode = Utils.findRequiredViewAsType(source, R.id.etDealerCode, "field 'etDealerCode'", EditText.class);
    target.ivMap = Utils.findRequiredViewAsType(source, R.id.ivMap, "field 'ivMap'", ImageView.class);
  }

  @Override
  public void unbind() {
    SignUpActivityViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so after unbind this binding no longer keeps the
    // holder reachable.
    this.target = null;

    // After unbind the holder no longer references any view, and any later use of one of these
    // fields gives a NullPointerException.
    target.tvName = null;
    target.ivBack = null;
    target.ivSave = null;
    target.etUserNameLayout = null;
    target.etPassLayout = null;
    target.etDealerCodeLayout = null;
    target.etFNameLayout = null;
    target.etLNameLayout = null;
    target.etOfficePhoneLayout = null;
    target.etMobileLayout = null;
    target.etFaxLayout = null;
    target.etTitleLayout = null;
    target.etEmailLayout = null;
    target.etAddStreetLayout = null;
    target.btnSubmit = null;
    target.etUserName = null;
    target.etPass = null;
    target.etFName = null;
    target.etLName = null;
    target.etOfficePhone = null;
    target.etMobile = null;
    target.etDistrict = null;
    target.etTitle = null;
    target.etEmail = null;
    target.etAddStreet = null;
    target.etDealerCode = null;
    target.ivMap = null;
  }
}
