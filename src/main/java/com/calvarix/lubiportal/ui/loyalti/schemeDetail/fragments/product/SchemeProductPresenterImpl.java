/*
 * Fetches a scheme's linked products and submits purchase requests over the app's API, reporting
 * back to the attached view. loadProductList posts a query built by getParams, parses the body
 * into records and hands them to onLoadProductList. On a null result, a parse failure or a network
 * error it shows the no-data layout instead. addRequest builds a nested JSON payload from the
 * user's session and the dialog values, posts it, and turns the response's success flag and
 * message into onRequestSuccess or onRequestFailure. Loaded records and request outcomes reach the
 * view through runOnUiThread.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.product;

import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.ui.recordList.parser.ParseRecordListResponse;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SchemeProductPresenterImpl<V extends SchemeProductListView> extends BasePresenterImpl<V>
        implements SchemeProductListPresenter<V> {


    @Override
    public void loadProductList(boolean clearRecords, String moduleId) {
        ApiCall apiCall = getApiCall();
        // moduleId is the scheme id, which getParams sends as module_id.
        apiCall.performApiCallToGetResponseBody("get_custom_list_records", getParams(moduleId)).enqueue(getActivity(),
                new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        try {
                            getView().hideProgressDialog();
                            JSONObject result = new JSONObject(response.body().string());
                            result.isNull("total_count");
                            ParseRecordListResponse parseRecordListResponse = new ParseRecordListResponse(getActivity());
                            // The parser takes JSON text, so the parsed object is turned back into
                            // a string first; a null result shows the no-data layout.
                            ArrayList<ModuleRecordData> recordList = parseRecordListResponse.parseRecordList(result.toString());
                            if (recordList != null) {
                                // Delivered on the UI thread because onLoadProductList updates the
                                // adapter and the views.
                                getActivity().runOnUiThread(() -> getView().onLoadProductList(recordList));
                            } else {
                                getView().showNoDataLayout();
                            }
                        } catch (IOException | JSONException e) {
                            e.printStackTrace();
                            getView().showNoDataLayout();
                            getView().hideProgressDialog();
                        }
                    }

                    @Override
                    public void onError(ModelError modelError) {
                        getView().showNoDataLayout();
                        getView().hideProgressDialog();
                    }
                });


    }

    @Override
    public boolean isHasMoreData() {
        return false;
    }

    @Override
    public void addRequest(String productName, String schemeId, String itemCode, String quantity, String invoiceDate, String invoiceNo) {
        // The progress dialog opened here is closed in both callbacks before any message is shown.
        getView().showProgressDialog("Loading..");
        JSONObject jsonObject = new JSONObject();
        // Payload shape is {session, args:{contact_id, scheme_id, module_name, value_list:{...}}}.
        // value_list records the entry as pending, dated with DateUtils.formatCurrentDate, with
        // the current user as assignee.
        try {
            jsonObject.put("session", getPreference().getSession());
            JSONObject jsonObject_args = new JSONObject();
            JSONObject jsonObject_valuelist = new JSONObject();
            // itemCode is the serial from the dialog, stored under sr_no.
            jsonObject_valuelist.put("sr_no", itemCode);
            jsonObject_valuelist.put("assigned_user_id",getPreference().getUserID());
            jsonObject_valuelist.put("assigned_user_name",getPreference().getCRMUserName());
            jsonObject_valuelist.put("name",productName);
            jsonObject_valuelist.put("approval_status","pending");
            jsonObject_valuelist.put("date_entered", DateUtils.formatCurrentDate());
            jsonObject_valuelist.put("quantity", quantity);
            jsonObject_valuelist.put("invoice_date", invoiceDate);
            jsonObject_valuelist.put("invoice_no", invoiceNo);
            jsonObject_args.put("contact_id", getPreference().getContactId());
            jsonObject_args.put("scheme_id", schemeId);
            jsonObject_args.put("value_list", jsonObject_valuelist);
            jsonObject_args.put("module_name", "biz_Dealer_sub_purchase_entry");

            jsonObject.put("args", jsonObject_args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiCall apiCall = new ApiCall();
        apiCall.performApiCallToGetResponseBody("biz_setPurchaseRequest", jsonObject.toString()).enqueue(getActivity(),
                new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        getView().hideProgressDialog();
                        // Outcomes: success true gives the server message, or a default saved
                        // text. success false gives the server message, or a retry text. A missing
                        // success key, an unreadable body or a transport error gives the retry
                        // text.
                        if (response.isSuccessful()) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body().string());
                                if (!jsonObject.isNull("success")) {
                                    if (jsonObject.getBoolean("success")) {
                                        if (!jsonObject.isNull("message")) {
                                            // isNull was checked above; the catch here only
                                            // handles the checked JSONException that getString
                                            // declares.
                                            getActivity().runOnUiThread(() -> {
                                                try {
                                                    getView().onRequestSuccess(jsonObject.getString("message"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            });
                                        } else {
                                            getActivity().runOnUiThread(() -> getView().onRequestSuccess("Record save successfully!"));
                                        }
                                    } else {
                                        if (!jsonObject.isNull("message")) {
                                            getActivity().runOnUiThread(() -> {
                                                try {
                                                    getView().onRequestFailure(jsonObject.getString("message"));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            });
                                        } else {
                                            getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not saved.Please try again"));
                                        }
                                    }
                                } else {
                                    getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not saved.Please try again"));
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not saved.Please try again"));
                            }
                        }


                    }

                    @Override
                    public void onError(ModelError modelError) {
                        getView().hideProgressDialog();
                        getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not saved.Please try again"));
                    }
                });

    }

    /**
     * Builds the get_custom_list_records query: records of the AOS_Products relation of the
     * biz_Scheme record moduleId, with the link field name resolved by BaseUtils. It sends deleted
     * as "0" and asks for the newest date_entered first, starting at offset 0.
     */
    private String getParams(String moduleId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject_data = new JSONObject();
        try {
            jsonObject_data.put("session", getPreference().getSession());
            jsonObject_data.put("module_name", "biz_Scheme");
            jsonObject_data.put("module_id", moduleId);
            jsonObject_data.put("link_field_name", BaseUtils.getLinkFieldName("biz_Scheme", "AOS_Products"));
            jsonObject_data.put("related_module_query", "");
            JSONArray jsonArray_related_fields = new JSONArray();
            // The adapter reads name, description and item_code_c from each record and the
            // fragment's filter reads name, so these keys must stay in this list.
            jsonArray_related_fields.put("id");
            jsonArray_related_fields.put("item_code_c");
            jsonArray_related_fields.put("description");
            jsonArray_related_fields.put("name");
            jsonArray_related_fields.put("deleted");
            jsonObject_data.put("related_fields", jsonArray_related_fields);
            jsonObject_data.put("related_module_link_name_to_fields_array", "");
            jsonObject_data.put("deleted", "0");
            jsonObject_data.put("order_by", "date_entered desc");
            jsonObject_data.put("offset", "0");
            jsonObject_data.put("limit", "");
            jsonObject.put("data", jsonObject_data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
