/*
 * Talks to the backend for the scheme detail screen. It sends JSON request bodies through the API
 * call helper and hands the parsed results back to the attached view. Both requests show a
 * progress dialog first and hide it in every callback path that fires. Results reach the view
 * through runOnUiThread, so view updates run on the main thread whatever thread the callback
 * arrives on. The session and contact ids come from the shared preference held by the base
 * presenter, so the user must already be signed in before either call.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.scheme.SchemeDetail;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SchemeDetailPresenterImpl<V extends SchemeDetailView> extends BasePresenterImpl<V>
        implements SchemeDetailPresenter<V> {

    @Override
    public void fetchSchemeDetails(final String schemeId) {
        // The dialog opened here is closed in both success() and onError(), so no later step has
        // to close it.
        getView().showProgressDialog("Load scheme details..");
        JSONObject issuedObject = new JSONObject();
        try {
            issuedObject.put("session", getPreference().getSession());
            issuedObject.put("contact_id", getPreference().getContactId());
            issuedObject.put("scheme_id", schemeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("biz_get_scheme_data", issuedObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response_) {
                        getView().hideProgressDialog();

                        if (response_.isSuccessful()) {
                            try {
                                // The whole body is read as a string and mapped onto SchemeDetail
                                // by Gson. The body can be read only once, so it must not be read
                                // again elsewhere.
                                SchemeDetail schemeDetail = new Gson().fromJson(response_.body().string(), new TypeToken<SchemeDetail>() {
                                }.getType());
                                getActivity().runOnUiThread(() -> getView().onFetchSchemeDetails(schemeDetail));
                            } catch (IOException e) {
                                e.printStackTrace();
                                // A read failure is shown as the empty-state layout, the same as
                                // an HTTP error or a network error.
                                getActivity().runOnUiThread(() -> getView().showNoDataLayout());
                            }
                        } else
                            getActivity().runOnUiThread(() -> getView().showNoDataLayout());
                    }

                    @Override
                    public void onError(ModelError error) {
                        // Transport and handled errors end in the same empty-state layout, and no
                        // error text is shown.
                        getView().hideProgressDialog();
                        getActivity().runOnUiThread(() -> getView().showNoDataLayout());
                    }
                });
    }

    /**
     * Builds a nested body with session at the top, args holding the contact id, scheme id and
     * module name, and value_list holding the entry fields. The record is always created with
     * approval status "pending" and today's date.
     */
    @Override
    public void addRequest(String productName, String schemeId, String srNo, String quantity, String invoiceDate, String invoiceNo) {
        getView().showProgressDialog("Loading..");
        JSONObject issuedObject = new JSONObject();
        try {
            issuedObject.put("session", getPreference().getSession());
            JSONObject args = new JSONObject();
            JSONObject valueList = new JSONObject();
            valueList.put("sr_no", srNo);
            valueList.put("assigned_user_id", getPreference().getUserID());
            valueList.put("assigned_user_name", getPreference().getUserName());
            valueList.put("name", productName);
            valueList.put("approval_status_c", "pending");
            // The entry date is taken on the device at send time, not from the invoice date the
            // user entered.
            valueList.put("date_entered", DateUtils.formatCurrentDate());
            valueList.put("quantity", quantity);
            valueList.put("invoice_date", invoiceDate);
            valueList.put("invoice_no", invoiceNo);

            args.put("contact_id", getPreference().getContactId());
            args.put("scheme_id", schemeId);
            args.put("value_list", valueList);

            args.put("module_name", "biz_Dealer_sub_purchase_entry");
            issuedObject.put("args", args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike fetchSchemeDetails, this request goes through a fresh ApiCall instance rather
        // than the one from the base presenter.
        new ApiCall().performApiCallToGetResponseBody("biz_setPurchaseRequest", issuedObject.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response_) {
                        getView().hideProgressDialog();
                        // When the response is not successful, there is no else branch: the dialog
                        // is hidden, and neither onRequestSuccess nor onRequestFailure is called.
                        if (response_.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response_.body().string());
                                // The outcome depends on the "success" field. For example,
                                // {"success":true,"message":"Saved"} calls
                                // onRequestSuccess("Saved"), {"success":true} uses the default
                                // success text, and {"success":false} or a body with no "success"
                                // field reports the default failure text.
                                if (!jsonObject.isNull("success")) {
                                    if (jsonObject.getBoolean("success")) {
                                        if (!jsonObject.isNull("message"))
                                            getActivity().runOnUiThread(() ->
                                            {
                                                try {
                                                    // The message is read inside the posted lambda. That
                                                    // is why the JSONException is caught here and not by
                                                    // the outer catch.
                                                    getView().onRequestSuccess(jsonObject.getString("message"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            });

                                        else
                                            getActivity().runOnUiThread(() -> getView().onRequestSuccess("Record save successfully!"));

                                    } else {
                                        if (!jsonObject.isNull("message"))
                                            getActivity().runOnUiThread(() ->
                                            {
                                                try {
                                                    getView().onRequestFailure(jsonObject.getString("message"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            });

                                        else
                                            getActivity().runOnUiThread(() -> getView().
                                                    onRequestFailure("Record not saved.Please try again"));
                                    }
                                } else
                                    getActivity().runOnUiThread(() -> getView().
                                            onRequestFailure("Record not saved.Please try again"));
                            } catch (JSONException | IOException e) {
                                // A body that is not JSON, or a "success" value that is not a
                                // boolean, ends here and is reported as an unsaved record.
                                e.printStackTrace();
                                getActivity().runOnUiThread(() -> getView().
                                        onRequestFailure("Record not saved.Please try again"));
                            }
                        }
                    }

                    @Override
                    public void onError(ModelError error) {
                        getView().hideProgressDialog();
                        getActivity().runOnUiThread(() -> getView().
                                onRequestFailure("Record not saved.Please try again"));
                    }
                });
    }
}
