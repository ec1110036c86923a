/*
 * Loads the records shown on the relate list and keeps the paging state behind them. getIntentData
 * must run first, since it sets the module name and modules model that getParams and the activity
 * read. fetchModuleRecords sends a get_custom_list_records request built by getParams, appends
 * each parsed page to moduleRecordList, advances offset by the page size and posts
 * onFetchRecordList or showNoDataView to the UI thread. The activity shares moduleRecordList and
 * marks a pending next-page load with a null entry, which tells load-more apart from a fresh
 * fetch.
 */
package com.calvarix.lubiportal.ui.relateSelection;

import android.os.Bundle;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.ui.relateSelection.parser.ParseRelateListResponse;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RelateListPresenterImpl<V extends RelateListView> extends BasePresenterImpl<V> implements RelatePresenter<V> {

    private String moduleName, moduleLabel, parentRecordId, parentModule, fieldName, recordId;
    /**
     * Shared by reference with the activity; it may end with a null placeholder while the next
     * page is loading.
     */
    private ArrayList<ModuleRecordData> moduleRecordList = new ArrayList<>();
    private ArrayList<ModuleRecordData> tempRecordList = new ArrayList<>();

    private RelateListViewAdapter mAdapter;
    /**
     * offset counts the records already loaded and is sent as the request's offset; totalCount is
     * the server's total_count from the latest response that carried one.
     */
    private int offset, searchOffset, totalCount;
    private boolean hasMoreData, isFromRelatedRecordList;
    private Bundle args;
    private Modules mModules;

    @Override
    public void fetchModuleRecords(boolean isRefreshing) {
        // A null placeholder means load-more, so the offset is kept; any other call starts again
        // from 0.
        offset = (moduleRecordList.contains(null)) ? offset : 0;
        // The progress dialog is shown only for a fresh, non-refresh load, since refresh has its
        // own spinner and load-more has its placeholder row.
        if (!isRefreshing && !moduleRecordList.contains(null)) {
            getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
        }

        if (isRefreshing) {
            offset = 0;
            moduleRecordList.clear();
        }

        getApiCall().performApiCallToGetResponseBody("get_custom_list_records", getParams()).
                enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {

                                // The body is read once as a string and checked for a CRM-level
                                // error first; when there is one, nothing is added and only the
                                // dialog is hidden below.
                                String responseBodyStr = response.body().string();
                                if (! RetrofitErrorHandler.isAnyCRMError(getActivity(), responseBodyStr)) {

                                    JSONObject responseBodyObj = new JSONObject(responseBodyStr);

                                    // When total_count is missing or null, the value from the
                                    // previous response is kept.
                                    if (!responseBodyObj.isNull("total_count")) {
                                        totalCount = responseBodyObj.getInt("total_count");
                                    }

                                    ParseRelateListResponse parseLoginResponse = new ParseRelateListResponse(getActivity());
                                    ArrayList<ModuleRecordData> tempRecordArrayList = parseLoginResponse.parseRecordList(responseBodyObj.toString());

                                    if (tempRecordArrayList!=null) {
                                        // Appends the page, then removes the first null, which is
                                        // the load-more placeholder if one was added.
                                        moduleRecordList.addAll(tempRecordArrayList);
                                        moduleRecordList.remove(null);

                                        getActivity().runOnUiThread(() -> getView().onFetchRecordList());

                                        // Advances the paging offset; for example, offset 10 plus
                                        // a page of 10 gives offset 20 for the next request.
                                        offset += tempRecordArrayList.size();
                                    } else {
                                        // A null parse result shows the empty view without
                                        // changing the list.
                                        getActivity().runOnUiThread(() -> getView().showNoDataView());
                                    }
                                }
                            } catch (JSONException | IOException e) {
                                // JSON or read failures are logged, the placeholder is dropped and
                                // the view is updated. The dialog is still hidden below.
                                e.printStackTrace();
                                moduleRecordList.remove(null);
                                getActivity().runOnUiThread(() -> {
                                    if (moduleRecordList.isEmpty()) {
                                        getView().showNoDataView();
                                    } else {
                                        getView().onFetchRecordList();
                                    }
                                });
                            }
                        } else {
                            //No records if response not successful
                            getActivity().runOnUiThread(() -> getView().showNoDataView());
                        }
                        // Runs after every branch above, so the dialog shown at the start is
                        // hidden whether or not records were added.
                        getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    }

                    @Override
                    public void onError(ModelError error) {
                        // Network or server errors hide the dialog, show the error's title and
                        // message, then show the empty view.
                        getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                        DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
                        getActivity().runOnUiThread(() -> getView().showNoDataView());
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
    public void setAdapter(RelateListViewAdapter mAdapter) {
        this.mAdapter = mAdapter;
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
    public void setModuleRecordList(ArrayList<ModuleRecordData> moduleRecordList) {
        this.moduleRecordList = moduleRecordList;
    }

    @Override
    public ArrayList<ModuleRecordData> getTempRecordList() {
        return tempRecordList;
    }

    @Override
    public void setTempRecordList(ArrayList<ModuleRecordData> tempRecordList) {
        this.tempRecordList = tempRecordList;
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
        // Derived rather than stored: for example, 10 records loaded with total_count 25 gives
        // true. The activity calls this only after checking that no null placeholder is in the
        // list, so the placeholder is never counted.
        return (moduleRecordList.size()<totalCount);
    }

    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
    }

    @Override
    public Modules getModulesModel() {
        return mModules;
    }

    public void setModulesModel(Modules mModules) {
        this.mModules = mModules;
    }

    public String getParams() {
        // The module's list-layout fields become the requested related fields, and "id" is always
        // added after them.
        ArrayList<String> arrayListListLayoutField = getDBHandler().getLayoutFields(getModuleName(), "list");

        JSONObject jsonObjectRoot = new JSONObject();
        JSONObject jsonObjectData = new JSONObject();

        try {
            // Asks for records of the chosen module related to the logged-in contact: module_name
            // is always Contacts, module_id is the stored contact id, and link_field_name is the
            // link from Contacts to this module.
            jsonObjectData.put("session", getPreference().getSession());
            jsonObjectData.put("module_name", "Contacts");
            jsonObjectData.put("module_id", getPreference().getContactId());
            jsonObjectData.put("link_field_name", BaseUtils.getLinkFieldName("Contacts", getModuleName()));
            jsonObjectData.put("related_module_query", "");

            JSONArray jsonArrayFields = new JSONArray();
            for (int i = 0; i < arrayListListLayoutField.size(); i++) {
                jsonArrayFields.put(arrayListListLayoutField.get(i));
            }

            jsonArrayFields.put("id");

            jsonObjectData.put("related_fields", jsonArrayFields);
            jsonObjectData.put("related_module_link_name_to_fields_array", "");
            jsonObjectData.put("deleted", "0");
            // Pages of 10, newest first, starting at the current offset.
            jsonObjectData.put("order_by", "date_entered desc");
            jsonObjectData.put("offset", getOffset());
            jsonObjectData.put("limit", "10");

            jsonObjectRoot.put("data", jsonObjectData);

        } catch (JSONException e) {
            // On a JSON error the exception is printed and whatever was built is still returned;
            // if data was never added, the body is just {}.
            e.printStackTrace();
        }

        return jsonObjectRoot.toString();

    }

    @Override
    public boolean isFromRelatedRecordList() {
        return isFromRelatedRecordList;
    }

    @Override
    public void getIntentData() {

        // Reads module_name, field_name and selected_id from the launching intent.
        setModuleName(getActivity().getIntent().getStringExtra("module_name"));
        setFieldName(getActivity().getIntent().getStringExtra("field_name"));
        setRecordId(getActivity().getIntent().getStringExtra("selected_id"));

        // Looks up the modules model by name. When it is found, its module name replaces the
        // intent value and its plural name becomes the screen title.
        setModulesModel(getDBHandler().getModulesActions(getModuleName()));

        if (mModules != null) {
            setModuleName(mModules.getModuleName());
            setModuleLabel(mModules.getPluralName());
        }
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }
}
