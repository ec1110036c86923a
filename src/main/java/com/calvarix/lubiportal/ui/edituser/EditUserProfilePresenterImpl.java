/*
 * Loads and saves the signed-in user's contact record and its linked company record by building
 * JSON requests for the CRM's web service methods and acting on the replies through the view,
 * stored preferences and the activity. A password change takes two requests in order:
 * passwordEncDec asks the server to encode the new password, then passes the result to
 * updatePassword, which saves it on the contact and sends the user back to the login screen. A
 * user profile save calls set_entry for Contacts, copies the username and display name into
 * preferences, then uploads the profile image through setProfileImage, which closes the screen. A
 * company save posts the Accounts fields and uses the returned record id to upload the logo and
 * KYC files, and those uploads close the screen. fetchProfileData reads both records in one
 * request and turns the reply into a UserProfileModel with parseUserDetailsResponse.
 */
package com.calvarix.lubiportal.ui.edituser;

import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.calvarix.lubiportal.data.model.ModelEntryData;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.login.LoginActivity;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelEmail;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.userprofile.UserProfileFragment;
import com.calvarix.lubiportal.ui.userprofile.UserProfileModel;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Holds no fields of its own. Each method reads the session and contact id from preferences at
 * call time, so it must run after login has stored them. Every callback except the KYC upload
 * first passes the body to RetrofitErrorHandler.isAnyCRMError and stops if that reports a CRM
 * error.
 */
public class EditUserProfilePresenterImpl <V extends EditUserProfileView> extends BasePresenterImpl<V> implements EditUserProfilePresener<V> {

    /**
     * encNewPwd must be the server-encoded form that passwordEncDec obtains. The request's
     * name_value_list carries the contact id, which selects the record to update, and password_c.
     */
    @Override
    public void updatePassword(String newPwd, String encNewPwd) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("module_name", "Contacts");
            JSONArray detailArray = new JSONArray();

            JSONObject idObj = new JSONObject();
            idObj.put("name", "id");
            idObj.put("value", getPreference().getContactId());
            detailArray.put(idObj);

            JSONObject pwdObj = new JSONObject();
            pwdObj.put("name", "password_c");
            pwdObj.put("value", encNewPwd);
            detailArray.put(pwdObj);

            jsonObject.put("name_value_list", detailArray);
        } catch (JSONException e) {
            // The exception is only printed, so the request still goes out with whatever fields
            // were added before the failure.
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("set_entry", jsonObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                // Closes the progress dialog that passwordEncDec opened before the first request
                // of the chain.
                getView().hideProgressDialog();
                if (response.body() != null) {
                    try {
                        String responseData = response.body().string();
                        if(!RetrofitErrorHandler.isAnyCRMError(getActivity(),responseData)) {
                            JSONObject jsonObject = new JSONObject(responseData);
                            // The server confirms the save by returning a non-empty id. A missing
                            // or empty id is reported as a connection failure and leaves the
                            // stored password unchanged.
                            if (jsonObject.has("id")) {
                                if (!jsonObject.get("id").toString().isEmpty()) {
                                    // Stores newPwd as the user typed it, not encNewPwd, then
                                    // opens LoginActivity and finishes this screen so the user
                                    // signs in again.
                                    getPreference().setPassword(newPwd);

                                    BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_pwd_updated_successfully"));

                                    Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                    getActivity().startActivity(loginIntent);
                                    getActivity().finish();
                                } else {
                                    BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_connection_failed"));
                                }
                            } else {
                                BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_connection_failed"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
            }
        });
    }

    /**
     * Shows a loading dialog, then requests the contact record along with the fields of its linked
     * account through the accounts relationship. The parsed model reaches the view on the UI
     * thread.
     */
    @Override
    public void fetchProfileData() {
        getActivity().runOnUiThread(() -> {
            getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
        });
        // Field names of the Accounts edit layout, read from the local database, decide which
        // company fields the server returns.
        ArrayList<String> companyFields = getDBHandler().getLayoutFields("Accounts", "edit");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("module_name", "Contacts");
            jsonObject.put("id", getPreference().getContactId());

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("relationship_name", "accounts");

            JSONArray jsonArray1 = new JSONArray();

            if (!companyFields.isEmpty()) {

                for (int i = 0; i < companyFields.size(); i++) {

                    jsonArray1.put(companyFields.get(i));
                }
            }
            // "id" is always added last. An empty layout list gives related_fields ["id"], and a
            // list such as ["name","phone_office"] gives ["name","phone_office","id"].
            jsonArray1.put("id");
            jsonObject1.put("related_fields", jsonArray1);
            jsonObject.put("link_name_to_fields_array", jsonObject1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("biz_custom_getentry", jsonObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String responseString = response.body().string();

                        if(!RetrofitErrorHandler.isAnyCRMError(getActivity(),responseString)) {
                            // Parsing runs inside the callback, and only the view update is posted
                            // to the UI thread.
                            UserProfileModel userModel = parseUserDetailsResponse(responseString);
                            getActivity().runOnUiThread(() -> {
                                getView().onFetchProfileData(userModel);
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the body cannot be read, the dialog is closed and the view falls back
                        // to its no-data layout.
                        getView().hideProgressDialog();
                        getView().showNoDataLayout();
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                getView().showNoDataLayout();
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
            }
        });
    }

    /**
     * First half of a password change. It opens a loading dialog that stays open until
     * updatePassword's reply arrives, or until this reply fails to parse.
     */
    @Override
    public void passwordEncDec(String newPwd, String pwdFormat) {
        getActivity().runOnUiThread(() -> {
            getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
        });
        JSONObject jsonRequestObject = new JSONObject();
        try {
            jsonRequestObject.put("session", getPreference().getSession());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("password", newPwd);
            jsonObject.put("password_format", pwdFormat);
            jsonRequestObject.put("args", jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("biz_password_encrypt_decrypt", jsonRequestObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String responseStr = response.body().string();
                        if(!RetrofitErrorHandler.isAnyCRMError(getActivity(),responseStr)) {
                            JSONObject object = new JSONObject(responseStr);
                            // The reply's "password" member holds the encoded password. Passing it
                            // to updatePassword sends the second request, so the new password is
                            // never saved without this step.
                            String encPwd = object.get("password").toString();

                            updatePassword(newPwd, encPwd);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        getView().hideProgressDialog();
                        // A body that cannot be read or parsed closes the dialog and shows a
                        // connection-failure toast, and no update request is sent.
                        BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_connection_failed"));
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
            }
        });
    }

    /**
     * Saves the edited contact fields with set_entry. After a confirmed save it refreshes the
     * stored username and display name, then uploads imgAl as the profile image.
     */
    @Override
    public void updateUserProfile(ArrayList<ModelNameValue> alUser, ArrayList<ModelFile> imgAl) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("module_name", "Contacts");

            JSONArray nameValAr = new JSONArray();
            ModelNameValue modelNameValue = new ModelNameValue();
            modelNameValue.setKey("id");
            modelNameValue.setValue(getPreference().getContactId());
            // The id entry is appended to the caller's list itself, so the list comes back one
            // entry longer, and passing the same list again sends two id entries.
            alUser.add(modelNameValue);
            for (int index = 0; index < alUser.size(); ++index) {
                JSONObject nameVal = new JSONObject();
                nameVal.put("name", alUser.get(index).getKey());
                nameVal.put("value", alUser.get(index).getValue());
                nameValAr.put(nameVal);
            }
            jsonObject.put("name_value_list", nameValAr);
            BaseUtils.showLog(jsonObject.toString());
            getApiCall().performApiCallToGetResponseBody("set_entry", jsonObject.toString())
                    .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                @Override
                public void success(Response<ResponseBody> response) {
                    getView().hideProgressDialog();
                    // This static flag is set as soon as any reply arrives, before the body is
                    // checked.
                    UserProfileFragment.isProfileUpdated = true;
                    if (response.body() != null) {
                        try {
                            String responseString = response.body().string();
                            if(!RetrofitErrorHandler.isAnyCRMError(getActivity(),responseString)) {
                                JSONObject responseObject = new JSONObject(responseString);
                                if (responseObject.has("entry_list")) {
                                    BaseUtils.showToast(getActivity(), getLocalizer().getString("lbl_profile_update"));
                                    ArrayList<ModelNameValue> alUserDetail = new ArrayList<>();
                                    // entry_list is an object keyed by field name, each holding an
                                    // object whose "value" is kept. For example,
                                    // {"first_name":{"value":"A"}} gives key first_name and value
                                    // A.
                                    JSONObject nameValObj = responseObject.getJSONObject("entry_list");
                                    JSONArray namesArray = nameValObj.names();
                                    for (int index = 0; namesArray != null && index < namesArray.length(); ++index) {
                                        ModelNameValue modelNameValue = new ModelNameValue();
                                        JSONObject valObj = nameValObj.getJSONObject(namesArray.getString(index));
                                        modelNameValue.setKey(namesArray.getString(index));
                                        modelNameValue.setValue(valObj.get("value").toString());
                                        alUserDetail.add(modelNameValue);
                                    }
                                    String firstName = "";
                                    String lastName = "";
                                    for (int position = 0; position < alUserDetail.size(); position++) {
                                        ModelNameValue modelNameValue = alUserDetail.get(position);
                                        if (modelNameValue.getKey().equals("username_c")) {
                                            getPreference().setUserName(modelNameValue.getValue());
                                        }
                                        if (modelNameValue.getKey().equals("first_name")) {
                                            firstName = modelNameValue.getValue();
                                        }
                                        if (modelNameValue.getKey().equals("last_name")) {
                                            lastName = modelNameValue.getValue();
                                        }
                                    }
                                    // First and last name are joined with a space, and a missing
                                    // one stays empty. Only first_name "A" gives "A ", with a
                                    // trailing space.
                                    getPreference().setDisplayName(firstName + " " + lastName);
                                    // The image upload starts only after a confirmed save, and it
                                    // is the step that closes the activity.
                                    setProfileImage(imgAl);
                                } else {
                                    BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_connection_failed"));
                                }
                            }
                        } catch (JSONException | IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_connection_failed"));
                    }
                }

                @Override
                public void onError(ModelError error) {
                    DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
                }
            });
        } catch (Exception e) {
            // This catch covers failures while building the request. Because the enqueue sits
            // inside the try, a failure there means nothing is sent.
            e.printStackTrace();
        }
    }

    /**
     * Shows a loading dialog and posts the company fields to checkDuplicateEntry. With the
     * returned Accounts id it starts the KYC and logo uploads, or finishes at once when there are
     * none.
     */
    @Override
    public void updateCompanyProfile(ArrayList<ModelNameValue> alComNameVal, ArrayList<ModelEmail> emailList, ArrayList<ModelFile> companyLogoFileAl, ArrayList<ModelFile> kycFileAl) {
        getActivity().runOnUiThread(() -> {
            getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
        });
        AppUtils.getNameValueFromKey(alComNameVal, "attachment_c");
        // The KYC file count only decides whether kyc_status is added to the request.
        String params = getSaveCompanyProfileParams(alComNameVal, emailList, kycFileAl.size());
        getApiCall().performApiCallToGetResponseBody("checkDuplicateEntry", params)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                UserProfileFragment.isProfileUpdated = true;
                // This callback also checks the HTTP status, and a non-success code just finishes
                // the activity.
                if (response.isSuccessful()) {
                    Log.d("R-UpdateCompanyProfile", String.valueOf(response.code()));
                    try {
                        String responseString = response.body().string();
                        if(!RetrofitErrorHandler.isAnyCRMError(getActivity(),responseString)) {
                            JSONObject responseObject = new JSONObject(responseString);
                            if (!responseObject.isNull("success")) {
                                // getString turns both a boolean true and the string "true" into
                                // "true", so either form counts as success.
                                if (responseObject.getString("success").equals("true")) {
                                    if (!responseObject.isNull("data")) {
                                        JSONObject rowObj = responseObject.getJSONObject("data");
                                        if (!rowObj.isNull("id")) {
                                            String id = rowObj.getString("id");
                                            ModelNameValue modelNameValue1 = new ModelNameValue();
                                            modelNameValue1.setKey("id");
                                            modelNameValue1.setValue(id);
                                            // The id the server returns for the Accounts record is
                                            // the target of both uploads.
                                            if (kycFileAl.size() > 0) {
                                                uploadKycDocuments(modelNameValue1.getValue(), kycFileAl);
                                            }
                                            // The proof image and KYC uploads finish the activity themselves when they complete
                                            boolean isCompletedExe = true;
                                            // Example: with 1 logo and 2 KYC files both uploads
                                            // start and the flag is false, with no logo and 2 KYC
                                            // files only the KYC upload runs and the flag is
                                            // false, and with neither the flag stays true and the
                                            // activity finishes here.
                                            if (companyLogoFileAl.size() > 0) {
                                                isCompletedExe = false;
                                                setProofImage(modelNameValue1.getValue(), companyLogoFileAl);
                                            } else {
                                                isCompletedExe = kycFileAl.size() == 0;
                                            }
                                            if (isCompletedExe) {
                                                getActivity().finish();
                                            }
                                        }
                                    }
                                } else if (!responseObject.isNull("msg")) {
                                    // A failed save that comes with a msg shows it in a dialog and
                                    // then finishes. A success without data or id leaves the
                                    // activity open with the dialog already closed.
                                    DialogUtils.showErrorDialog(getActivity(),"Error!", responseObject.getString("msg"));
                                    getActivity().finish();
                                }
                            }
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        getActivity().finish();
                    }
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void onError(ModelError error) {
                getView().hideProgressDialog();
                getActivity().finish();
            }
        });
    }

    /**
     * Sends imgAl as a multipart body built by NetworkUtils for the Accounts record whose id is
     * value. Any reply that reaches success finishes the activity without reading the body. When a
     * logo is uploaded as well, both replies finish the activity.
     */
    private void uploadKycDocuments(String value, ArrayList<ModelFile> imgAl) {
        getActivity().runOnUiThread(() -> {
            getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
        });
        MultipartBody body = NetworkUtils.getMultipartBodyForKYCRecord("Accounts", value, imgAl, getContext());
        getApiCall().saveRecordWithMultiPart(body)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                getActivity().runOnUiThread(() -> getActivity().finish());
            }

            @Override
            public void onError(ModelError error) {
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
                getView().hideProgressDialog();
                getActivity().finish();
            }
        });
    }

    /**
     * Builds the checkDuplicateEntry body. It carries the session, the module name, the field list
     * under nameValueList rather than set_entry's name_value_list, and the contact id at the top
     * level.
     */
    private String getSaveCompanyProfileParams(final ArrayList<ModelNameValue> alComNameVal, ArrayList<ModelEmail> emailList, int kycfileSzie) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("module_name", "Accounts");

            JSONArray nameValAr = new JSONArray();
            try {
                for (int index = 0; index < alComNameVal.size(); ++index) {
                    // The key match ignores case. The entry's own value is replaced by a Gson JSON
                    // array of emailList, so every address goes in that one field.
                    if (alComNameVal.get(index).getKey().equalsIgnoreCase("email1")) {
                        String emailEntryList = new Gson().toJson(emailList);
                        JSONObject nameVal = new JSONObject();
                        nameVal.put("name", alComNameVal.get(index).getKey());
                        nameVal.put("value", emailEntryList);
                        nameValAr.put(nameVal);
                    } else {
                        JSONObject nameVal = new JSONObject();
                        nameVal.put("name", alComNameVal.get(index).getKey());
                        nameVal.put("value", alComNameVal.get(index).getValue());
                        nameValAr.put(nameVal);
                    }
                }

                // kyc_status "Pending for approval" is sent only when at least one KYC file goes
                // with the save.
                if (kycfileSzie != 0) {
                    JSONObject nameVal = new JSONObject();
                    nameVal.put("name", "kyc_status");
                    nameVal.put("value", "Pending for approval");
                    nameValAr.put(nameVal);
                }
            } catch (JSONException e) {
                // A failure here keeps the fields added so far, and the body is still completed
                // with nameValueList and contact_id.
                e.printStackTrace();
            }

            jsonObject.put("nameValueList", nameValAr);
            jsonObject.put("contact_id", getPreference().getContactId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getView().showLog("CM-CompanyProfile Params" + jsonObject.toString());
        return jsonObject.toString();
    }

    /**
     * Uploads imgAl as the contact's image through a multipart body for the Contacts record. The
     * stored image path follows the reply, and then the view redraws the image and the activity
     * closes.
     */
    @Override
    public void setProfileImage(ArrayList<ModelFile> imgAl) {
        MultipartBody body = NetworkUtils.getMultipartBodyForSaveRecord("Contacts", getPreference().getContactId(), imgAl, getContext());
        getApiCall().setImageMultipart(body)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String responseString = response.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), responseString)) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            // A true success with an image_url stores that URL, a false success
                            // clears the path to "", and a reply without "success" leaves the
                            // stored path as it was.
                            if (jsonObject.has("success")) {
                                if (jsonObject.getBoolean("success")) {
                                    if (!jsonObject.isNull("image_url")) {
                                        String strUrl = jsonObject.getString("image_url");
                                        getPreference().setImagePath(strUrl);
                                    }
                                } else {
                                    getPreference().setImagePath("");
                                }
                            }
                            // Runs whenever there is no CRM error, whatever success said, so the
                            // screen closes even when the upload reports failure.
                            getActivity().runOnUiThread(() -> {
                                getView().setupImage();
                                getActivity().finish();
                            });
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
            }
        });
    }

    /**
     * Uploads imgAl as the image of the Accounts record with the given id. A loading dialog is
     * shown first and then closed when the reply arrives.
     */
    @Override
    public void setProofImage(String id, ArrayList<ModelFile> imgAl) {
        getActivity().runOnUiThread(() -> {
            getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
        });

        MultipartBody body = NetworkUtils.getMultipartBodyForSaveRecord("Accounts", id, imgAl, getContext());
        getApiCall().setImageMultipart(body)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                // isAttach guards the view access, because the KYC upload may already have
                // finished the activity.
                if (isAttach()) getView().hideProgressDialog();
                if (response.body() != null) {
                    try {
                        String responseString = response.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), responseString)) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            if (jsonObject.has("success")) {
                                if (jsonObject.getBoolean("success")) {
                                }
                            }

                            // Finishes whenever the reply has no CRM error, whatever its success
                            // flag.
                            getActivity().runOnUiThread(() -> {
                                getActivity().finish();
                            });
                        }

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                // A failed upload shows the error, closes the dialog and finishes the activity, so
                // the screen never stays open after an upload attempt.
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
                getView().hideProgressDialog();
                getActivity().finish();
            }
        });
    }

    /**
     * The reply has optional "Accounts" and "Contacts" sections, each with an entry_list array of
     * records. Every record's name_value_list becomes a ModelEntryData set on the model as the
     * company or user entry. With several records, the last one that has a name_value_list wins.
     * On a JSONException the model is returned with whatever was set before the failure.
     */
    private UserProfileModel parseUserDetailsResponse(String responseString) {
        UserProfileModel profileModel = new UserProfileModel();
        try {
            JSONObject jsonObj = new JSONObject(responseString);
            if (!jsonObj.isNull("Accounts")) {
                JSONObject accObj = jsonObj.getJSONObject("Accounts");
                if (accObj.has("entry_list")) {
                    JSONArray entryListArray = accObj.getJSONArray("entry_list");
                    if (entryListArray.length() > 0) {
                        for (int parentCnt = 0; parentCnt < entryListArray.length(); ++parentCnt) {
                            ModelEntryData entryData = new ModelEntryData();
                            ArrayList<ModelNameValue> nameValueAl = new ArrayList<>();
                            JSONObject entryObj = entryListArray.getJSONObject(parentCnt);
                            entryData.setModuleName(entryObj.get("module_name").toString());
                            if (entryObj.has("name_value_list")) {
                                JSONObject nameValObj = entryObj.getJSONObject("name_value_list");
                                JSONArray namesArray = nameValObj.names();
                                List<String> stringList = new ArrayList<>();
                                for (int counter = 0; namesArray != null && counter < namesArray.length(); counter++) {
                                    stringList.add(namesArray.getString(counter));
                                }
                                // The keys are copied in the order names() yields them, so the
                                // resulting list follows that order, not the order of fields in
                                // the raw JSON.
                                JSONArray jsonArray = new JSONArray(stringList);
                                for (int counter = 0; counter < jsonArray.length(); ++counter) {
                                    JSONObject valObj = nameValObj.getJSONObject(jsonArray.getString(counter));
                                    ModelNameValue nameValue = new ModelNameValue();
                                    nameValue.setKey(jsonArray.getString(counter));
                                    // Each value is taken through toString, so numbers, booleans
                                    // and JSON null arrive as their text form.
                                    nameValue.setValue(valObj.get("value").toString());
                                    nameValueAl.add(nameValue);
                                }
                                entryData.setNameValueAl(nameValueAl);
                                profileModel.setCompanyModel(entryData);
                            }
                        }
                    }
                }
            }

            // Parsed the same way as the Accounts section, but the result is stored as the user
            // entry.
            if (!jsonObj.isNull("Contacts")) {
                JSONObject userDetailsObj = jsonObj.getJSONObject("Contacts");
                if (userDetailsObj.has("entry_list")) {
                    JSONArray entryListArray = userDetailsObj.getJSONArray("entry_list");
                    if (entryListArray.length() > 0) {
                        for (int index = 0; index < entryListArray.length(); ++index) {
                            ModelEntryData entryData = new ModelEntryData();
                            ArrayList<ModelNameValue> nameValueAl = new ArrayList<>();
                            JSONObject entryObj = entryListArray.getJSONObject(index);
                            entryData.setModuleName(entryObj.get("module_name").toString());
                            if (entryObj.has("name_value_list")) {
                                JSONObject nameValObj = entryObj.getJSONObject("name_value_list");
                                JSONArray namesArray = nameValObj.names();
                                List<String> stringList = new ArrayList<>();
                                for (int counter = 0; namesArray != null && counter < namesArray.length(); counter++) {
                                    stringList.add(namesArray.getString(counter));
                                }
                                JSONArray jsonArray = new JSONArray(stringList);
                                for (int counter = 0; counter < jsonArray.length(); ++counter) {
                                    JSONObject valObj = nameValObj.getJSONObject(jsonArray.getString(counter));
                                    ModelNameValue nameValue = new ModelNameValue();
                                    nameValue.setKey(jsonArray.getString(counter));
                                    nameValue.setValue(valObj.get("value").toString());
                                    nameValueAl.add(nameValue);
                                }
                                entryData.setNameValueAl(nameValueAl);
                                profileModel.setUserModel(entryData);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Never null. A reply with neither section gives an empty UserProfileModel.
        return profileModel;
    }
}
