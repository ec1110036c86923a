/*
 * Registers a new lead with a CRM web service through a chain of up to three asynchronous
 * requests. checkIfAlreadyRegistered looks up leads by email, and when none match,
 * checkIfAlreadyPhoneExists looks them up by mobile number. When that also finds none,
 * performSignUp posts the form as a set_entry request. Each request body is a JSON string carrying
 * the stored session and the module name Leads. A match at either check stops the chain with a
 * localized toast, and network errors show an error dialog. This class hides the view's progress
 * dialog but never shows it.
 */
package com.calvarix.lubiportal.ui.signup;

import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.model.ModelSignUp;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.login.parser.LoginDataResponseParser;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SignUpPresenterImpl<V extends SignUpView> extends BasePresenterImpl<V> implements SignUpPresenter<V> {

    /**
     * Api call to perform SignUp
     *
     * @param modelSignUp
     */
    @Override
    public void performSignUp(ModelSignUp modelSignUp) {

        // Flattens the form model into name/value pairs; each pair becomes a {name, value} object
        // in name_value_list, so two pairs produce a two-element array.
        ArrayList<ModelNameValue> arrayList = BaseUtils.getNameValuePairOfSignupData(getActivity(), modelSignUp);

        //Now setting to jsonobject
        JSONObject param = new JSONObject();
        // A JSONException is only printed, so the request below is still sent with whatever had
        // been added to param by then.
        try {
            param.put("session", getPreference().getSession());
            param.put("module_name", "Leads");
            JSONArray array = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++) {
                JSONObject obj = new JSONObject();
                obj.put("name", arrayList.get(i).getKey());
                obj.put("value", arrayList.get(i).getValue());
                array.put(obj);
            }
            param.put("name_value_list", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent asynchronously. success receives the raw body, and onError receives a ModelError
        // whose title and message feed the error dialog.
        getApiCall().performApiCallToGetResponseBody("set_entry", param.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        // Hidden before any parsing, so the dialog closes even when the body is
                        // missing or cannot be read.
                        getView().hideProgressDialog();
                        if (response.body() != null) {
                            try {
                                // string() consumes the body, so the text is kept in mRes and used
                                // for both the CRM error check and the JSON parse.
                                String mRes = response.body().string();
                                if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), mRes)) {
                                    JSONObject responseData = new JSONObject(mRes);
                                    // Success needs an id key with a non-empty string form; a
                                    // response such as {"id":""} or one without id ends silently
                                    // with no callback to the view.
                                    if (responseData.has("id") && !responseData.get("id").toString().isEmpty()) {
                                        getView().onSignUpSuccess();
                                    }
                                }

                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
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

    @Override
    public void checkIfAlreadyRegistered(final String email, ModelSignUp modelSignUp) {
        String query = "leads.id in (SELECT eabr.bean_id FROM email_addr_bean_rel eabr " +
                "JOIN email_addresses ea ON (ea.id = eabr.email_address_id) WHERE eabr.deleted=0 " +
                "AND ea.email_address = '"+escapeSql(email)+"' " +
                "AND leads_cstm.division_c LIKE '%Pumps%')";

        // Asks get_entry_list for only the id and email1 fields, from offset 0 and among
        // non-deleted records; the phone check builds the same shape.
        JSONObject params = new JSONObject();
        try {
            params.put("session", getPreference().getSession());
            params.put("module_name", "Leads");
            params.put("query", query);
            params.put("order_by", "");
            params.put("offset", "0");
            JSONArray array = new JSONArray();
            array.put("id");
            array.put("email1");
            params.put("select_fields", array);
            params.put("link_name_to_fields_array", "");
            params.put("max_results", "");
            params.put("deleted", "0");
            params.put("favorites", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("get_entry_list", params.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        if (response.body() != null) {
                            try {
                                String mRes = response.body().string();
                                if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), mRes)) {
                                    LoginDataResponseParser parser = new LoginDataResponseParser(getActivity());
                                    // The result count is compared as a string, so only exactly
                                    // "0" moves on to the phone check; "1" or more means the email
                                    // is taken.
                                    if (parser.parseLoginData(mRes).getResultCount().equals("0")) {
                                        checkIfAlreadyPhoneExists(modelSignUp);
                                    } else {
                                        // The dialog is hidden here because the chain stops; on
                                        // the zero-count path it stays visible while the phone
                                        // check runs.
                                        getView().hideProgressDialog();
                                        BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_email_exists"));
                                    }
                                }
                            } catch (IOException e) {
                                // A failed body read stops the chain and closes the dialog.
                                e.printStackTrace();
                                getView().hideProgressDialog();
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
     * Second step of the chain: it uses the same request shape as the email check but matches
     * Pumps-division leads by exact mobile number.
     */
    private void checkIfAlreadyPhoneExists(final ModelSignUp modelSignUp) {
        String query = "leads_cstm.division_c LIKE '%Pumps%' " +
                "AND leads.phone_mobile='" + escapeSql(modelSignUp.getPhoneNumber()) + "'";

        JSONObject params = new JSONObject();
        try {
            params.put("session", getPreference().getSession());
            params.put("module_name", "Leads");
            params.put("query", query);
            params.put("order_by", "");
            params.put("offset", "0");
            JSONArray array = new JSONArray();
            array.put("id");
            array.put("email1");
            params.put("select_fields", array);
            params.put("link_name_to_fields_array", "");
            params.put("max_results", "");
            params.put("deleted", "0");
            params.put("favorites", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("get_entry_list", params.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        if (response.body() != null) {
                            try {
                                String mRes = response.body().string();
                                if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), mRes)) {
                                    LoginDataResponseParser parser = new LoginDataResponseParser(getActivity());
                                    // Zero matches here submits the same model, so within this
                                    // chain performSignUp runs only after both the email and phone
                                    // checks return "0".
                                    if (parser.parseLoginData(mRes).getResultCount().equals("0")) {
                                        performSignUp(modelSignUp);
                                    } else {
                                        // Stops the chain, because a lead in the division already
                                        // uses this mobile number.
                                        getView().hideProgressDialog();
                                        BaseUtils.showToast(getActivity(), getLocalizer().getString("msg_phone_exists"));
                                    }
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                getView().hideProgressDialog();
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

    // Escapes a value for use inside a single-quoted SQL literal of the CRM query
    private static String escapeSql(String value) {
        // Backslashes are doubled before quotes are doubled, so the second replace never alters
        // the first one's output; a\'b becomes a\\''b. String.valueOf turns a null value into the
        // text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }
}
