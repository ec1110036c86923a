/*
 * Builds a JSON body with the session, the contact id and one branding_type/quantity object for
 * each BAParam, posts it to biz_set_bulk_set_entry and reports the result to the view. A progress
 * dialog is shown first and hidden on every reply or error. A successful response makes the view
 * reload through onSubmitRequest, while any other status or error shows an error dialog.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList.baType;

import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class BATypePresenterImpl<V extends BATypeView> extends BasePresenterImpl<V> implements BATypePresenter<V> {

    @Override
    public void submitBrandingActivity(ArrayList<BAParam> list) {
        getView().showProgressDialog("Loading...");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("contact_id", getPreference().getContactId());
            JSONArray jsonArray=new JSONArray();
            for(int i=0;i<list.size();i++)
            {
                JSONObject ob=new JSONObject();
                ob.put("branding_type",list.get(i).getBrandingType());
                ob.put("quantity",list.get(i).getQuantity());
                jsonArray.put(ob);
            }

            jsonObject.put("data",jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("biz_set_bulk_set_entry", jsonObject.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                if (response.isSuccessful())
                {
                    // onSubmitRequest changes views, so it is posted to the UI thread.
                    getActivity().runOnUiThread(() -> {
                        getView().onSubmitRequest();
                    });
                }else
                {
                    // A response outside the 2xx range gets a fixed message instead of the
                    // server's.
                    DialogUtils.showErrorDialog(getActivity(), "Error!", "Branding activity not submitted! Please try again later.");
                }
            }

            @Override
            public void onError(ModelError error) {
                getView().hideProgressDialog();
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
            }
        });
    }
}
