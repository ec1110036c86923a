/*
 * Implements the details presenter by reading module data from the view and deleting a record
 * through a set_entry call. deleteRecord shows a progress dialog, sends the JSON built by
 * getParams and, when the response passes the CRM error check and holds an id, calls
 * onRecordDeleted on the UI thread. An error response only hides the dialog.
 */
package com.calvarix.lubiportal.ui.recordDetail;

import android.util.Log;

import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DetailsPresenterImpl<V extends DetailsView> extends BasePresenterImpl<V> implements DetailsPresenter<V> {

    @Override
    public String getModuleName() {
        // Returns the module key, not a display name; set_entry receives this value as
        // module_name.
        return getView().getModuleModel().getModuleKey();
    }

    @Override
    public String getModuleSingularLabel() {
        return getView().getModuleModel().getSingluarName();
    }

    @Override
    public String getModulePluralLabel() {
        return getView().getModuleModel().getPluralName();
    }

    @Override
    public void deleteRecord(String recordId) {
        // show the progress dialog on the UI thread
        getActivity().runOnUiThread(() -> {
            getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
        });

        // The delete is a set_entry call that writes deleted = 1 on the record.
        getApiCall().performApiCallToGetResponseBody("set_entry", getParams(recordId))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                try {
                    // An OkHttp response body can be read only once, so its text is kept and used
                    // for both the error check and the JSON parse.
                    String res=response.body().string();
                    Log.d("CM-setEntry",response.toString());
                    // The body is parsed only when isAnyCRMError reports no error in this text.
                    if (!RetrofitErrorHandler.isAnyCRMError(getActivity(),res)) {
                        JSONObject jsonObject=new JSONObject(res);
                        // A non-null id counts as success; a response without an id leads to no
                        // further action here.
                        if(!jsonObject.isNull("id")){
                            //success
                            getActivity().runOnUiThread(() -> {
                                getView().onRecordDeleted();
                            });
                        }
                    }

                } catch(JSONException e){
                    // A body that does not parse as JSON is not handled as a completed delete.
                    e.printStackTrace();
                } catch(IOException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ModelError modelError) {
                getActivity().runOnUiThread(() -> {
                    getView().hideProgressDialog();
                });
            }
        });
    }

    /**
     * Builds the set_entry body: session, module key, a name_value_list that sets id to recordId
     * and deleted to 1, and an empty track_view. For record 42 the list is [{name: id, value: 42},
     * {name: deleted, value: 1}].
     */
    private String getParams(String recordId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("module_name", getModuleName());
            JSONArray array=new JSONArray();

            JSONObject objValue=new JSONObject();
            objValue.put("name","id");
            objValue.put("value",recordId);
            array.put(objValue);

            JSONObject objDeleted=new JSONObject();
            objDeleted.put("name","deleted");
            objDeleted.put("value","1");
            array.put(objDeleted);

            jsonObject.put("name_value_list", array);
            jsonObject.put("track_view", "");

        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned as text.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }



}
