/*
 * Fetches schemes from the "biz_scheme_list_data" endpoint with a JSON body of session, contact id
 * and status. It parses the response body with Gson as a JSON array of SchemeModel and pushes the
 * list to the view on the UI thread. Read or parse failures, a null parse result and API errors
 * each end in showNoDataLayout on the view.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.loyalti.schemeList.model.SchemeModel;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class SchemeListPresenterImpl<V extends SchemeListView> extends BasePresenterImpl<V> implements SchemeListPresenter<V> {
    @Override
    public boolean isHasMoreData() {
        // Always false, so callers never see further pages to request.
        return false;
    }

    @Override
    public void loadSchemeList(boolean schemeListSwipeView, String status) {
        getApiCall().performApiCallToGetResponseBody("biz_scheme_list_data", getParams(status)).enqueue(getActivity(),
                new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        try {
                            Gson gson = new Gson();
                            // string() reads the whole body stream, which can be read only once;
                            // an I/O failure here falls into the catch below.
                            String json = response.body().string();
                            ArrayList<SchemeModel> answerList = gson.fromJson(json,
                                    new TypeToken<ArrayList<SchemeModel>>() {
                                    }.getType());
                            // Gson returns null for an empty body, which is treated the same as
                            // having no data.
                            if (answerList != null) {
                                getActivity().runOnUiThread(() -> getView().onLoadSchemeList(answerList));
                            } else {
                                getView().showNoDataLayout();
                            }

                        } catch (IOException | JsonSyntaxException e) {
                            e.printStackTrace();
                            getView().showNoDataLayout();
                        }
                    }

                    @Override
                    public void onError(ModelError errorModel) {
                        getView().showNoDataLayout();
                    }
                });
    }

    /**
     * Builds a body such as {"session":...,"contact_id":...,"status":"active"} from stored
     * preferences; a null status leaves the key out, because JSONObject.put with a null value
     * removes the mapping.
     */
    private String getParams(String status) {
        JSONObject json = new JSONObject();
        try {
            json.put("session", getPreference().getSession());
            json.put("contact_id", getPreference().getContactId());
            json.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }


}
