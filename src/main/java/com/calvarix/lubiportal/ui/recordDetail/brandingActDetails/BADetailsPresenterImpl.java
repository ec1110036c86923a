/*
 * Fetches one branding activity for the view. It shows a progress dialog, then sends the session,
 * contact id and record id as a JSON string to the get_brandingActivity_DetailData call. A
 * successful body is parsed with Gson into BADetailModel and handed to onFetchBADetail on the UI
 * thread. Both callback paths hide the dialog. An unsuccessful response or an error does nothing
 * else.
 */
package com.calvarix.lubiportal.ui.recordDetail.brandingActDetails;

import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model.BADetailModel;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class BADetailsPresenterImpl<V extends BADetailView> extends BasePresenterImpl<V> implements BADetailsPresenter<V> {
    @Override
    public void getBrandingActivityDetail(String baId) {
        getView().showProgressDialog("Loading...");
        JSONObject ro = new JSONObject();
        // A JSONException is only logged; the request is still sent with whatever keys were added
        // before it.
        try {
            ro.put("session", getPreference().getSession());
            ro.put("contact_id", getPreference().getContactId());
            ro.put("branding_act_id", baId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // the request body holds the session, so only the id is logged
        Log.d("BA-Detail", baId);

        // enqueue runs the call with the activity and reports back through success or onError.
        getApiCall().performApiCallToGetResponseBody("get_brandingActivity_DetailData",ro.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> result) {
                getView().hideProgressDialog();
                // A response outside the success range ends here, leaving just the hidden dialog
                // and no message.
                if (result.isSuccessful()) {
                    try {
                        final Gson gson = new Gson();
                        // string() reads the whole body. If Gson yields null, onFetchBADetail
                        // shows its no-data dialog.
                        BADetailModel data = gson.fromJson(result.body().string(),
                                new TypeToken<BADetailModel>() {}.getType());
                        // Delivered through runOnUiThread because onFetchBADetail updates widgets.
                        getActivity().runOnUiThread(() -> getView().onFetchBADetail(data));
                    } catch (IOException e) {
                        // A read error leaves the screen unchanged, with the dialog already
                        // hidden, and tells the user the details could not be loaded.
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(),
                                getLocalizer().getString("msg_unknown_error"), Toast.LENGTH_SHORT).show());
                    }
                }
            }

            @Override
            public void onError(ModelError modelError) {
                getView().hideProgressDialog();
            }
        });
    }
}
