/*
 * Drives a paged product list for one branch, reporting each outcome to a ProductView. It loads
 * products ten at a time through the CRM "get_entry_list" call, soft-deletes one or many records
 * through "set_entry", and asks the server to generate a PDF. fetchModuleRecords and
 * getProductListParams share offset: the fetch decides whether to reset it, the builder sends it,
 * and each parsed page advances it. Loaded rows build up in moduleRecordList, and together with
 * totalCount from the response they drive isHasMoreData. The module key sent by the delete and PDF
 * requests comes from setArgs or setModuleName.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.os.Bundle;
import android.util.Log;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.ui.recordList.parser.ParseRecordListResponse;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class ProductListPresenterImpl<V extends ProductView> extends BasePresenterImpl<V> implements ProductListPresenter<V> {

    /**
     * Module model read from the "module" argument; its key and plural name fill moduleName and
     * moduleLabel.
     */
    private Modules mModules;

    /**
     * Rows shown by the view; a null entry in it marks a pending next-page load.
     */
    private ArrayList<ModuleRecordData> moduleRecordList = new ArrayList<>();
    private ArrayList<ModuleRecordData> tempRecordList = new ArrayList<>();
    private String moduleLabel;
    private String moduleName;
    private ProductListAdapter mAdapter;
    private Bundle args;
    private boolean isFromRelatedRecordList;
    private String parentModule;
    private String parentRecordId;
    private boolean isFromCaseDeflection;
    private boolean isForMassUpdate;
    private boolean hasMoreData;
    /**
     * Server offset for the next product page, advanced by the size of each parsed page.
     */
    private int offset;
    private int searchOffset;
    /**
     * Server-reported total from the last response that carried "total_count"; stays 0 until then.
     */
    private int totalCount;
    ArrayList<ModelNameValue> catList = new ArrayList<>();
    @Override
    public ArrayList<ModelNameValue> getCatList() {
        return catList;
    }
    @Override
    public void setCatList(ArrayList<ModelNameValue> lstCatList) {
        catList = lstCatList;
    }
    @Override
    public void fetchModuleRecords(boolean isDeleteFile, String branchCode) {
        // Keeps the current offset only while a null marker is in the list, so a paging request
        // continues where the last page ended; any other call restarts at offset 0.
        offset=!moduleRecordList.contains(null)?0:offset;
        // The blocking progress dialog is shown only for a fresh load; paging and post-delete
        // reloads skip it.
        if (!isDeleteFile&&!moduleRecordList.contains(null)) {
            getActivity().runOnUiThread(() -> ((ProductView) getView()).showProgressDialog(getLocalizer().getString("lbl_loading")));
        }

        // After a delete the list is rebuilt from the first page, so both the offset and the old
        // rows are dropped.
        if (isDeleteFile) {
            offset=0;
            moduleRecordList.clear();
        }
        // The request body reads getOffset() here, so offset must be settled before this line.
        getApiCall().performApiCallToGetResponseBody("get_entry_list", getProductListParams(branchCode)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        String rspnString = response.body().string();
                        // When the body is reported as a CRM error, neither the list nor the
                        // no-data view changes; only the progress dialog is hidden below.
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), rspnString)) {
                            if (rspnString != null) {
                                JSONObject res = new JSONObject(rspnString);

                                try {
                                    // A missing or null total leaves the previous totalCount in
                                    // place.
                                    if (!res.isNull("total_count")) {
                                        totalCount = res.getInt("total_count");
                                    }
                                    ArrayList<ModuleRecordData> records = new ParseRecordListResponse(getActivity()).parseRecordList(res.toString());

                                    if (records != null) {
                                        // This page's records are appended, and the null marker
                                        // is dropped right after.
                                        moduleRecordList.addAll(records);

                                        // ArrayList.remove(Object) drops only the first null, so
                                        // one marker is removed per page.
                                        moduleRecordList.remove(null);

                                        getActivity().runOnUiThread(() -> {
                                            ((ProductView) getView()).onFetchRecordList();
                                        });
                                        // Example: offset 10 and a page of 10 records gives 20 for
                                        // the next request.
                                        offset += records.size();
                                    } else {
                                        getActivity().runOnUiThread(() -> ((ProductView) getView()).showNoDataView());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    getActivity().runOnUiThread(() -> ((ProductView) getView()).showNoDataView());
                                }
                            } else {
                                getActivity().runOnUiThread(() -> ((ProductView) getView()).showNoDataView());
                            }
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> ((ProductView) getView()).showNoDataView());
                    }
                } else {
                    getActivity().runOnUiThread(() -> ((ProductView) getView()).showNoDataView());
                }
                // Runs on every success path, including the no-data and error-body cases above.
                getActivity().runOnUiThread(() -> {
                    ((ProductView) getView()).hideProgressDialog();
                });
            }

            @Override
            public void onError(ModelError error) {
                DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
                // Clears the loaded rows on failure, then refreshes the view through
                // onFetchSearchList.
                moduleRecordList.clear();
                getActivity().runOnUiThread(() -> {
                    ((ProductView) getView()).hideProgressDialog();
                    ((ProductView) getView()).onFetchSearchList();
                });
            }
        });
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    @Override
    public void setAdapter(ProductListAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    @Override
    public String getModuleLabel() {
        return moduleLabel;
    }

    @Override
    public void setModuleLabel(String title) {
        this.moduleLabel = title;
    }

    @Override
    public ArrayList<ModuleRecordData> getModuleRecordList() {
        return moduleRecordList;
    }

    @Override
    public void setModuleRecordList(ArrayList<ModuleRecordData> mModuleList) {
        // Replaces the list reference, so later fetches append to the caller's list and the caller
        // sees those rows.
        this.moduleRecordList = mModuleList;
    }

    @Override
    public ArrayList<ModuleRecordData> getTempRecordList() {
        return tempRecordList;
    }

    @Override
    public void setTempRecordList(ArrayList<ModuleRecordData> mModuleList) {
        this.tempRecordList = mModuleList;
    }

    @Override
    public Bundle getArgs() {
        return args;
    }

    @Override
    public void setArgs(Bundle args) {
        // args must be non-null; flags default to false and the parent values to null when absent.
        this.args = args;
        this.mModules = (Modules) args.getSerializable("module");
        this.isFromRelatedRecordList = args.getBoolean("isFromRelatedRecordList", false);
        this.parentModule = args.getString("parent_module");
        this.parentRecordId = args.getString("parent_module_id");
        this.isFromCaseDeflection = args.getBoolean("isFromCaseDeflection", false);
        // Without a "module" entry, the earlier module name and label stay as they were.
        if (mModules != null) {
            setModuleName(mModules.getModuleKey());
            setModuleLabel(mModules.getPluralName());
        }
    }

    @Override
    public boolean isFromCaseDeflection() {
        return isFromCaseDeflection;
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

    @Override
    public boolean isHasMoreData() {
        // Counts any null marker as a row. Example: totalCount 25 and 20 rows gives true; before
        // any response totalCount is 0, so this is false.
        if (moduleRecordList.size() < totalCount)
            return true;
        return false;
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    @Override
    public Modules getModulesModel() {
        return mModules;
    }

    public void setModulesModel(Modules modulesModel) {
        this.mModules = modulesModel;
    }

    /**
     * Builds the JSON body for one page: visible portal products of the given branch, newest
     * first, starting at the current offset.
     */
    private String getProductListParams(String branchCode) {

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("session", getPreference().getSession());
            jsonRequest.put("module_name", "AOS_Products");
            // escape the branch code so it stays inside the SQL string literal
            String safeBranchCode = String.valueOf(branchCode).replace("\\", "\\\\").replace("'", "''");
            jsonRequest.put("query", "visible_portal = 1 AND aos_products_cstm.branch_code_c = '"+safeBranchCode+"'");
            jsonRequest.put("order_by", "date_entered desc");
            jsonRequest.put("offset", getOffset());

            JSONArray mArray = new JSONArray();
            mArray.put("name");
            mArray.put("motor_type_c");
            mArray.put("motor_type_plant_c");
            mArray.put("item_code_c");
            mArray.put("id");
            mArray.put("currency_id");
            // The edit form saves every field, so each row carries the product's whole record.
            for (String field : getDBHandler().getFields("AOS_Products")) mArray.put(field);
            jsonRequest.put("select_fields", mArray);
            jsonRequest.put("link_name_to_fields_array", "");
            // Page size ten, which matches the step offset advances by after a full page.
            jsonRequest.put("max_results", "10");
            jsonRequest.put("deleted", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest.toString();
    }

    @Override
    public boolean isFromRelatedRecordList() {
        return isFromRelatedRecordList;
    }

    /**
     * Soft-deletes a single record; onRecordDeleted fires when the response carries an "id", and
     * also when reading the body throws IOException.
     */
    @Override
    public void deleteRecord(String id) {
        getActivity().runOnUiThread(() -> ((ProductView) getView()).showProgressDialog(getLocalizer().getString("lbl_loading")));
        getApiCall().performApiCallToGetResponseBody("set_entry", getDeleteParams(id)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                ((ProductView) getView()).hideProgressDialog();
                Log.d("CM-setEntry", response.toString());
                try {
                    String rspnString = response.body().string();
                    if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), rspnString)) {
                        JSONObject res = new JSONObject(rspnString);
                        if (!res.isNull("id")) {
                            getActivity().runOnUiThread(() -> {
                                ((ProductView) getView()).onRecordDeleted();
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(() -> ((ProductView) getView()).onRecordDeleted());
                }

            }

            @Override
            public void onError(ModelError error) {
                getActivity().runOnUiThread(() -> ((ProductView) getView()).hideProgressDialog());
            }
        });
    }

    @Override
    public void massDeleteRecord(ArrayList<String> id) {
        getActivity().runOnUiThread(() -> ((ProductView) getView()).showProgressDialog(getLocalizer().getString("lbl_loading")));
        // A one-element array lets the callbacks set the flag, since captured locals must be
        // effectively final.
        boolean[] isError = {false};
        AtomicInteger pending = new AtomicInteger(id.size());
        for (int i = 0; i < id.size(); i++) {
            getApiCall().performApiCallToGetResponseBody("set_entry", getDeleteParams(id.get(i))).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                @Override
                public void success(Response<ResponseBody> response) {
                    // Completion is reported once every request has succeeded, and only if none
                    // of them failed.
                    if (pending.decrementAndGet() == 0 && !isError[0]) {
                        ((ProductView) getView()).hideProgressDialog();
                        getActivity().runOnUiThread(() -> {
                            ((ProductView) getView()).onMassDelete();
                        });

                    }
                }

                @Override
                public void onError(ModelError error) {
                    getActivity().runOnUiThread(() -> ((ProductView) getView()).hideProgressDialog());
                    isError[0] = true;
                }
            });
            // Stops sending further requests only if an error has already arrived by the time this
            // check runs.
            if (isError[0]) {
                break;
            }
        }
    }

    @Override
    public void generatePdf(String id) {
        getActivity().runOnUiThread(() -> ((ProductView) getView()).showProgressDialog(getLocalizer().getString("lbl_loading")));
        getApiCall().performApiCallToGetResponseBody("generatePDF", getGeneratePdfParam(id)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                ((ProductView) getView()).hideProgressDialog();
                Log.d("CM-generatePdf", response.toString());
                if (response.isSuccessful()) {
                    try {
                        String rspnString = response.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), rspnString)) {
                            JSONObject res = new JSONObject(rspnString);
                            if (!res.isNull("msg")) {
                                getActivity().runOnUiThread(() -> {
                                    try {
                                        ((ProductView) getView()).showToast(res.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                getActivity().runOnUiThread(() -> ((ProductView) getView()).onGeneratePdf());
                            }
                        }
                    } catch (JSONException e) {
                        getActivity().runOnUiThread(() -> ((ProductView) getView()).onGeneratePdf());
                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> ((ProductView) getView()).onGeneratePdf());
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                getActivity().runOnUiThread(() -> ((ProductView) getView()).hideProgressDialog());
            }
        });
    }

    private String getGeneratePdfParam(String id) {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("session", getPreference().getSession());
            // The record id is always sent under "quote_id", whatever the current module is.
            jsonRequest.put("quote_id", id);
            jsonRequest.put("module_name", getModuleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest.toString();
    }

    /**
     * Builds a set_entry body whose name_value_list sets id to the given value and deleted to "1",
     * so the server marks the record as deleted.
     */
    private String getDeleteParams(String id) {
        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("session", getPreference().getSession());
            jsonRequest.put("module_name", getModuleName());

            JSONArray nvl = new JSONArray();
            JSONObject data = new JSONObject();
            data.put("name", "id");
            data.put("value", id);
            nvl.put(data);
            JSONObject data1 = new JSONObject();
            data1.put("name", "deleted");
            data1.put("value", "1");
            nvl.put(data1);

            jsonRequest.put("name_value_list", nvl);
            jsonRequest.put("track_view", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest.toString();
    }
}
