/*
 * Requests the branding activity list from the server and hands the parsed result to the
 * ActivityView. fetchActivityList builds a JSON body from the stored session and contact id plus
 * the status and dates, then enqueues it. When the reply comes back, it parses the body into a
 * BAMainModel, sorts its groups and posts onFetchBAList on the UI thread. CRM errors, unreadable
 * bodies and call errors deliver an empty BAMainModel instead, so the view shows its no-data
 * state.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.activityList;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.brandingActList.activityList.model.BAMainModel;
import com.calvarix.lubiportal.utility.DateTimeUtils.DateTimeUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collections;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ActivityPresenterImpl<V extends ActivityView> extends BasePresenterImpl<V> implements ActivityPresenter<V> {


    @Override
    public void fetchActivityList(String status, String startDate, String endDate) {

        JSONObject object = new JSONObject();
        try {
            object.put("session", getPreference().getSession());
            object.put("contact_id", getPreference().getContactId());
            // org.json drops a key whose value is null, so a null status or date is left out of
            // the request.
            object.put("status", status);
            object.put("start_date", startDate);
            object.put("end_date", endDate);

            // The dates are only logged in server form, and the body carries them unchanged.
            Log.d("Start Date", DateTimeUtils.toFullServerDate(startDate));
            Log.d("End Date", DateTimeUtils.toFullServerDate(endDate));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        getApiCall().performApiCallToGetResponseBody(
                "get_brandingActivity_listData", object.toString())
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {

            @Override
            public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                // A body flagged by isAnyCRMError delivers an empty model.
                if (response.isSuccessful()) {
                    try {
                        String jsonresponse = response.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), jsonresponse)) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<BAMainModel>() {
                            }.getType();
                            BAMainModel baMainModel = gson.fromJson(jsonresponse, type);

                            // Groups are ordered by the date of their first item, newest first.
                            // month is day*1000000 + month*10000 + year, so it is compared as
                            // year, month, day. A null list or an empty group fails here.
                            try {
                                Collections.sort(baMainModel.getNameValueList(), (o1, o2) -> Long.compare(dateKey(o2.get(0).getMonth()), dateKey(o1.get(0).getMonth())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Running the callback in finally delivers the model even when
                                // sorting threw, and in that case the groups keep the server's
                                // order.
                                getActivity().runOnUiThread(() -> getView()
                                        .onFetchBAList(baMainModel));
                            }

                        } else {
                            getActivity().runOnUiThread(() -> getView()
                                    .onFetchBAList(new BAMainModel()));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body that cannot be read is reported to the view as an empty model.
                        getActivity().runOnUiThread(() -> getView()
                                .onFetchBAList(new BAMainModel()));
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                getView().hideProgressDialog();
                // Call errors are reported the same way, as an empty model.
                getActivity().runOnUiThread(() -> getView()
                        .onFetchBAList(new BAMainModel()));

            }
        });

    }

    // 8122026 (8 Dec 2026) gives 20261208
    private static long dateKey(long month) {
        // Rearranges a day-month-year number into year-month-day digits so that numeric order
        // matches calendar order. For 8122026, month % 10000 is 2026, month / 10000 % 100 is 12
        // and month / 1000000 is 8.
        return month % 10000 * 10000 + month / 10000 % 100 * 100 + month / 1000000;
    }

}
