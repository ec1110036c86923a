/*
 * Runs the portal login as a chain of CRM web-service calls and keeps the results in shared
 * preferences and the local database. performCRMLogin stores the session id that every other
 * request sends as "session", so it has to succeed before the rest. passwordEncDec gets the
 * password in the stored form, then performPortalLogin looks up the matching contact, saves its
 * details, and starts fetchCRMData and updateDeviceToken. fetchCRMData calls fetchAllModuleFields,
 * which ends by sending the view to the dashboard. Each request is built as a JSON string, queued
 * with a RetrofitErrorHandler callback, and shows a dialog or toast when it fails.
 */
package com.calvarix.lubiportal.ui.login;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelLoginData;
import com.calvarix.lubiportal.data.model.getLanguageList.ModelLanguageList;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.login.parser.LoginDataResponseParser;
import com.calvarix.lubiportal.ui.login.parser.ModuleDataResponseParser;
import com.calvarix.lubiportal.ui.splash.model.CRMLogin;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class LoginPresenterImpl<V extends LoginView> extends BasePresenterImpl<V> implements LoginPresenter<V> {

    // Escapes a value for use inside a single-quoted SQL literal; null stays null.
    private static String escapeSql(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    @Override
    public void performPortalLogin(String username, String password) {
        JSONObject mainObject = new JSONObject();
        // If building the JSON fails, the error is only logged and the request below is still sent
        // with whatever fields were already added.
        try {
            mainObject.put("session", getPreference().getSession());
            mainObject.put("module_name", "Contacts");
            // The username and the password (already converted by passwordEncDec) are matched
            // exactly, and contacts of type plumber_fitter are excluded.
            String whereClause = "contacts_cstm.username_c = '" + escapeSql(username) + "'" + " AND " +
                    "contacts_cstm.password_c = '" + escapeSql(password) + "'" + " AND " +
                    "contacts_cstm.contact_type_c != 'plumber_fitter'";
            mainObject.put("query", whereClause);
            mainObject.put("order_by", "");
            mainObject.put("offset", "0");

            // These are the contact fields the response returns as name/value pairs; the loops
            // below read several of them by key.
            JSONArray fieldsArray = new JSONArray();
            fieldsArray.put("id");
            fieldsArray.put("username_c");
            fieldsArray.put("password_c");
            fieldsArray.put("salutation");
            fieldsArray.put("first_name");
            fieldsArray.put("last_name");
            fieldsArray.put("email1");
            fieldsArray.put("account_id");
            fieldsArray.put("title");
            fieldsArray.put("phone_work");
            fieldsArray.put("phone_mobile");
            fieldsArray.put("phone_fax");
            fieldsArray.put("register_from_c");
            fieldsArray.put("enable_portal_c");
            fieldsArray.put("is_verified_c");
            fieldsArray.put("is_approved_c");
            fieldsArray.put("contact_type_c");
            fieldsArray.put("dealer_code_c");
            fieldsArray.put("crm_uid_c");
            fieldsArray.put("branch_code_c");
            fieldsArray.put("branch_name_c");
            fieldsArray.put("account_name");
            fieldsArray.put("account_id");
            fieldsArray.put("assigned_user_name");
            fieldsArray.put("assigned_user_id");

            mainObject.put("select_fields", fieldsArray);
            mainObject.put("link_name_to_fields_array", "");
            mainObject.put("max_results", "");
            mainObject.put("deleted", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a successful performCRMLogin, the session read above is whatever was stored
        // last.
        getApiCall().performApiCallToGetResponseBody("get_entry_list", mainObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> responses) {
                if (responses.body() != null) {
                    try {
                        String response = responses.body().string();
                        // The body is parsed only when isAnyCRMError reports no error.
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), response)) {
                            LoginDataResponseParser loginDataResponseParser = new LoginDataResponseParser(getActivity());
                            ModelLoginData modelLoginData = loginDataResponseParser.parseLoginData(response);
                            Gson gson = new Gson();
                            // The parsed result is turned back into JSON so the whole login record
                            // can be saved as one preference string.
                            Type type = new TypeToken<ModelLoginData>() {
                            }.getType();
                            String json = gson.toJson(modelLoginData, type);
                            String name = "", last_name = "", dealer_id = "", sub_dealer_code = "";
                            // Scans every entry, and each later match overwrites an earlier one,
                            // so with two matching contacts the names and codes of the second are
                            // saved. If no entry matches, the empty-string defaults are saved.
                            for (int i = 0; i < modelLoginData.getEntriesAl().size(); i++) {
                                for (int j = 0; j < modelLoginData.getEntriesAl().get(i).getNameValueAl().size(); j++) {
                                    if (modelLoginData.getEntriesAl().get(i).getNameValueAl().get(j).getKey().equals("first_name")) {
                                        name = modelLoginData.getEntriesAl().get(i).getNameValueAl().get(j).getValue();
                                    }
                                    if (modelLoginData.getEntriesAl().get(i).getNameValueAl().get(j).getKey().equals("last_name")) {
                                        last_name = modelLoginData.getEntriesAl().get(i).getNameValueAl().get(j).getValue();
                                    }
                                    if (modelLoginData.getEntriesAl().get(i).getNameValueAl().get(j).getKey().equals("dealer_code_c")) {
                                        dealer_id = modelLoginData.getEntriesAl().get(i).getNameValueAl().get(j).getValue();
                                    }
                                    if (modelLoginData.getEntriesAl().get(i).getNameValueAl().get(j).getKey().equals("crm_uid_c")) {
                                        sub_dealer_code = modelLoginData.getEntriesAl().get(i).getNameValueAl().get(j).getValue();
                                    }
                                }
                            }
                            // With first_name "Ann" and last_name "Lee" this stores "Ann Lee". A
                            // missing first name leaves a leading space, as in " Lee".
                            getPreference().setDisplayName(name + " " + last_name);
                            getPreference().setLoginData(json);

                            getPreference().setDealerId(dealer_id);
                            getPreference().setSubDealerCode(sub_dealer_code);
                            // The count is compared as a string, so only the exact text "0" is
                            // treated as "no matching contact".
                            if (modelLoginData.getResultCount().equals("0")) {
                                getView().hideProgressDialog();
                                BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_invalid_username_or_pwd"));
                            } else {
                                // Only the first entry is used from here on, and an empty contact
                                // id is treated the same as wrong credentials.
                                if (!modelLoginData.getEntriesAl().get(0).getContactId().isEmpty()) {
                                    for (int i = 0; i < modelLoginData.getEntriesAl().get(0).getNameValueAl().size(); i++) {
                                        // Key matching ignores case. contact_type_c sets the
                                        // sub-dealer flag to true only when its value is
                                        // "sub_dealer" (any case) and to false for any other
                                        // value.
                                        if (modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getKey().equalsIgnoreCase("contact_type_c"))
                                            getPreference().setSubDealer(modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getValue().equalsIgnoreCase("sub_dealer"));
                                        else if (modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getKey().equalsIgnoreCase("account_id"))
                                            getPreference().setAccountId(modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getValue());
                                        else if (modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getKey().equalsIgnoreCase("account_name"))
                                            getPreference().setAccountName(modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getValue());
                                        else if (modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getKey().equalsIgnoreCase("assigned_user_name"))
                                            getPreference().setAssignedUserName(modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getValue());
                                        else if (modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getKey().equalsIgnoreCase("assigned_user_id"))
                                            getPreference().setAssignedUserId(modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getValue());
                                        else if (modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getKey().equalsIgnoreCase("branch_code_c"))
                                            getPreference().setBranchCode(modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getValue());
                                        else if (modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getKey().equalsIgnoreCase("branch_name_c"))
                                            getPreference().setBranchName(modelLoginData.getEntriesAl().get(0).getNameValueAl().get(i).getValue());
                                    }

                                    // Both branches store the contact id. Dashboard preferences
                                    // are reset only when a different contact logs in than the one
                                    // stored before, so a returning user keeps them.
                                    if (modelLoginData.getEntriesAl().get(0).getContactId()
                                            .equalsIgnoreCase(getPreference().getContactId())) {
                                        getPreference().setContactId(modelLoginData.getEntriesAl().get(0).getContactId());
                                    } else {
                                        getPreference().setContactId(modelLoginData.getEntriesAl().get(0).getContactId());
                                        getPreference().resetDashboardPreferences();
                                    }
                                    // Both calls come after setContactId because updateDeviceToken
                                    // reads the contact id back from preferences. fetchCRMData
                                    // continues the chain toward the dashboard.
                                    fetchCRMData(modelLoginData.getEntriesAl().get(0).getContactId());
                                    updateDeviceToken();
                                } else {
                                    getView().hideProgressDialog();
                                    BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_invalid_username_or_pwd"));
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Reached when the response body cannot be read. The progress dialog is
                        // not hidden on this path.
                        DialogUtils.showAlertDialog(getActivity(), getLocalizer().getString("title_unknown_error"), getLocalizer().getString("msg_unknown_error"));
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                getView().hideProgressDialog();
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
            }
        });
    }

    /**
     * Asks the server for the vocabulary of the given language code, saves the raw response as the
     * language vocabulary, and then has the view redraw its text.
     */
    @Override
    public void fetchLanguageData(String languageCode) {

        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("session", getPreference().getSession());
            mainObject.put("selected_lang", languageCode);
            mainObject.put("msg_key", "customer_portal_mobile_app_msgs");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody("get_language_data", mainObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> responses) {
                if (responses.body() != null) {
                    try {
                        String response = responses.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), response)) {
                            getPreference().setLanguageVocab(response);
                            // The view is told to rebuild its labels only after the new vocabulary
                            // is saved, and the call is posted to the UI thread.
                            getActivity().runOnUiThread(() -> getView().setUpText());
                        }
                    } catch (IOException e) {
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
     * Fetches the modules the given contact may access, hands the response to
     * ModuleDataResponseParser, and continues to fetchAllModuleFields only when parsing reports
     * success.
     */
    @Override
    public void fetchCRMData(String contact_id) {
        getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("session", getPreference().getSession());
            mainObject.put("contact_id", contact_id);
            // An empty modules_array and the fixed "en_us" code go with every request.
            mainObject.put("modules_array", "");
            mainObject.put("lang_code", "en_us");

        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody("getPortal_accessibleModules", mainObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> responses) {
                if (responses.body() != null) {
                    try {
                        String response = responses.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), response)) {
                            ModuleDataResponseParser moduleDataResponseParser = new ModuleDataResponseParser(getActivity());
                            boolean isDataParsed = moduleDataResponseParser.parseModuleDataResponse(response);
                            if (isDataParsed) {
                                fetchAllModuleFields();
                            } else {
                                // The dialog text here is fixed English rather than a localized
                                // string.
                                DialogUtils.showErrorDialog(getActivity(), "Error!", "Invalid Response!");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        DialogUtils.showErrorDialog(getActivity(), "Error!", "Invalid Response!");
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
     * Collects the keys of the accessible modules from the local database and requests their
     * layouts and fields. When those parse successfully, the view opens the dashboard.
     */
    @Override
    public void fetchAllModuleFields() {
        getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
        ArrayList<Modules> modulesArrayList = getDBHandler().getPortalAccessibleModules();

        JSONObject jsonData = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            // A null list from the database is sent as an empty modules array. Modules with an
            // empty key are skipped, so three modules with keys "A", "", "B" send ["A","B"].
            if (modulesArrayList != null) {
                for (int i = 0; i < modulesArrayList.size(); i++) {
                    if (!modulesArrayList.get(i).getModuleKey().isEmpty()) {
                        jsonArray.put(modulesArrayList.get(i).getModuleKey());
                    }
                }
            }

            jsonData.put("session", getPreference().getSession());
            // The user id sent here is the one stored by performCRMLogin.
            jsonData.put("user_id", getPreference().getUserID());
            jsonData.put("language", "en_us");
            jsonData.put("modules", jsonArray);
            jsonData.put("views", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("getLayoutAndFields", jsonData.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> responses) {
                if (responses.body() != null) {
                    try {
                        String response = responses.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), response)) {
                            ModuleDataResponseParser moduleDataResponseParser = new ModuleDataResponseParser(getActivity());
                            boolean isDataParsed = moduleDataResponseParser.parseModuleFieldsResponse(response);
                            if (isDataParsed) {
                                getView().gotoDashboard();
                            } else {
                                DialogUtils.showErrorDialog(getActivity(), "Error!", "Invalid Response!");
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        DialogUtils.showErrorDialog(getActivity(), "Error!", "Invalid Response!");
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
            }
        });
    }

    @Override
    public ModelLanguageList getLanguageData() {
        return new Gson().fromJson(getPreference().getLanguageData(),
                new TypeToken<ModelLanguageList>() {
                }.getType());
    }

    /**
     * Sends the typed password and the requested format to the server's password conversion call,
     * then logs in with the converted value.
     */
    @Override
    public void passwordEncDec(final String username, final String password, String password_format){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            JSONObject args = new JSONObject();
            args.put("password", password);
            args.put("password_format", password_format);
            jsonObject.put("args", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("biz_password_encrypt_decrypt", jsonObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> responses) {
                if (null != responses.body()) {
                    try {
                        String response = responses.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), response)) {
                            JSONObject object = new JSONObject(response);
                            // A response without a "password" key throws JSONException, which
                            // leads to the unknown-error alert below.
                            String encrypt_password = object.get("password").toString();
                            // The password passed into this method is stored, while the converted
                            // value from the server is used for the login query.
                            getPreference().setPassword(password);
                            performPortalLogin(username, encrypt_password);
                        }
                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                        DialogUtils.showAlertDialog(getActivity(), getLocalizer().getString("title_unknown_error"), getLocalizer().getString("msg_unknown_error"));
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
     * Writes the stored push device token onto the contact record whose id is in preferences. The
     * contact id therefore has to be set first, which performPortalLogin does before calling this.
     */
    @Override
    public void updateDeviceToken() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("module_name", "Contacts");

            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("name", "id");
            jsonObject1.put("value", getPreference().getContactId());

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("name", "device_token_c");
            jsonObject2.put("value", getPreference().getGCMDeviceToken());

            jsonArray.put(jsonObject1);
            jsonArray.put(jsonObject2);

            jsonObject.put("name_value_list", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("set_entry", jsonObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> responses) {
                if (responses.body() != null) {
                    try {
                        String response = responses.body().string();
                        // The result is not acted on, and a successful update leads to no further
                        // step.
                        RetrofitErrorHandler.isAnyCRMError(getActivity(), response);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failures of the token update show nothing and do not stop the login flow.
            @Override
            public void onError(ModelError error) {

            }
        });
    }

    /**
     * Logs in to the CRM with the stored CRM user name and the decrypted stored password. On
     * success it saves the session id, user id and currency name that later requests depend on,
     * then notifies the view.
     */
    @Override
    public void performCRMLogin() {
        JSONObject mainObject = new JSONObject();
        try {
            JSONObject object = new JSONObject();
            object.put("user_name", getPreference().getCRMUserName());
            object.put("password", AppUtils.getdecryptedPassword(getPreference().getCRMUserPassword()));

            mainObject.put("user_auth", object);
            mainObject.put("application", "");
            // This value is the text of a JSON array stored as a string, not a JSONArray object.
            mainObject.put("name_value_list", "[\"id\"]");
            mainObject.put("user_details", "");
            mainObject.put("language", "en_us");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody("login", mainObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> responses) {
                if (responses.body() != null) {
                    try {
                        String response = responses.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), response)) {
                            JSONObject jsonResponse = new JSONObject(response);
                            CRMLogin crmLogin = new Gson().fromJson(jsonResponse.toString(), new TypeToken<CRMLogin>() {
                            }.getType());
                            // A null id in the parsed response counts as failed authentication,
                            // and no preferences are changed.
                            if (crmLogin.getId() != null) {
                                getPreference().setSession(crmLogin.getId());
                                // Assumes the name_value_list in the response holds user_id and
                                // user_currency_name entries, since the chained getters are called
                                // without checks.
                                getPreference().setUserID(crmLogin.getNameValueList().getUserId().getValue());
                                getPreference().setCurrencyName(crmLogin.getNameValueList().getUserCurrencyName().getValue());
                                // View and dialog calls in this callback are posted to the UI
                                // thread with runOnUiThread.
                                getActivity().runOnUiThread(() -> getView().onCRMLoginSuccess());
                            } else {
                                getActivity().runOnUiThread(()
                                        -> DialogUtils.showErrorDialog(getActivity(), "CRM Authentication", "CRM Authentication failed!"));
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(()
                                -> DialogUtils.showErrorDialog(getActivity(), "CRM Authentication", "CRM Authentication failed!"));
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                getActivity().runOnUiThread(()
                        -> DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage()));
            }
        });
    }
}
