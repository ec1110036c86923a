/*
 * Callbacks the edit-profile presenter uses to show fetched profile data, set up images, read
 * Base64 image data and report an uploaded proof file.
 */
package com.calvarix.lubiportal.ui.edituser;

import com.calvarix.lubiportal.ui.base.BaseView;
import com.calvarix.lubiportal.ui.userprofile.UserProfileModel;

import java.io.File;

public interface EditUserProfileView extends BaseView {

    void setupImage();

    void onFetchProfileData(UserProfileModel userProfileModel);

    String getImageDataBase64();

    void onUploadProofImage(File fileOne);
}
