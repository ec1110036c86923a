/*
 * Presenter for the PDF screen that turns launch arguments into a report request and delivers the
 * parsed reply to the view. getIntentData reads the module key, label, date range and record ids
 * from the activity's intent, stores them and calls generateReport. generateReport picks one of
 * four endpoints by module key and sends the JSON body built by getParams. Each callback parses
 * the response body with Gson into a ModelReport and posts it to the view on the UI thread; on a
 * read failure or API error it hides the progress dialog instead. setArgs is a second way to set
 * the module key and label, from a Bundle.
 */
package com.calvarix.lubiportal.ui.pdfViewer;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelReport;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class PDFViewerActivityImpl<V extends PDFView> extends BasePresenterImpl<V> implements PDFViewPresenter<V>{

    /**
     * Bundle passed to setArgs, returned unchanged by getArgs.
     */
    private Bundle args;
    private String moduleKey;
    /**
     * Module read from the args bundle; only its key and plural name are used.
     */
    private Modules mModules;
    private String moduleLabel;
    /**
     * Record ids and the date range are read from the intent in getIntentData and passed straight
     * into generateReport.
     */
    private ArrayList<String> ids;
    private String endDate,startDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    private String getEndDate() {
        return endDate;
    }

    private void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    private ArrayList<String> getIds() {
        return ids;
    }

    private void setIds(ArrayList<String> ids) {
        this.ids = ids;
    }

    public String getModuleKey() {
        return moduleKey;
    }

    private void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }


    public String getModuleLabel() {
        return moduleLabel;
    }

    public void setModuleLabel(String moduleLabel) {
        this.moduleLabel = moduleLabel;
    }

    /**
     * Module keys are compared ignoring case, so "BIZ_WORK_ORDER" also selects the work order
     * report; a null key or any other key sends no request, and nothing reaches the view.
     */
    @Override
    public void generateReport(ArrayList<String> mIds, String mStartDate, String mEndDate) {

        if(getModuleKey() != null){

            if(getModuleKey().equalsIgnoreCase("biz_work_order")){
                generateWOReport(getParams(mIds,mStartDate,mEndDate));
            }else if (getModuleKey().equalsIgnoreCase("biz_dispatch_details")){
                generateDispatchReport(getParams(mIds,mStartDate,mEndDate));
            }else if (getModuleKey().equalsIgnoreCase("biz_pending_order")){
                generatePOReport(getParams(mIds,mStartDate,mEndDate));
            }else if (getModuleKey().equalsIgnoreCase("biz_outstanding_report")){
                generateOutstandingReport(getParams(mIds,mStartDate,mEndDate));
            }
        }
    }

    /**
     * Posts params to the work order report endpoint; the pending order, dispatch and outstanding
     * methods below follow the same steps with their own endpoint name.
     */
    @Override
    public void generateWOReport(String params) {
        getApiCall().performApiCallToGetResponseBody("biz_generate_work_report", params)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {

                // Only a successful response is read; otherwise this callback does nothing.
                if(response.isSuccessful()) {
                    try {
                        // string() reads the whole body and may throw IOException, caught below;
                        // Gson maps the JSON into a ModelReport and returns null for an empty
                        // body, in which case the view is not called.
                        ModelReport mModelReport = new Gson().fromJson(response.body().string(), new TypeToken<ModelReport>() {}.getType());
                        if(mModelReport != null) {
                            // Posted with runOnUiThread because onFetchPDFData updates views.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().onFetchPDFData(mModelReport);
                                }
                            });
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        // Hides the dialog opened in init when the body cannot be read.
                        getActivity().runOnUiThread(()-> getView().hideProgressDialog());
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                // On an API error the progress dialog is hidden and an error dialog shows the
                // error's title and message.
                getActivity().runOnUiThread(()-> getView().hideProgressDialog());
                DialogUtils.showErrorDialog(getActivity(),error.getTitle(),error.getMessage());
            }
        });
    }

    @Override
    public void generatePOReport(String params) {
        // Same flow as generateWOReport, for the pending order report.
        getApiCall().performApiCallToGetResponseBody("biz_generate_pending_order_report", params)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
               if(response.isSuccessful()) {
                   try {
                       ModelReport mModelReport = new Gson().fromJson(response.body().string(), new TypeToken<ModelReport>() {}.getType());
                       if(mModelReport != null) {
                           getActivity().runOnUiThread(new Runnable() {
                               @Override
                               public void run() {
                                   getView().onFetchPDFData(mModelReport);
                               }
                           });
                       }
                   } catch (IOException e) {
                       e.printStackTrace();
                       getActivity().runOnUiThread(()-> getView().hideProgressDialog());
                   }
               }
            }

            @Override
            public void onError(ModelError error) {
                getActivity().runOnUiThread(()-> getView().hideProgressDialog());
                DialogUtils.showErrorDialog(getActivity(),error.getTitle(),error.getMessage());

            }
        });
    }

    @Override
    public void generateDispatchReport(String params) {
        // Same flow as generateWOReport, for the dispatch details report.
        getApiCall().performApiCallToGetResponseBody("biz_generate_dispatch_details_report", params)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if(response.isSuccessful()) {
                    try {
                        ModelReport mModelReport = new Gson().fromJson(response.body().string(), new TypeToken<ModelReport>() {}.getType());
                        if(mModelReport != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().onFetchPDFData(mModelReport);
                                }
                            });
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(()-> getView().hideProgressDialog());
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                getActivity().runOnUiThread(()-> getView().hideProgressDialog());
                DialogUtils.showErrorDialog(getActivity(),error.getTitle(),error.getMessage());

            }
        });
    }

    @Override
    public void generateOutstandingReport(String params) {
        // Same flow as generateWOReport, for the outstanding report.
        getApiCall().performApiCallToGetResponseBody("biz_generate_outstanding_report", params)
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {

                if(response.isSuccessful()) {
                    try {
                        ModelReport mModelReport = new Gson().fromJson(response.body().string(), new TypeToken<ModelReport>() {}.getType());
                        if(mModelReport != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getView().onFetchPDFData(mModelReport);
                                }
                            });
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(()-> getView().hideProgressDialog());
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                getActivity().runOnUiThread(()-> getView().hideProgressDialog());
                DialogUtils.showErrorDialog(getActivity(),error.getTitle(),error.getMessage());
            }
        });
    }

    /**
     * Builds {"session": ..., "args": {start_date, end_date, record_ids, branch_code,
     * dealer_code}}, with the session and both codes taken from stored preferences. mIds must not
     * be null because its size is read. JSONObject.put drops a key whose value is null, so a
     * missing start date leaves start_date out of args. A JSONException is only printed, and the
     * object built so far is still returned.
     */
    @Override
    public String getParams(ArrayList<String> mIds,String mStartDate,String mEndDate) {
        JSONObject params = new JSONObject();
        try {
            params.put("session", getPreference().getSession());
            JSONObject args = new JSONObject();
            args.put("start_date",mStartDate);
            args.put("end_date",mEndDate);
            JSONArray recordIds = new JSONArray();
            // Copies the ids in order, so ["7","9"] becomes record_ids ["7","9"].
            for (int i = 0; i < mIds.size(); i++) {
                recordIds.put(mIds.get(i));
            }
            args.put("record_ids",recordIds);
            args.put("branch_code",getPreference().getBranchCode());
            args.put("dealer_code",getPreference().getDealerId());
            params.put("args", args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the report arguments are logged, never the session
        Log.d("CM-PDFViewerActivityImpl","Report Params : "+params.optJSONObject("args"));
        return params.toString();
    }

    /**
     * Every extra is stored before generateReport runs, because it branches on the module key set
     * here; an absent extra comes back as null.
     */
    @Override
    public void getIntentData() {

        if(getActivity().getIntent() != null){
            setModuleKey(getActivity().getIntent().getStringExtra("module_name"));
            setModuleLabel(getActivity().getIntent().getStringExtra("module_label"));
            setEndDate(getActivity().getIntent().getStringExtra("end_date"));
            setStartDate(getActivity().getIntent().getStringExtra("start_date"));
            setIds(getActivity().getIntent().getStringArrayListExtra("ids"));
            // The getters return the values just stored, so the request uses this intent's ids and
            // dates.
            generateReport(getIds(),getStartDate(),getEndDate());
        }
    }

    /**
     * The bundle must not be null; without a "module" entry the key and label keep their previous
     * values.
     */
    @Override
    public void setArgs(Bundle bundle) {
        this.args = bundle;
        mModules = (Modules) bundle.getSerializable("module");
        if(mModules != null) {
            setModuleKey(mModules.getModuleKey());
            setModuleLabel(mModules.getPluralName());
        }
    }

    @Override
    public Bundle getArgs() {
        return args;
    }

    /**
     * Returns the parsed report only when the JSON has a non-null file_content field; otherwise,
     * or when the text is not valid JSON, it returns an empty ModelReport rather than null.
     */
    private ModelReport parseReportResponse(String json){
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.isNull("file_content")) {
                //Success
                return new Gson().fromJson(jsonObject.toString(), new TypeToken<ModelReport>() {}.getType());
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ModelReport();
    }

    @Override
    public void downloadPDF(ModelReport modelReport) {

    }
}
