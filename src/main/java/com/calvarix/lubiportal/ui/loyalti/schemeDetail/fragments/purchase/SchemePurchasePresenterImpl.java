/*
 * Presenter for a scheme's purchase screen: it loads the purchase records for a scheme and date
 * range, submits a return quantity for one purchase, and edits or deletes a purchase entry. Each
 * of these three requests shows a progress dialog and builds a JSON body from the session and
 * contact id kept in preferences. It then enqueues an asynchronous call with a
 * RetrofitErrorHandler callback, whose success and error branches hide the dialog and report back
 * to the view, mostly by posting onto the UI thread with runOnUiThread. The class holds no fields
 * of its own; the view, activity, preferences and API helper all come from BasePresenterImpl.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase;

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
 * V is bound to SchemePurchaseListView, so every result callback used below must exist on that
 * view type.
 */
public class SchemePurchasePresenterImpl<V extends SchemePurchaseListView>
        extends BasePresenterImpl<V>
        implements SchemePurchaseListPresenter<V> {


    @Override
    public void loadPurchaseList(boolean loadForFirstTime,String schemeId,String startDate,String endDate) {
        getView().showProgressDialog("Load scheme details..");

        final JSONObject jsonObject = new JSONObject();
        final JSONObject argsObject = new JSONObject();
        // If a put throws, the exception is only printed and the request still goes out with
        // whatever keys were added before the failure.
        try {
            jsonObject.put("session", getPreference().getSession());
            argsObject.put("contact_id", getPreference().getContactId());
            argsObject.put("scheme_id", schemeId);
            argsObject.put("start_date",startDate);
            argsObject.put("end_date", endDate);
            jsonObject.put("args", argsObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the API helper from the base presenter, while returnQty and updateRequest create a
        // new ApiCall for each request.
        getApiCall().
                performApiCallToGetResponseBody(
                        "getPurchaseSchemeRelated",
                        jsonObject.toString())
                .enqueue(getActivity(),
                        new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                            @Override
                            public void success(Response<ResponseBody> return_response) {
                              try {
                                  // The dialog is hidden before parsing, so it is already gone on
                                  // every later branch, including the no-data branch.
                                  getView().hideProgressDialog();
                                  JSONObject res =
                                          new JSONObject(return_response.body().string());
                                  // The parser turns the raw response text into record objects; a
                                  // null result is treated as no data rather than as an error.
                                  ArrayList<ModuleRecordData> arrayList =
                                          new ParseRecordListResponse(getActivity()).parseRecordList(res.toString());
                                  if(arrayList != null){

                                      try {
                                          // Sort by month, newest first
                                          Collections.sort(arrayList,(lhs, rhs) -> {
                                              String monthOne = AppUtils.getNameValueFromKey(rhs.getDataMaps(), "month").getValue();
                                              String monthTwo = AppUtils.getNameValueFromKey(lhs.getDataMaps(), "month").getValue();
                                              return monthOne.compareTo(monthTwo);
                                          });
                                      }catch (Exception e){
                                          e.printStackTrace();
                                      }finally {
                                          // Runs from finally, so the view receives the list
                                          // whether or not the sort completed, and the delivery is
                                          // posted to the UI thread.
                                          getActivity().runOnUiThread(() -> {
                                              getView().onLoadPurchaseList(arrayList);
                                          });
                                      }
                                  }else{
                                     getView().showNoDataLayout();
                                  }
                              }
                              catch (IOException | JSONException e) {
                                  e.printStackTrace();
                                  getView().showNoDataLayout();
                                  getView().hideProgressDialog();
                              }
                            }

                            // Called for failures that RetrofitErrorHandler reports instead of
                            // success; the list screen falls back to its empty layout.
                            @Override public void onError(ModelError error) {
                                getView().showNoDataLayout();
                                getView().hideProgressDialog();
                            }
                        });
    }

    @Override
    public void returnQty(String id, int qty) {
        getView().showProgressDialog("Loading..");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("contact_id",getPreference().getContactId());
            jsonObject.put("purchase_id",id);
            jsonObject.put("return_qty",qty);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ApiCall().
                performApiCallToGetResponseBody(
                        "biz_return_qty", jsonObject.toString())
                .enqueue(
                        getActivity(),
                        new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                            @Override public void success(Response<ResponseBody> return_response) {
                                // Hides the dialog on every response, but view callbacks run only
                                // for a successful HTTP status; any other status reports nothing
                                // further.
                                getView().hideProgressDialog();
                                if (return_response.isSuccessful()) {
                                    try {
                                        JSONObject res = new JSONObject(return_response.body().string());
                                        // A missing or null "success" key is a failure. A true
                                        // value reports the server message or a default success
                                        // text, and false reports the server message or a generic
                                        // failure text.
                                        if (!res.isNull("success")) {
                                            if (res.getBoolean("success")) {
                                                if (!res.isNull("message")) {
                                                    getActivity().runOnUiThread(() -> {
                                                        // getString runs inside the posted lambda, so a
                                                        // JSONException there is caught here and replaced by
                                                        // the default success message.
                                                        try {
                                                            getView().onRequestReturnSuccess(res.getString("message"));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            getActivity().runOnUiThread(() -> getView().onRequestReturnSuccess("Return request submitted successfully!"));
                                                        }
                                                    });
                                                } else {
                                                    getActivity().runOnUiThread(() -> getView().onRequestReturnSuccess("Return request submitted successfully!"));
                                                }
                                            } else {
                                                if (!res.isNull("message")) {
                                                    getActivity().runOnUiThread(() -> {
                                                        try {
                                                            // If reading the message fails here, the exception
                                                            // is only printed and the view gets no failure
                                                            // callback.
                                                            getView().onRequestFailure(res.getString("message"));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    });
                                                } else {
                                                    getActivity().runOnUiThread(() -> getView().onRequestFailure("Request failed.Please try again"));
                                                }
                                            }
                                        } else {
                                            getActivity().runOnUiThread(() -> getView().onRequestFailure("Request failed.Please try again"));
                                        }
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                        getActivity().runOnUiThread(() -> getView().onRequestFailure("Request failed.Please try again"));
                                    }
                                }
                            }

                            @Override public void onError(ModelError error) {
                                // Transport or handler-reported errors hide the dialog and show
                                // the same generic failure text used for a false "success".
                                getView().hideProgressDialog();
                                getActivity().runOnUiThread(() -> getView().onRequestFailure("Request failed.Please try again"));
                            }
                        });
    }

    @Override
    public void updateRequest(String id,
                              String srNo,
                              String quantity,
                              boolean isDelete,
                              String invoiceDate,
                              String invoiceNo) {
        getView().showProgressDialog("Loading..");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("session", getPreference().getSession());
            final JSONObject argsObject = new JSONObject();
            final JSONObject valueListObject = new JSONObject();
            // For an edit, all four fields are sent as given, and null arguments are passed
            // straight to put. For a delete, only deleted "1" and the id are sent.
            if(!isDelete) {
                valueListObject.put("sr_no", srNo);
                valueListObject.put("quantity", quantity);
                valueListObject.put("invoice_date",invoiceDate);
                valueListObject.put("invoice_no", invoiceNo);
            }else{
                valueListObject.put("deleted", "1");
            }
            // The id is added after the branch, so both the edit and the delete carry it.
            valueListObject.put("id", id);
            argsObject.put("contact_id", getPreference().getContactId());
            // The scheme id is always sent here as an empty string, whatever scheme the screen
            // shows.
            argsObject.put("scheme_id", "");
            argsObject.put("value_list",valueListObject);
            argsObject.put("module_name","biz_Dealer_sub_purchase_entry");
            jsonObject.put("args",argsObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new ApiCall().
                performApiCallToGetResponseBody("biz_setPurchaseRequest",jsonObject.toString())
                .enqueue(getActivity(),
                        new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                            @Override public void success(Response<ResponseBody> return_response) {
                                // Follows the same decision order as returnQty, but calls
                                // onRequestSuccess with its own default texts, which speak of
                                // records being updated.
                                getView().hideProgressDialog();
                                if(return_response.isSuccessful()){
                                    try {
                                        JSONObject res =
                                                new JSONObject(return_response.body().string());
                                        if(!res.isNull("success")){
                                            if(res.getBoolean("success")){
                                                // With "success" true and a message present, that
                                                // message is shown; if reading it throws, "Record
                                                // updated successfully!" is posted instead.
                                                if(!res.isNull("message")){
                                                    getActivity().runOnUiThread(() -> {
                                                        try {
                                                            getView().onRequestSuccess(res.getString("message"));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                            getActivity().runOnUiThread(() -> {
                                                                getView().onRequestSuccess("Record updated successfully!");
                                                            });
                                                        }
                                                    });
                                                } else {
                                                    getActivity().runOnUiThread(() -> {
                                                        getView().onRequestSuccess("Record updated successfully!");
                                                    });
                                                }
                                            }else{
                                                // With "success" false, the server's message is
                                                // shown when present; if reading it throws, no
                                                // failure callback follows.
                                                if(!res.isNull("message")){
                                                    getActivity().runOnUiThread(() -> {
                                                        try {
                                                            getView().onRequestFailure(res.getString("message"));
                                                        } catch (JSONException e) {
                                                            e.printStackTrace();
                                                        }
                                                    });
                                                }else{
                                                    getActivity().runOnUiThread(() -> {
                                                        getView().onRequestFailure("Record not updated.Please try again");
                                                    });
                                                }
                                            }
                                        }else{
                                            getActivity().runOnUiThread(() -> {
                                                getView().onRequestFailure("Record not updated.Please try again");
                                            });
                                        }
                                    } catch (JSONException | IOException e) {
                                        e.printStackTrace();
                                        getActivity().runOnUiThread(() -> {
                                            getView().onRequestFailure("Record not updated.Please try again");
                                        });
                                    }
                                }
                            }

                            @Override public void onError(ModelError error) {
                                // Error callback: hides the dialog and posts the same failure text
                                // as the other failed-update branches.
                                getView().hideProgressDialog();
                                getActivity().runOnUiThread(() -> {
                                    getView().onRequestFailure("Record not updated.Please try again");
                                });
                            }
                        });
    }

    /**
     * Always false: the purchase list is fetched in a single request with no paging arguments.
     */
    @Override public boolean isHasMoreData() {
        return false;
    }
}
