/*
 * Runs the reset-password flow against the CRM web service, with each step posting a JSON string
 * through getApiCall and answering through the view. performCRMLogin stores a session id in
 * preferences and then calls verifyLink. verifyLink, passwordEncDec and updatePassword all read
 * that stored session, so one must exist before they run. A verified link gives the view a contact
 * id; on submit, passwordEncDec converts the plain password and chains into updatePassword, which
 * writes it to the contact. Failures surface as dialogs, toasts or an expired-link callback rather
 * than as exceptions.
 */
package com.calvarix.lubiportal.ui.deepLink;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.splash.model.CRMLogin;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

class DeepLinkPresenterImpl<V extends DeepLinkNavigator> extends BasePresenterImpl<V>
        implements DeepLinkPresenter<V> {

    /**
     * Logs in with the CRM credentials kept in preferences, decrypting the stored password through
     * AppUtils first. When the reply carries an id, it saves that id as the session and goes on to
     * verifyLink with the same token.
     */
    @Override
    public void performCRMLogin(String token) {

        JSONObject params = new JSONObject();

        // If building any field throws, the exception is only printed and the request is still
        // sent with whatever fields were added before it.
        try {
            // region For Authentication
            JSONObject user_auth = new JSONObject();
            user_auth.put("user_name", getPreference().getCRMUserName());
            user_auth.put("password", AppUtils.getdecryptedPassword(getPreference().getCRMUserPassword()));

            params.put("user_auth", user_auth);
            params.put("application", "");
            // name_value_list is sent as a string holding a JSON array literal, not as a
            // JSONArray.
            params.put("name_value_list", "[\"id\"]");
            params.put("user_details", "");
            params.put("language", "en_us");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //endregion

        getApiCall().performApiCallToGetResponseBody("login", params.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                // A null body leaves the callback without any message.
                if (response.body() != null) {
                    JSONObject jsonObject;
                    try {
                        // The text is parsed with org.json first and then re-serialized for Gson,
                        // so malformed text fails as a JSONException caught below.
                        jsonObject = new JSONObject(response.body().string());
                        CRMLogin crmLogin = new Gson().fromJson(jsonObject.toString(), new TypeToken<CRMLogin>() {
                        }.getType());
                        // With no id in the reply, the stored session stays as it was and no
                        // verification runs.
                        if (crmLogin.getId() != null) {
                            // The session must be stored before verifyLink, which reads it from
                            // preferences to build its request.
                            getPreference().setSession(crmLogin.getId());
                            verifyLink(token);
                        } else {
                            // The dialog is posted through runOnUiThread, so it appears on the
                            // main thread whichever thread delivers the callback.
                            getActivity().runOnUiThread(() -> DialogUtils.showErrorDialog(getActivity(), "CRM Authentication", "CRM Authentication failed!"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> DialogUtils.showErrorDialog(getActivity(), "CRM Authentication", "CRM Authentication failed!"));
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                // Hides any progress dialog the view is showing before reporting the error.
                getView().hideProgressDialog();
                getActivity().runOnUiThread(() -> DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage()));
            }
        });
    }

    /**
     * Uses set_entry to write newEncPassword into the password_c field of the Contacts record
     * whose id is contactId. On success it clears the stored login flags and tells the view.
     */
    @Override
    public void updatePassword(String contactId, String password, String newEncPassword) {
        JSONObject params = new JSONObject();

        try {
            params.put("session", getPreference().getSession());
            params.put("module_name", "Contacts");

            // set_entry takes fields as a list of name/value objects, and the id entry selects
            // which contact is updated, e.g.
            // [{name:id,value:42},{name:password_c,value:newEncPassword}].
            JSONArray name_value_list = new JSONArray();

            JSONObject id = new JSONObject();
            id.put("name", "id");
            id.put("value", contactId);
            name_value_list.put(id);


            JSONObject password_c = new JSONObject();
            password_c.put("name", "password_c");
            password_c.put("value", newEncPassword);
            name_value_list.put(password_c);

            params.put("name_value_list", name_value_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody("set_entry", params.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                // The progress dialog opened by passwordEncDec is hidden here, once the last
                // request of the chain has answered.
                getView().hideProgressDialog();
                if (response.body() != null) {
                    try {
                        String responseData = response.body().string();
                        // When isAnyCRMError reports an error in the body, nothing more is done
                        // here.
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), responseData)) {
                            JSONObject jsonObject = new JSONObject(responseData);

                            // Success needs an id key with a non-empty value; a missing or empty
                            // id gets the connection-failed toast.
                            if (jsonObject.has("id")) {
                                if (!jsonObject.get("id").toString().isEmpty()) {
                                    // Login and remember-me flags are cleared before the view
                                    // moves on to the login screen.
                                    getPreference().setLogin(false);
                                    getPreference().setRememberMe(false);

                                    BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_pwd_updated_successfully"));
                                    getView().onPasswordUpdate();
                                } else
                                    BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_connection_failed"));
                            } else
                                BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_connection_failed"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_connection_failed"));
                    }
                }
            }

            @Override
            public void onError(ModelError e) {
                getView().hideProgressDialog();
                DialogUtils.showErrorDialog(getActivity(), e.getTitle(), e.getMessage());
            }
        });
    }

    /**
     * Sends password and passwordFormate (as password_format) to biz_password_encrypt_decrypt,
     * then passes the returned password value to updatePassword. The progress dialog shown here
     * stays up across both requests until updatePassword or an error path hides it.
     */
    @Override
    public void passwordEncDec(String contactId, String password, String passwordFormate) {
        // Shown through runOnUiThread so the call works from any thread.
        getActivity().runOnUiThread(() -> this.getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

        JSONObject params = new JSONObject();

        try {
            params.put("session", getPreference().getSession());

            JSONObject args = new JSONObject();
            args.put("password", password);
            args.put("password_format", passwordFormate);

            params.put("args", args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody("biz_password_encrypt_decrypt", params.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if (response.body() != null) {
                    try {
                        String responseData = response.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), responseData)) {
                            JSONObject jsonObject = new JSONObject(responseData);

                            // get throws JSONException if the password key is absent, which lands
                            // in the catch below as a connection-failed toast.
                            String newEncPassword = jsonObject.get("password").toString();

                            // Only newEncPassword from this response is written; contactId and
                            // password are passed through unchanged.
                            updatePassword(contactId, password, newEncPassword);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        getView().hideProgressDialog();
                        BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_connection_failed"));
                    }
                }
            }

            @Override
            public void onError(ModelError e) {
                getView().hideProgressDialog();
                DialogUtils.showErrorDialog(getActivity(), e.getTitle(), e.getMessage());
            }
        });

    }

    /**
     * Sends the link token with the stored session to verifyPortalUser. It then reports either a
     * decoded contact id or an expired link to the view.
     */
    @Override
    public void verifyLink(String token) {
        // runOnUiThread is needed here because performCRMLogin calls this method from inside its
        // network callback.
        getActivity().runOnUiThread(() -> this.getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

        JSONObject params = new JSONObject();

        try {
            params.put("session", getPreference().getSession());
            params.put("scp_access_token", token);
            params.put("lang_key", "en_us");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody("verifyPortalUser", params.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                // The dialog is hidden before any parsing, so it also goes away when the body is
                // null or a CRM error is found.
                getView().hideProgressDialog();
                if (response.body() != null) {
                    try {
                        String jsonData = response.body().string();
                        // The body is a JSON string literal wrapping escaped JSON, and
                        // JSONTokener.nextValue unwraps it to the inner text for the CRM error
                        // check.
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), new org.json.JSONTokener(jsonData).nextValue().toString())) {
                            // The inner object is then recovered by hand: the body
                            // "{\"success\":true,\"decoded_contact_id\":\"7\"}" loses its
                            // backslashes, then its first and last quote, leaving
                            // {"success":true,"decoded_contact_id":"7"}.
                            String formattedStr = jsonData.replace("\\\"", "\"");
                            JSONObject jsonObject = new JSONObject(formattedStr.substring(1, formattedStr.length() - 1));

                            // These flags are cleared for every parsed response, before success is
                            // checked, so an expired link clears them too.
                            getPreference().setLogin(false);
                            getPreference().setRememberMe(false);

                            // The link counts as valid only when success is present and true and
                            // decoded_contact_id is non-null; anything else, e.g. success false,
                            // reports expiry.
                            if (jsonObject.isNull("success") || !jsonObject.getBoolean("success") || jsonObject.isNull("decoded_contact_id")) {
                                getView().onLinkExpired("Sorry! Your reset password link has been expired.");
                                return;
                            }

                            getView().onLinkVerified(jsonObject.getString("decoded_contact_id"));
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        // A body that cannot be unwrapped or parsed is treated the same as an
                        // expired link.
                        getView().onLinkExpired("Sorry! Your reset password link has been expired.");
                    }
                }
            }

            @Override
            public void onError(ModelError e) {
                getView().hideProgressDialog();
                DialogUtils.showErrorDialog(getActivity(), e.getTitle(), e.getMessage());
            }
        });
    }
}
