/*
 * Drives splash startup against the CRM backend. A granted permission request triggers login,
 * whose session ID is saved and then sent with the enabled-language request, and the language
 * chosen from that list is sent with the vocabulary request. Each request goes through getApiCall
 * with a method name and a JSON body, and each success callback starts the next step or hands off
 * to the SplashView. Steps share state through preferences rather than fields, so the session must
 * be stored before the later two requests run.
 */
package com.calvarix.lubiportal.ui.splash;

import android.Manifest;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.getLanguageList.ModelLanguageList;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.splash.model.CRMLogin;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SplashPresenterImpl<V extends SplashView> extends BasePresenterImpl<V> implements SplashPresenter<V> {

    @Override
    public void performCRMLogin() {
        // If building the body fails midway, the exception is printed and the partly filled body
        // is still sent.
        JSONObject jsonBody = new JSONObject();
        try {
            JSONObject dataObj = new JSONObject();
            dataObj.put("user_name", getPreference().getCRMUserName());
            // The stored CRM password is decrypted only to build this request.
            dataObj.put("password", AppUtils.getdecryptedPassword(getPreference().getCRMUserPassword()));
            jsonBody.put("user_auth", dataObj);
            jsonBody.put("application", "");
            // name_value_list is sent as a string holding a JSON array literal, not as a JSON
            // array.
            jsonBody.put("name_value_list", "[\"id\"]");
            jsonBody.put("user_details", "");
            jsonBody.put("language", "en_us");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody("login", jsonBody.toString())
                .enqueue(this.getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        // A response without a body ends here with no dialog and no next step.
                        if (response.body() != null) {
                            try {
                                // Parsing into JSONObject first rejects malformed text with a
                                // JSONException before Gson maps it; the OkHttp body can be read
                                // only once.
                                JSONObject responseJson = new JSONObject(response.body().string());
                                Gson gson = new Gson();
                                CRMLogin loginDetails = gson.fromJson(responseJson.toString(), new TypeToken<CRMLogin>() {
                                }.getType());

                                // A non-null ID marks a successful login. It becomes the session
                                // for the next two requests, and the user ID and currency name are
                                // read from name_value_list.
                                if (loginDetails.getId() != null) {
                                    getPreference().setSession(loginDetails.getId());
                                    getPreference().setUserID(loginDetails.getNameValueList().getUserId().getValue());
                                    getPreference().setCurrencyName(loginDetails.getNameValueList().getUserCurrencyName().getValue());

                                    getEnabledLanguages();
                                } else {
                                    // A missing ID is reported with the same dialog as an
                                    // unreadable response, posted to the UI thread.
                                    SplashPresenterImpl.this.getActivity().runOnUiThread(() -> DialogUtils.showErrorDialog(
                                            SplashPresenterImpl.this.getActivity(),
                                            "CRM Authentication",
                                            "CRM Authentication failed!"));
                                }
                            } catch (JSONException | IOException e1) {
                                e1.printStackTrace();
                                SplashPresenterImpl.this.getActivity().runOnUiThread(() -> DialogUtils.showErrorDialog(
                                        SplashPresenterImpl.this.getActivity(),
                                        "CRM Authentication",
                                        "CRM Authentication failed!"));
                            }
                        }
                    }

                    @Override
                    public void onError(ModelError error) {
                        // Shows the title and message from the error model passed in for the
                        // failed call.
                        SplashPresenterImpl.this.getActivity().runOnUiThread(() -> DialogUtils.showErrorDialog(
                                SplashPresenterImpl.this.getActivity(),
                                error.getTitle(),
                                error.getMessage()));
                    }
                });
    }


    @Override
    public void checkPermission() {
        // Requests the four permissions together. TedPermission shows the rationale first and,
        // after a denial, the denied message with a button to the settings.
        TedPermission.with(getContext())
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // This callback calls the presenter's login directly, so the activity's
                        // onPermissionGranted is not reached from here.
                        performCRMLogin();
                    }

                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {

                    }
                })
                .setRationaleMessage(getContext().getResources().getString(R.string.write_storage_per_msg))
                .setDeniedMessage(getContext().getResources().getString(R.string.write_storage_per_denied_msg))
                .setGotoSettingButtonText(getContext().getResources().getString(R.string.settings))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .check();
    }

    @Override
    public void getEnabledLanguages() {

        JSONObject jsonBody = new JSONObject();
        try {
            // The request uses the session that performCRMLogin stored, so it depends on that
            // login having succeeded first.
            jsonBody.put("session", getPreference().getSession());
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody("get_enabled_languages", jsonBody.toString())
                .enqueue(this.getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        if (response.body() != null) {
                            // The body is read and mapped on the UI thread, and the view callback
                            // runs there too.
                            getActivity().runOnUiThread(() -> {
                                try {

                                    Gson gson = new Gson();
                                    // Gson maps the raw body straight to ModelLanguageList,
                                    // without the JSONObject check used at login.
                                    ModelLanguageList loginDetails = gson.fromJson(response.body().string(), new TypeToken<ModelLanguageList>() {
                                    }.getType());

                                    ((SplashView) getView()).onFetchLanguageSuccess(loginDetails);
                                } catch (IOException e) {
                                    // A read failure is only printed, so the chain stops here
                                    // without a dialog.
                                    e.printStackTrace();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ModelError e) {
                        // On a server error the title and message are shown and no further step
                        // runs.
                        DialogUtils.showErrorDialog(
                                SplashPresenterImpl.this.getActivity(),
                                e.getTitle(),
                                e.getMessage());
                    }
                });
    }

    @Override
    public void getLanguageData(String defaultLang) {
        // Sends the session, the language chosen in onFetchLanguageSuccess and a fixed message
        // key.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("session", getPreference().getSession());
            jsonBody.put("selected_lang", defaultLang);
            jsonBody.put("msg_key", "customer_portal_mobile_app_msgs");
        } catch (Exception e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody("get_language_data", jsonBody.toString())
                .enqueue(this.getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        if (response.body() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The progress dialog is hidden before the body is read, so it
                                    // closes even if reading fails.
                                    getView().hideProgressDialog();

                                    // checkForTheUpdate runs after this block whether the
                                    // vocabulary was stored, rejected as a CRM error or
                                    // unreadable, so startup continues in each case.
                                    try {

                                        String strResponse = response.body().string();
                                        // The text is stored as vocabulary only when
                                        // RetrofitErrorHandler finds no CRM error in it; an error
                                        // response leaves the previous vocabulary in place.
                                        if(!RetrofitErrorHandler.isAnyCRMError(getActivity(),strResponse))
                                        {
                                            getPreference().setLanguageVocab(strResponse);
                                        }

                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                    ((SplashView)getView()).checkForTheUpdate();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(ModelError e) {
                        // After a failed call, the update check and navigation are not reached.
                        DialogUtils.showErrorDialog(
                                SplashPresenterImpl.this.getActivity(),
                                e.getTitle(),
                                e.getMessage());
                    }
                });
    }
}
