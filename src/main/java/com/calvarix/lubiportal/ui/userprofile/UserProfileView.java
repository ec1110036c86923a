/*
 * Receives the parsed profile from the presenter, or null when reading the response failed.
 */
package com.calvarix.lubiportal.ui.userprofile;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface UserProfileView extends BaseView{
    void onFetchCompanyDetailResponse(UserProfileModel model);
}
