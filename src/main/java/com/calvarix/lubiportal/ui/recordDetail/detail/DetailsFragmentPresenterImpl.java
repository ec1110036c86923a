/*
 * Loads a single record for the detail screen and reports back to a DetailsFragmentView.
 * fetchRecordDetails picks one of two requests by module key. Each request shows a loading dialog,
 * posts JSON parameters and parses the body with ParseRecordListResponse. It then passes the
 * record to the view, shows the no-data layout, or does neither when the body is flagged as a CRM
 * error. The module key and labels all come from the view's Modules object, so that object must be
 * set before any call here.
 */
package com.calvarix.lubiportal.ui.recordDetail.detail;

import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.ui.recordList.parser.ParseRecordListResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DetailsFragmentPresenterImpl<V extends DetailsFragmentView> extends BasePresenterImpl<V> implements DetailsFragmentPresenter<V> {

    @Override
    public String getModuleName() {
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
    public void fetchRecordDetails(String recordId) {
        // The match ignores case, so "aos_quotes" or "AOS_INVOICES" also take the quote path,
        // which uses the get_entry_quotes call and parseQuoteDetailsResponse. Every other key uses
        // get_entry and parseDetailsResponse.
        if (getModuleName().equalsIgnoreCase("AOS_Quotes") || getModuleName().equalsIgnoreCase("AOS_Invoices")){
            getQuoteDetails(recordId);
        }
        else{
            getRecordDetails(recordId);
        }
    }

    public void getRecordDetails(String recordId) {

        // Posting to the UI thread lets the dialog be shown whichever thread calls this.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
            }
        });

        String params = getParams(recordId);

        // success still checks isSuccessful, so a non-2xx response reaching it shows the no-data
        // layout. onError only hides the loader.
        getApiCall().performApiCallToGetResponseBody("get_entry", params)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {

                                String decryptedData = response.body().string();

                                // When the body is reported as a CRM error, nothing is shown for
                                // it here; only the loader is hidden below.
                                if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), decryptedData)){

                                    // Parsing into a JSONObject first means a body that is not a
                                    // JSON object throws JSONException and lands in the catch. The
                                    // parser receives the re-serialized text.
                                    JSONObject jsonObject = new JSONObject(decryptedData);

                                    ParseRecordListResponse listResponse = new ParseRecordListResponse(getActivity());

                                    ModuleRecordData moduleRecordData = listResponse.parseDetailsResponse(jsonObject.toString());

                                    // A null result from the parser means no record, so the
                                    // no-data layout is shown instead of the details.
                                    if (moduleRecordData != null){
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getView().onFetchRecordDetails(moduleRecordData);
                                            }
                                        });
                                    } else {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getView().showNoDataLayout();
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // Read and parse failures are logged and show the empty layout.
                                // The loader is still hidden below.
                                e.printStackTrace();
                                getView().showNoDataLayout();
                            }
                        } else {
                            getView().showNoDataLayout();
                        }
                        // Runs on each success path, including CRM errors and caught exceptions,
                        // so the loader is closed after any response handled here.
                        getView().hideProgressDialog();
                    }

                    @Override
                    public void onError(ModelError error) {
                        getView().hideProgressDialog();
                    }
                });
    }

    /**
     * Follows the same flow as getRecordDetails, but for quote and invoice modules, with a
     * different call, parameter set and parser.
     */
    private void getQuoteDetails(String recordId) {

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
            }
        });

        String params = getQuoteDetailsParams(recordId);

        getApiCall().performApiCallToGetResponseBody("get_entry_quotes", params)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {

                                String decryptedData = response.body().string();

                                if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), decryptedData)){

                                    JSONObject jsonObject = new JSONObject(decryptedData);

                                    ParseRecordListResponse listResponse = new ParseRecordListResponse(getActivity());

                                    // Only the parser differs from getRecordDetails here; a null
                                    // result again shows the no-data layout.
                                    ModuleRecordData moduleRecordData = listResponse.parseQuoteDetailsResponse(jsonObject.toString());

                                    if (moduleRecordData != null){
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getView().onFetchRecordDetails(moduleRecordData);
                                            }
                                        });
                                    } else {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                getView().showNoDataLayout();
                                            }
                                        });
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                e.printStackTrace();
                                getView().showNoDataLayout();
                            }
                        } else {
                            getView().showNoDataLayout();
                        }
                        // Closes the loader on every path through success, as in getRecordDetails.
                        getView().hideProgressDialog();
                    }

                    @Override
                    public void onError(ModelError error) {
                        getView().hideProgressDialog();
                    }
                });
    }


    /**
     * Builds the get_entry body: the session from preferences, the module key, the record id, and
     * empty select_fields and link_name_to_fields_array strings. A JSONException is only printed,
     * and the keys put before it are still returned.
     */
    private String getParams(String recordId) {
        JSONObject params = new JSONObject();

        try {
            params.put("session",getPreference().getSession());
            params.put("module_name",getModuleName());
            params.put("id",recordId);
            params.put("select_fields","");
            params.put("link_name_to_fields_array","");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }

    /**
     * Works like getParams but with only session, module_name and id, which is the body sent with
     * get_entry_quotes.
     */
    private String getQuoteDetailsParams(String recordId) {
        JSONObject params = new JSONObject();

        try {
            params.put("session",getPreference().getSession());
            params.put("module_name",getModuleName());
            params.put("id",recordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return params.toString();
    }
}
