/*
 * Drives a dealer-document list screen for one of four record kinds, chosen by the module key of
 * the Modules object unpacked in setArgs. Both loadList and generatePdf branch on that key.
 * Listing sends a paged request built by getParam, parses entry_list into a typed model list and
 * hands it to the matching view callback. PDF generation sends the selected record ids built by
 * getGeneratePdfParam and passes the parsed ModelReport to onGeneratePdf. Each list parser also
 * stores total_count in a shared field that isHasMoreData reads, and setArgs has to run first,
 * since loadList sends nothing while no Modules is set.
 */
package com.calvarix.lubiportal.ui.recordList.dealerdoc;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelReport;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.DispatchOrderModel;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.OutstandingOrderModel;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.PendingOrderModel;
import com.calvarix.lubiportal.ui.recordList.dealerdoc.model.WorkOrderModel;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * V is bounded by DealerDocView, so the callbacks used below, such as onFetchWorkOrder,
 * showNoDataView and onGeneratePdf, can be called on the view returned by getView().
 */
public class DealerDocPresenterImpl<V extends DealerDocView> extends BasePresenterImpl<V>
        implements DealerDocPresenter<V> {

    /**
     * Filled from the Modules in setArgs, the name from its module key and the label from its
     * plural name; both keep their earlier values if the bundle carries no module.
     */
    private String moduleName, moduleLabel;
    /**
     * getModuleRecordList returns this same list object, not a copy, so callers share it and any
     * change they make is seen here.
     */
    private ArrayList<ModuleRecordData> moduleRecordList = new ArrayList<>();
    /**
     * totalCount holds the last total_count read by any of the four list parsers and starts at 0;
     * offset and searchOffset are read and written only through their accessors.
     */
    private int offset, searchOffset, totalCount;
    private Bundle args;
    /**
     * The module whose key picks the endpoints in loadList and generatePdf; it is set from the
     * bundle by setArgs or directly by setModulesModel.
     */
    private Modules mModules;

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public String getModuleLabel() {
        return moduleLabel;
    }

    @Override
    public void setModuleLabel(String moduleLabel) {
        this.moduleLabel = moduleLabel;
    }

    @Override
    public ArrayList<ModuleRecordData> getModuleRecordList() {
        return moduleRecordList;
    }

    @Override
    public Bundle getArgs() {
        return args;
    }

    /**
     * Picks the fetch by comparing the module key, ignoring case, against four fixed keys. With no
     * Modules, or with a key that matches none of them, no request is sent and the view is not
     * called. The else-if chain binds to the inner if, so the null check guards all four branches,
     * and the three arguments pass unchanged to getParam.
     */
    @Override
    public void loadList(String offset, String startDate, String endDate) {
        if (mModules != null)
            if (mModules.getModuleKey().equalsIgnoreCase("biz_work_order"))
                fetchWorkOrder(offset, startDate, endDate);
            else if (mModules.getModuleKey().equalsIgnoreCase("biz_dispatch_details"))
                fetchDispatchOrder(offset, startDate, endDate);
            else if (mModules.getModuleKey().equalsIgnoreCase("biz_pending_order"))
                fetchPendingOrder(offset, startDate, endDate);
            else if (mModules.getModuleKey().equalsIgnoreCase("biz_outstanding_report"))
                fetchOutStanding(offset, startDate, endDate);
    }

    /**
     * Posts the paged request under the name biz_get_work_order and reports the parsed rows
     * through onFetchWorkOrder; the other three fetch methods follow the same steps with their own
     * endpoint, parser and view callback.
     */
    @Override
    public void fetchWorkOrder(String offset, String startDate, String endDate) {
        getApiCall().performApiCallToGetResponseBody("biz_get_work_order", getParam(offset, startDate, endDate))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        // The progress dialog is hidden before the body is checked, so a response
                        // that is not successful or has no body still clears it, but then reaches
                        // neither onFetchWorkOrder nor showNoDataView.
                        getView().hideProgressDialog();
                        if (response.isSuccessful() && null != response.body()) {
                            // Stays null if reading the body throws IOException, and in that case
                            // onFetchWorkOrder receives null instead of an empty list.
                            ArrayList<WorkOrderModel> arrayList = null;
                            try {
                                arrayList = parseWOResponse(response.body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Copied into a variable that is assigned once, because the lambda
                            // below may only capture effectively final locals.
                            ArrayList<WorkOrderModel> finalArrayList = arrayList;
                            // The list is delivered through runOnUiThread, while the
                            // hideProgressDialog call above runs directly inside the callback.
                            getActivity().runOnUiThread(() -> {
                                getView().onFetchWorkOrder(finalArrayList);
                            });
                        }
                    }

                    @Override
                    public void onError(ModelError modelError) {
                        // On error the progress dialog is hidden, an error dialog shows the
                        // ModelError's title and message, and the empty-state view is shown.
                        getActivity().runOnUiThread(() -> {
                            getView().hideProgressDialog();
                        });
                        DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
                        getActivity().runOnUiThread(() -> {
                            getView().showNoDataView();
                        });
                    }
                });
    }

    /**
     * Returns entry_list mapped by Gson onto WorkOrderModel, or an empty list when entry_list is
     * absent or null or when the body is not valid JSON. As a side effect it overwrites totalCount
     * whenever total_count is present, even if entry_list is not.
     */
    private ArrayList<WorkOrderModel> parseWOResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (!jsonObject.isNull("total_count")) {
                // total_count is read with getString and then parsed, so a JSON value of "25" or
                // 25 both give 25; a missing or null key leaves the previous count in place.
                totalCount = Integer.parseInt(jsonObject.getString("total_count"));
            }
            if (!jsonObject.isNull("entry_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("entry_list");
                Type collectionType = new TypeToken<ArrayList<WorkOrderModel>>() {
                }.getType();
                // The array is turned back into text so Gson can map it with the TypeToken, which
                // keeps the element type ArrayList<WorkOrderModel> that erasure would otherwise
                // lose.
                return new Gson().fromJson(jsonArray.toString(), collectionType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same flow as fetchWorkOrder, sending biz_get_pending_orders, parsing with parsePOResponse
     * and delivering the result to onFetchPendingOrder.
     */
    @Override
    public void fetchPendingOrder(String offset, String startDate, String endDate) {
        getApiCall().performApiCallToGetResponseBody("biz_get_pending_orders", getParam(offset, startDate, endDate))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        getView().hideProgressDialog();
                        if (response.isSuccessful() && null != response.body()) {
                            ArrayList<PendingOrderModel> arrayList = null;
                            try {
                                arrayList = parsePOResponse(response.body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ArrayList<PendingOrderModel> finalArrayList = arrayList;
                            getActivity().runOnUiThread(() -> {
                                getView().onFetchPendingOrder(finalArrayList);
                            });
                        }
                    }

                    @Override
                    public void onError(ModelError modelError) {
                        getActivity().runOnUiThread(() -> {
                            getView().hideProgressDialog();
                        });
                        DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
                        getActivity().runOnUiThread(() -> {
                            getView().showNoDataView();
                        });
                    }
                });
    }

    /**
     * Same parsing as parseWOResponse but with PendingOrderModel elements, and it writes the same
     * shared totalCount field.
     */
    private ArrayList<PendingOrderModel> parsePOResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (!jsonObject.isNull("total_count")) {
                totalCount = Integer.parseInt(jsonObject.getString("total_count"));
            }
            if (!jsonObject.isNull("entry_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("entry_list");
                Type collectionType = new TypeToken<ArrayList<PendingOrderModel>>() {
                }.getType();
                return new Gson().fromJson(jsonArray.toString(), collectionType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same flow as fetchWorkOrder, sending biz_get_dispatch_details, parsing with
     * parseDispatchDetailsResponse and delivering the result to onFetchDispatchOrder.
     */
    @Override
    public void fetchDispatchOrder(String offset, String startDate, String endDate) {
        getApiCall().performApiCallToGetResponseBody("biz_get_dispatch_details", getParam(offset, startDate, endDate))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        getView().hideProgressDialog();
                        if (response.isSuccessful() && null != response.body()) {
                            ArrayList<DispatchOrderModel> arrayList = null;
                            try {
                                arrayList = parseDispatchDetailsResponse(response.body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ArrayList<DispatchOrderModel> finalArrayList = arrayList;
                            getActivity().runOnUiThread(() -> {
                                getView().onFetchDispatchOrder(finalArrayList);
                            });
                        }
                    }

                    @Override
                    public void onError(ModelError modelError) {
                        getActivity().runOnUiThread(() -> {
                            getView().hideProgressDialog();
                        });
                        DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
                        getActivity().runOnUiThread(() -> {
                            getView().showNoDataView();
                        });
                    }
                });
    }

    /**
     * Same parsing as parseWOResponse but with DispatchOrderModel elements, and it also overwrites
     * the shared totalCount.
     */
    private ArrayList<DispatchOrderModel> parseDispatchDetailsResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (!jsonObject.isNull("total_count")) {
                totalCount = Integer.parseInt(jsonObject.getString("total_count"));
            }
            if (!jsonObject.isNull("entry_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("entry_list");
                Type collectionType = new TypeToken<ArrayList<DispatchOrderModel>>() {
                }.getType();
                return new Gson().fromJson(jsonArray.toString(), collectionType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Same flow as fetchWorkOrder, sending biz_get_outstanding_orders, parsing with
     * parseOutstandingResponse and delivering the result to onFetchOutStanding.
     */
    @Override
    public void fetchOutStanding(String offset, String startDate, String endDate) {
        getApiCall().performApiCallToGetResponseBody("biz_get_outstanding_orders", getParam(offset, startDate, endDate))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        getView().hideProgressDialog();
                        if (response.isSuccessful() && null != response.body()) {
                            ArrayList<OutstandingOrderModel> arrayList = null;
                            try {
                                arrayList = parseOutstandingResponse(response.body().string());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            ArrayList<OutstandingOrderModel> finalArrayList = arrayList;
                            getActivity().runOnUiThread(() -> {
                                getView().onFetchOutStanding(finalArrayList);
                            });
                        }
                    }

                    @Override
                    public void onError(ModelError modelError) {
                        getActivity().runOnUiThread(() -> {
                            getView().hideProgressDialog();
                        });
                        DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
                        getActivity().runOnUiThread(() -> {
                            getView().showNoDataView();
                        });
                    }
                });
    }

    /**
     * Same parsing as parseWOResponse but with OutstandingOrderModel elements, and it also
     * overwrites the shared totalCount.
     */
    private ArrayList<OutstandingOrderModel> parseOutstandingResponse(String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            if (!jsonObject.isNull("total_count")) {
                totalCount = Integer.parseInt(jsonObject.getString("total_count"));
            }
            if (!jsonObject.isNull("entry_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("entry_list");
                Type collectionType = new TypeToken<ArrayList<OutstandingOrderModel>>() {
                }.getType();
                return new Gson().fromJson(jsonArray.toString(), collectionType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Stores the bundle and reads its module entry as a Modules, so args must not be null. When
     * that entry is missing, mModules becomes null and loadList sends nothing, while the name and
     * label keep their old values.
     */
    @Override
    public void setArgs(Bundle args) {
        this.args = args;
        mModules = (Modules) args.getSerializable("module");
        if (mModules != null) {
            setModuleName(mModules.getModuleKey());
            setModuleLabel(mModules.getPluralName());
        }
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getSearchOffset() {
        return searchOffset;
    }

    public void setSearchOffset(int searchOffset) {
        this.searchOffset = searchOffset;
    }

    /**
     * True only while listSize is below the last parsed total_count. With total_count "25", 20
     * loaded rows give true and 25 give false. Before any parse totalCount is 0, so any size of 0
     * or more gives false.
     */
    @Override
    public boolean isHasMoreData(int listSize) {
        if (listSize < totalCount) {
            return true;
        }
        return false;
    }

    @Override
    public Modules getModulesModel() {
        return mModules;
    }

    /**
     * Replaces the module without touching args, moduleName or moduleLabel, so those can then
     * differ from the key that loadList and generatePdf use.
     */
    public void setModulesModel(Modules mModules) {
        this.mModules = mModules;
    }

    /**
     * Builds the list request body with session_id at the top level and an args object holding the
     * date range, the offset, a fixed limit, and the branch and dealer codes from preferences. If
     * a put throws JSONException, the object is still returned with whatever was added before it.
     */
    private String getParam(String offset, String startDate, String endDate) {
        JSONObject object = new JSONObject();
        try {
            object.put("session_id", getPreference().getSession());
            JSONObject arg = new JSONObject();
            arg.put("start_date", startDate);
            arg.put("end_date", endDate);
            arg.put("offset", offset);
            // The limit is always the string 10, so each request asks for at most ten rows, and
            // the offset is sent as the exact string the caller gave.
            arg.put("limit", "10");
            arg.put("branch_code", getPreference().getBranchCode());
            arg.put("dealer_code", getPreference().getDealerId());
            object.put("args", arg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // only the args are logged, the session id stays out of the log
        Log.d("CM-DealerDocPresenterImpl", "Params : " + object.optJSONObject("args"));
        return object.toString();
    }

    /**
     * Sends one report request for the selected records, choosing the endpoint by the same four
     * keys as loadList. The request body is the same for every kind and only the endpoint differs;
     * a key that matches none of them sends nothing.
     */
    @Override
    public void generatePdf(ArrayList<String> selectedRecords, String startDate, String endDate) {
        if (getModulesModel().getModuleKey() != null) {
            if (getModulesModel().getModuleKey().equalsIgnoreCase("biz_work_order"))
                generateWOReport(getGeneratePdfParam(selectedRecords, startDate, endDate));
            else if (getModulesModel().getModuleKey().equalsIgnoreCase("biz_dispatch_details"))
                generateDispatchReport(getGeneratePdfParam(selectedRecords, startDate, endDate));
            else if (getModulesModel().getModuleKey().equalsIgnoreCase("biz_pending_order"))
                generatePOReport(getGeneratePdfParam(selectedRecords, startDate, endDate));
            else if (getModulesModel().getModuleKey().equalsIgnoreCase("biz_outstanding_report"))
                generateOutstandingReport(getGeneratePdfParam(selectedRecords, startDate, endDate));
        }
    }

    /**
     * Posts the report body under biz_generate_work_report; the other three report methods repeat
     * this with their own endpoint names.
     */
    private void generateWOReport(String generatePdfParam) {
        getApiCall().performApiCallToGetResponseBody("biz_generate_work_report", generatePdfParam).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                // Only a successful response whose parsed report is non-null reaches the view.
                // Otherwise nothing is reported; if the body cannot be read or parses to null,
                // the progress dialog is hidden.
                if (response.isSuccessful()) {
                    try {
                        // Gson returns null for an empty body, which is the null case handled just
                        // below.
                        ModelReport modelReport = new Gson().fromJson(response.body().string(), new TypeToken<ModelReport>() {
                        }.getType());
                        if (modelReport != null)
                            getActivity().runOnUiThread(() -> getView().onGeneratePdf(modelReport));
                        else
                            getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    }
                }
            }

            @Override
            public void onError(ModelError modelError) {
                // Unlike the list fetches, an error here does not show the empty-state view, so
                // the list already on screen stays as it is.
                getActivity().runOnUiThread(() -> {
                    getView().hideProgressDialog();
                });
                DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
            }
        });
    }

    /**
     * Same as generateWOReport, but posts to biz_generate_pending_order_report.
     */
    private void generatePOReport(String generatePdfParam) {
        getApiCall().performApiCallToGetResponseBody("biz_generate_pending_order_report", generatePdfParam).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        ModelReport modelReport = new Gson().fromJson(response.body().string(), new TypeToken<ModelReport>() {
                        }.getType());
                        if (modelReport != null)
                            getActivity().runOnUiThread(() -> getView().onGeneratePdf(modelReport));
                        else
                            getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    }
                }
            }

            @Override
            public void onError(ModelError modelError) {
                getActivity().runOnUiThread(() -> {
                    getView().hideProgressDialog();
                });
                DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
            }
        });
    }

    /**
     * Same as generateWOReport, but posts to biz_generate_dispatch_details_report.
     */
    private void generateDispatchReport(String generatePdfParam) {
        getApiCall().performApiCallToGetResponseBody("biz_generate_dispatch_details_report", generatePdfParam).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        ModelReport modelReport = new Gson().fromJson(response.body().string(), new TypeToken<ModelReport>() {
                        }.getType());
                        if (modelReport != null)
                            getActivity().runOnUiThread(() -> getView().onGeneratePdf(modelReport));
                        else
                            getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    }
                }
            }

            @Override
            public void onError(ModelError modelError) {
                getActivity().runOnUiThread(() -> {
                    getView().hideProgressDialog();
                });
                DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
            }
        });
    }

    /**
     * Same as generateWOReport, but posts to biz_generate_outstanding_report.
     */
    private void generateOutstandingReport(String generatePdfParam) {
        getApiCall().performApiCallToGetResponseBody("biz_generate_outstanding_report", generatePdfParam).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        ModelReport modelReport = new Gson().fromJson(response.body().string(), new TypeToken<ModelReport>() {
                        }.getType());
                        if (modelReport != null)
                            getActivity().runOnUiThread(() -> getView().onGeneratePdf(modelReport));
                        else
                            getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    }
                }
            }

            @Override
            public void onError(ModelError modelError) {
                getActivity().runOnUiThread(() -> {
                    getView().hideProgressDialog();
                });
                DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
            }
        });
    }

    /**
     * Builds the report request with the session under the key session, not session_id as in
     * getParam, and an args object holding the date range, the selected ids, and the branch and
     * dealer codes; no offset or limit is sent.
     */
    private String getGeneratePdfParam(ArrayList<String> selectedRecords, String startDate, String endDate) {
        JSONObject object = new JSONObject();
        try {
            object.put("session", getPreference().getSession());
            JSONObject args = new JSONObject();
            args.put("start_date", startDate);
            args.put("end_date", endDate);
            JSONArray records = new JSONArray();
            // Ids are copied in list order, and an empty selection gives an empty record_ids
            // array; selectedRecords itself must not be null.
            for (int i = 0; i < selectedRecords.size(); i++) {
                records.put(selectedRecords.get(i));
            }
            args.put("record_ids", records);
            args.put("branch_code", getPreference().getBranchCode());
            args.put("dealer_code", getPreference().getDealerId());
            object.put("args", args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // only the args are logged, the session id stays out of the log
        Log.d("CM-DealerDocPresenterImpl", "Report Params : " + object.optJSONObject("args"));
        return object.toString();
    }
}
