/*
 * Loads the names of the modules related to one record and hands them to the view. fetchModuleList
 * shows a loading dialog, builds a JSON body from the stored session, the current module key and
 * the record id, and sends it as the "getRecordSubpanelsDetail" call. The callback hides the
 * dialog, checks the text for a CRM error, parses it with Gson as a JSON array of strings and
 * passes the list to onFetchModuleList. An unsuccessful response, a failed body read or a network
 * error ends in the no-data layout instead. Every view call is wrapped in runOnUiThread.
 */
package com.calvarix.lubiportal.ui.recordDetail.related.modules;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RelateModulePresenterImpl<V extends RelateModuleView> extends BasePresenterImpl<V> implements RelateModulePresenter<V> {

    @Override
    public void fetchModuleList(String recordId) {
        // The dialog is hidden again in both success and onError, so each path that starts here
        // takes it down.
        getActivity().runOnUiThread(() -> getView()
                .showProgressDialog(getLocalizer().getString("lbl_loading")));
        String params = getParams(recordId);
        getApiCall().performApiCallToGetResponseBody("getRecordSubpanelsDetail", params)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> responseBodyResponse) {
                getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                if (responseBodyResponse.isSuccessful()){
                    try {
                        // string() reads and consumes the body, so it can be read only once per
                        // response.
                        String apiResponse = responseBodyResponse.body().string();
                        if (apiResponse != null) {
                            // When the helper reports a CRM error, nothing more happens here, and
                            // the no-data layout the fragment shows in init stays visible.
                            if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), apiResponse)){
                                // The TypeToken keeps the generic element type for Gson, so a body
                                // such as ["Cases","Notes"] becomes a List of two Strings.
                                List<String> moduleList = new Gson().fromJson(apiResponse, new TypeToken<List<String>>(){}.getType());
                                getActivity().runOnUiThread(() ->
                                        getView().onFetchModuleList(moduleList));
                            }
                        }else getActivity().runOnUiThread(() ->
                                getView().showNoDataLayout());
                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() ->
                                getView().showNoDataLayout());
                    }
                }else getActivity().runOnUiThread(() ->
                        getView().showNoDataLayout());
            }

            @Override
            public void onError(ModelError modelError) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getView().hideProgressDialog();
                        getView().showNoDataLayout();
                    }
                });
            }
        });
    }

    @Override
    public String getModuleName() {
        // Returns the key, not the display name, and reads the view's module model, so the
        // fragment must set that model before fetchModuleList runs.
        return getView().getModuleModel().getModuleKey();
    }

    /**
     * A JSONException is only printed, so the returned string holds whichever fields were put
     * before it.
     */
    private String getParams(String recordId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("module_name", getModuleName());
            jsonObject.put("record_id", recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

}
