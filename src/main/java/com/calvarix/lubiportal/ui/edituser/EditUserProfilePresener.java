/*
 * Presenter contract for the edit-profile screen, tied to an EditUserProfileView through
 * BasePresenter. It covers loading profile data, saving the user and company profiles together
 * with their file lists, changing the password, and keeping chosen profile or proof images.
 */
package com.calvarix.lubiportal.ui.edituser;

import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEmail;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;

import java.util.ArrayList;

public interface EditUserProfilePresener<V extends EditUserProfileView> extends BasePresenter<V> {

    void passwordEncDec(String oldPass, String newPass);

    void fetchProfileData();

    void updateUserProfile(ArrayList<ModelNameValue> arrayList,ArrayList<ModelFile> profile);

    void updateCompanyProfile(ArrayList<ModelNameValue> arrayList,ArrayList<ModelEmail> contactArray,ArrayList<ModelFile> logo,ArrayList<ModelFile> proofImages);

    void updatePassword(String oldPassword, String newPassword);

    void setProofImage(String fieldlabel, ArrayList<ModelFile> pImage);

    void setProfileImage(ArrayList<ModelFile> profileImage);

}
