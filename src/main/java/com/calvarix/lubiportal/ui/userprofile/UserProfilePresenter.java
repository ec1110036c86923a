/*
 * Declares the profile presenter's single operation: loading contact and company data.
 */
package com.calvarix.lubiportal.ui.userprofile;

import com.calvarix.lubiportal.ui.base.BasePresenter;

public interface UserProfilePresenter<V extends UserProfileView> extends BasePresenter<V> {
    void fetchCompanyProfileData();
}
