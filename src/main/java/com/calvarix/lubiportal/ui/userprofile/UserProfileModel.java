/*
 * Holds the two parsed records behind the profile screen: the contact's own record and its related
 * company record. The no-argument constructor fills both with empty ModelEntryData, so a parse
 * that finds neither section still returns non-null records unless a setter replaces them.
 */
package com.calvarix.lubiportal.ui.userprofile;

import com.calvarix.lubiportal.data.model.ModelEntryData;

public class UserProfileModel {
  ModelEntryData userModel;
  ModelEntryData companyModel;

  public UserProfileModel(){
    companyModel = new ModelEntryData();
    userModel = new ModelEntryData();
  }

  public UserProfileModel(ModelEntryData userModel, ModelEntryData companyModel) {
    this.userModel = userModel;
    this.companyModel = companyModel;
  }

  public ModelEntryData getUserModel() {
    return userModel;
  }

  public void setUserModel(ModelEntryData userModel) {
    this.userModel = userModel;
  }

  public ModelEntryData getCompanyModel() {
    return companyModel;
  }

  public void setCompanyModel(ModelEntryData companyModel) {
    this.companyModel = companyModel;
  }
}
