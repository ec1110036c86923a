/*
 * Sends the reset request and turns the reply into a ModelStatus for the view. performForgotPass
 * builds a JSON body with the email and the default language key, and posts it to the
 * forgotPassword endpoint. On a successful HTTP reply it parses the body, derives the success flag
 * from the result text, and calls onForgotPassSuccess on the UI thread. Failures reported through
 * onError are shown as a dialog with the error's title and message.
 */
package com.calvarix.lubiportal.ui.forgotPassword;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelStatus;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ForgotPassPresenterImpl<V extends ForgotPassView> extends BasePresenterImpl<V>
        implements ForgotPassPresenter<V> {

    @Override
    public void performForgotPass(String email) {


        JSONObject object = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever keys were
        // put before it.
        try {
            object.put("email", email);
            object.put("lang_key", AppUtils.getLanguageData(getPreference()).getDefaultLang());
        } catch (JSONException e) {
            e.printStackTrace();
        }



        getApiCall().performApiCallToGetResponseBody("forgotPassword", object.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                // The progress dialog opened by the activity is closed on every reply, successful
                // or not, before anything else runs.
                getView().hideProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        // The body is read in full as a string and mapped onto ModelStatus by
                        // Gson.
                        ModelStatus status = new Gson().fromJson(response.body().string(), new TypeToken<ModelStatus>() {
                        }.getType());
                        // Success is a case-sensitive text match on result: "true", "success" or
                        // "1" count as success, while "false", "0" or "True" do not.
                        status.setSuccess(status.getResult().equals("true") ||
                                status.getResult().equals("success") || status.getResult().equals("1"));
                        // Posted to the UI thread so the view's dialog and navigation code runs
                        // there whatever thread this callback arrives on.
                        getActivity().runOnUiThread(() -> getView().onForgotPassSuccess(status));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // If the body cannot be read, a generic localized unknown-error dialog is
                        // shown and the view receives no status.
                        getActivity().runOnUiThread(() -> DialogUtils.showErrorDialog(getActivity(),
                                getLocalizer().getString("title_unknown_error"), getLocalizer().getString("msg_unknown_error")));
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                // The failure path also hides the progress dialog before showing the error's own
                // title and message.
                getView().hideProgressDialog();
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
            }
        });
    }
}
