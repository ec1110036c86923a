/*
 * Backs a purchase list screen by building JSON request bodies from the stored session and contact
 * id, sending them through performApiCallToGetResponseBody with a named server method, and
 * reporting results to the view through runOnUiThread. Every public operation follows the same
 * order: show a progress dialog, build the body, enqueue the call, then hide the dialog and route
 * to a success, failure or no-data callback. The list load parses records with
 * ParseRecordListResponse and sorts them by month. Approve/reject, update and return each pick
 * their message from the server's "message" field or, when it is absent, a fixed text. The class
 * keeps no fields of its own; view, activity, preferences and the shared api call come from
 * BasePresenterImpl.
 */
package com.calvarix.lubiportal.ui.recordList.purchaseReq;

import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.ui.recordList.parser.ParseRecordListResponse;
import com.calvarix.lubiportal.utility.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * The V bound to PurchaseListView is what lets getView() reach the list, request and return
 * callbacks used below.
 */
public class PurchasePresenterImpl<V extends PurchaseListView> extends BasePresenterImpl<V> implements PurchaseListPresenter<V> {

    /**
     * Reports that no further page exists, which matches loadPurchaseReq always asking from offset
     * "0" with an empty limit.
     */
    @Override
    public boolean isHasMoreData() {
        return false;
    }

    @Override
    public void loadPurchaseReq(boolean isPullToRefresh, String type,String fromDate,String toDate) {
        // Shown before the body is built; the success callback hides it as its first step, so it
        // goes away whether parsing then succeeds or not.
        getView().showProgressDialog("Load purchase list..");
        JSONObject object = new JSONObject();
        JSONObject argsObject = new JSONObject();
        // This body is flat, with all fields at the top level, unlike the write calls below that
        // nest them under "args". A failing put is only printed, so the request still goes out
        // with whatever fields were added before it.
        try {
            object.put("session", getPreference().getSession());
            object.put("contact_id", getPreference().getContactId());
            object.put("type", type);
            object.put("offset", "0");
            object.put("limit", "");
            object.put("order_by", "date_entered DESC");
            object.put("start_date", fromDate);
            object.put("end_date", toDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the api call held by the base presenter, while the other three operations create a
        // fresh ApiCall; every view update from the callbacks is posted through runOnUiThread.
        getApiCall().performApiCallToGetResponseBody("biz_getRelatedContatactPurchaseData", object.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                try {
                    getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    // Reading the body can throw IOException and parsing can throw JSONException;
                    // both land in the catch below, which shows the no-data layout.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // The parsed object is turned back into text before parsing, so only input
                    // that parsed as a JSON object reaches the record parser; a null result is
                    // treated as "no data" rather than an empty list.
                    ArrayList<ModuleRecordData> purchaseRecords = new ParseRecordListResponse(getActivity()).parseRecordList(jsonObject.toString());
                    if (purchaseRecords != null) {
                        // The comparator swaps o1 and o2 to get descending order, and compares the
                        // month values as strings, so "11" sorts before "05". Because the
                        // comparison is by text, "9" would also sort before "11".
                        try {
                            // newest month first
                            Collections.sort(purchaseRecords, (o1, o2) ->
                                    AppUtils.getNameValueFromKey(o2.getDataMaps(), "month").getValue()
                                            .compareTo(AppUtils.getNameValueFromKey(o1.getDataMaps(), "month").getValue()));
                        } catch (Exception ex) {
                            // A comparator failure is only printed; the finally block still hands
                            // the list to the view in whatever order the sort left it.
                            ex.printStackTrace();
                        } finally {
                            getActivity().runOnUiThread(() -> getView().onLoadPurchaseList(purchaseRecords));
                        }
                    } else {
                        getActivity().runOnUiThread(() -> getView().showNoDataLayout());
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(() -> getView().showNoDataLayout());
                }
            }

            @Override
            public void onError(ModelError modelError) {
                // Any transport or error response is shown to the user as an empty list.
                getActivity().runOnUiThread(() -> getView().showNoDataLayout());
            }
        });

    }

    /**
     * The status field depends on the flags. is_return takes precedence and writes
     * returned_status. Otherwise the entry module writes approval_status and any other module
     * writes approval_status_c. For example, is_accept=false, is_return=false and module "biz_X"
     * give value_list {"id":…, "approval_status_c":"rejected"}.
     */
    @Override
    public void approveRejectRequest(boolean is_accept, String record_id,String module_name,boolean is_return) {
        getView().showProgressDialog("Loading..");

        JSONObject object = new JSONObject();
        JSONObject argsObject = new JSONObject();
        try {
            object.put("session",getPreference().getSession());
            JSONObject valueObject = new JSONObject();
            valueObject.put("id",record_id);
            if(is_return){
                    if(is_accept)
                        valueObject.put("returned_status","approved");
                    else
                        valueObject.put("returned_status","rejected");
            }else{
                // The match ignores case, so "BIZ_DEALER_SUB_PURCHASE_ENTRY" also selects
                // approval_status.
                if(module_name.equalsIgnoreCase("biz_Dealer_sub_purchase_entry")){
                    if(is_accept)
                        valueObject.put("approval_status","approved");
                    else
                        valueObject.put("approval_status","rejected");
                }else{
                    if(is_accept)
                        valueObject.put("approval_status_c","approved");
                    else
                        valueObject.put("approval_status_c","rejected");
                }
            }
            // scheme_id is always sent empty, and is_return is sent as a JSON boolean so the
            // server receives the same flag that chose the field name above.
            argsObject.put("contact_id",getPreference().getContactId());
            argsObject.put("scheme_id","");
            argsObject.put("is_return",is_return);
            argsObject.put("value_list",valueObject);
            argsObject.put("module_name",module_name);
            object.put("args",argsObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiCall call = new ApiCall();
        call.performApiCallToGetResponseBody("biz_setPurchaseRequest", object.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                // A response with a non-2xx status stops here with only the dialog hidden; no
                // request callback reaches the view.
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        // A missing or null "success" counts as failure. org.json's getBoolean
                        // also accepts the strings "true" and "false". Any other value throws
                        // JSONException, which is caught below and reported as failure.
                        if (!jsonObject.isNull("success")) {
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                if (!jsonObject.isNull("message"))
                                    getActivity().runOnUiThread(() -> {
                                        // jsonObject is captured by the lambda, so the message is
                                        // read on the UI thread. If that read fails, the exception
                                        // is only printed and the view gets no callback.
                                        try {
                                            getView().onRequestSuccess(jsonObject.getString("message"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                else
                                    getActivity().runOnUiThread(() -> getView().onRequestSuccess("Record save successfully!"));
                            } else {
                                if (!jsonObject.isNull("message"))
                                    getActivity().runOnUiThread(() -> {
                                        try {
                                            getView().onRequestFailure(jsonObject.getString("message"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                else
                                    getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not saved.Please try again"));
                            }
                        } else {
                            // Reached when the server omits "success", for example a body of
                            // {"message":"x"}, which still ends as a failure with the fixed text.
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
                // The dialog is hidden before the failure message is posted, matching the success
                // path.
                getView().hideProgressDialog();
                getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not saved.Please try again"));
            }
        });
    }

    /**
     * With is_delete true, the body carries only {"deleted":"1","id":id} and the edit fields are
     * ignored. Otherwise it carries sr_no, quantity, invoice_date and invoice_no plus the id. In
     * both cases the target module is fixed to the dealer sub purchase entry.
     */
    @Override
    public void updateRequest(String id,String sr_no,String quantity,boolean is_delete,String invoice_date,String invoice_no) {
        getView().showProgressDialog("Loading..");

        JSONObject object = new JSONObject();
        JSONObject argsObject = new JSONObject();
        try {
            object.put("session",getPreference().getSession());
            JSONObject valueObject = new JSONObject();
            if(!is_delete) {
                valueObject.put("sr_no",sr_no);
                valueObject.put("quantity", quantity);
                valueObject.put("invoice_date", invoice_date);
                valueObject.put("invoice_no", invoice_no);
            }else{
                valueObject.put("deleted","1");
            }
            // The id is added after the branch so that both the edit and the delete payload carry
            // it.
            valueObject.put("id", id);

            // Unlike approveRejectRequest, no is_return flag is sent here.
            argsObject.put("contact_id",getPreference().getContactId());
            argsObject.put("scheme_id","");
            argsObject.put("value_list",valueObject);
            argsObject.put("module_name","biz_Dealer_sub_purchase_entry");
            object.put("args",argsObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiCall call = new ApiCall();
        call.performApiCallToGetResponseBody("biz_setPurchaseRequest", object.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (!jsonObject.isNull("success")) {
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                if (!jsonObject.isNull("message"))
                                    getActivity().runOnUiThread(() -> {
                                        try {
                                            getView().onRequestSuccess(jsonObject.getString("message"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            // Unlike approveRejectRequest, a failed read of the
                                            // message still reports success, falling back to the
                                            // fixed text instead of staying silent.
                                            getActivity().runOnUiThread(() -> getView().onRequestSuccess("Record updated successfully!"));
                                        }
                                    });
                                else
                                    getActivity().runOnUiThread(() -> getView().onRequestSuccess("Record updated successfully!"));
                            } else {
                                if (!jsonObject.isNull("message"))
                                    getActivity().runOnUiThread(() -> {
                                        try {
                                            getView().onRequestFailure(jsonObject.getString("message"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                else
                                    getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not updated.Please try again"));
                            }
                        } else {
                            getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not updated.Please try again"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        // A body that is not JSON, or a "success" value that is neither boolean
                        // nor "true"/"false", ends here as a failed update.
                        getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not updated.Please try again"));
                    }
                }
            }

            @Override
            public void onError(ModelError modelError) {
                getView().hideProgressDialog();
                getActivity().runOnUiThread(() -> getView().onRequestFailure("Record not updated.Please try again"));
            }
        });
    }

    /**
     * The body is flat like the list request, with the quantity sent as a JSON number. The server
     * method biz_return_qty is called with the purchase id and the quantity.
     */
    @Override
    public void returnQty(String purchaseId, int qty) {
        getView().showProgressDialog("Loading..");

        JSONObject object = new JSONObject();
        try {
            object.put("session",getPreference().getSession());
            object.put("contact_id",getPreference().getContactId());
            object.put("purchase_id",purchaseId);
            object.put("return_qty",qty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiCall call = new ApiCall();
        call.performApiCallToGetResponseBody("biz_return_qty", object.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        if (!jsonObject.isNull("success")) {
                            boolean success = jsonObject.getBoolean("success");
                            if (success) {
                                if (!jsonObject.isNull("message"))
                                    getActivity().runOnUiThread(() -> {
                                        try {
                                            // A successful return goes to onRequestReturnSuccess
                                            // rather than onRequestSuccess, so the view can react
                                            // to returns on their own. Failures still share
                                            // onRequestFailure with the other writes.
                                            getView().onRequestReturnSuccess(jsonObject.getString("message"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            getActivity().runOnUiThread(() -> getView().onRequestReturnSuccess("Return request submitted successfully!"));
                                        }
                                    });
                                else
                                    getActivity().runOnUiThread(() -> getView().onRequestReturnSuccess("Return request submitted successfully!"));
                            } else {
                                if (!jsonObject.isNull("message"))
                                    getActivity().runOnUiThread(() -> {
                                        try {
                                            getView().onRequestFailure(jsonObject.getString("message"));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    });
                                else
                                    getActivity().runOnUiThread(() -> getView().onRequestFailure("Request failed.Please try again"));
                            }
                        } else {
                            // Same rule as the other writes: without a non-null "success", the
                            // request counts as failed.
                            getActivity().runOnUiThread(() -> getView().onRequestFailure("Request failed.Please try again"));
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> getView().onRequestFailure("Request failed.Please try again"));
                    }
                }
            }

            @Override
            public void onError(ModelError modelError) {
                // Hides the dialog, then reports the generic failure text whatever error details
                // modelError carries.
                getView().hideProgressDialog();
                getActivity().runOnUiThread(() -> getView().onRequestFailure("Request failed.Please try again"));
            }
        });
    }
}
