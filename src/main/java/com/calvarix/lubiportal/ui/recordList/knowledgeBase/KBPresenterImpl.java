/*
 * Loads knowledge-base records from the CRM API a page at a time into a shared list that the view
 * reads, and sends delete and PDF requests. fetchModuleRecords picks one of two endpoints using
 * the isFromCaseDeflection flag that setArgs reads from the bundle. Both paths build a JSON body
 * from offset, category and search text, parse the reply with ParseRecordListResponse, and then
 * replace or extend moduleRecordList. A null entry in that list marks a paging load: while one is
 * present the offset is kept and results are appended. isHasMoreData compares the list size with
 * the last total_count, and most view callbacks are posted with runOnUiThread.
 */
package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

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

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * List, paging and module state live in fields shared by the request methods and their callbacks,
 * so setArgs should run before any delete or PDF request, because those bodies use the module name
 * it sets.
 */
public class KBPresenterImpl<V extends KBView> extends BasePresenterImpl<V> implements KBPresenter<V> {

    private String moduleLabel;
    private String moduleName;
    /**
     * Number of records already loaded; it is sent as the request offset and grows by the size of
     * each page received.
     */
    private int offset;
    private int searchOffset;
    private boolean hasMoreData;
    private String parentModule;
    private String parentRecordId;
    private boolean isFromRelatedRecordList;
    private ArrayList<ModuleRecordData> tempRecordList = new ArrayList<>();
    /**
     * List the view displays. The caller may append a null loading row before a paging load, and
     * the network callbacks replace or extend this list.
     */
    private ArrayList<ModuleRecordData> moduleRecordList = new ArrayList<>();
    private KBListAdapter mAdapter;
    private Bundle args;
    private Modules mModules;
    private boolean isFromCaseDeflection;
    /**
     * total_count from the most recent reply that carried it. It keeps its old value when a reply
     * lacks the field, and isHasMoreData compares against it.
     */
    private int totalCount;
    /**
     * Category name/value pairs, replaced whenever a parsed reply contains a category list.
     */
    ArrayList<ModelNameValue> catList = new ArrayList<>();

    @Override
    public ArrayList<ModelNameValue> getCatList() {
        return catList;
    }

    @Override
    public void setCatList(ArrayList<ModelNameValue> catList) {
        this.catList = catList;
    }

    /**
     * showAll forces a full reload, clearing the list and resetting offset to 0. catId must be
     * non-null because the body builder calls equalsIgnoreCase on it; an empty catId means no
     * category filter.
     */
    @Override
    public void fetchModuleRecords(boolean showAll, String catId, String searchVal) {

        if (isFromCaseDeflection()) {
            fetchCaseDeflectionRecords(showAll, catId, searchVal);
        } else {
            // Without a null placeholder in the list this is not a paging load, so start from the beginning
            offset = !moduleRecordList.contains(null) ? 0 : offset;

            // The progress dialog appears only for a first load that is not a showAll refresh. A
            // paging load (null row present) or a showAll reload shows none, though the dialog is
            // still hidden when the reply arrives.
            if (!showAll && !moduleRecordList.contains(null)) {
                //If check for Infinite scrolling and if there are no dummy IView then show progress
                getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
            }
            // Clearing here also removes any null loading row, so the reply for this request
            // replaces the list instead of being appended.
            if (showAll) {
                offset = 0;
                moduleRecordList.clear();
            }
            // The body is built only after offset is settled, so it carries 0 for a fresh load or
            // the count already loaded for a paging load.
            getApiCall().performApiCallToGetResponseBody("get_knowledge_base_list", getKnowledgeBaseParam(catId, searchVal)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {

                @Override
                public void success(Response<ResponseBody> response) {
                    /**
                     * On Successfully Get response from API
                     */
                    if (response.isSuccessful()) {
                        try {
                            if (response.body() != null) {
                                String str = response.body().string();
                                // A literal "[]" body means no records: the list is left as it was
                                // and only the empty view is shown before the dialog is hidden.
                                if (str.equalsIgnoreCase("[]")) {
                                    getActivity().runOnUiThread(() -> getView().showNoDataView());
                                } else if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), str)) {
                                    JSONObject jsonObject = new JSONObject(str);

                                    if (!jsonObject.isNull("total_count")) {
                                        totalCount = jsonObject.getInt("total_count");
                                    }

                                    KBModel kbModel = new KBModel();
                                    kbModel = new ParseRecordListResponse(getActivity()).parseKBList(jsonObject.toString());

                                    ArrayList<ModuleRecordData> moduleRecordData = kbModel.getRecordData();
                                    ArrayList<ModelNameValue> categoryList = kbModel.getCategoryList();
                                    if (categoryList != null) {
                                        setCatList(categoryList);
                                    }
                                    if (moduleRecordData != null) {
                                        // A fresh load replaces the list; a paging load appends to it.
                                        // remove(null) drops only the first null, which is the
                                        // loading row the paging load added.
                                        if (!moduleRecordList.contains(null)) {
                                            moduleRecordList.clear();
                                        }
                                        moduleRecordList.addAll(moduleRecordData);
                                        moduleRecordList.remove(null);
                                        getActivity().runOnUiThread(() -> getView().onFetchRecordList());
                                        // Worked example: a first load starts at 0 and gets 10
                                        // records, so offset becomes 10. The next paging load
                                        // sends 10 and gets 7 back, so offset becomes 17 and the
                                        // list holds 17 records.
                                        offset = offset + moduleRecordData.size();
                                    } else {
                                        getActivity().runOnUiThread(() -> getView().showNoDataView());
                                    }
                                }
                            } else {
                                getActivity().runOnUiThread(() -> getView().showNoDataView());
                            }
                        } catch (JSONException | IOException e) {
                            // A JSON or read failure empties the list and redraws the view, as
                            // onError does. The progress dialog below is hidden too.
                            e.printStackTrace();
                            moduleRecordList.clear();
                            getActivity().runOnUiThread(() -> getView().onFetchSearchList());
                        }

                    } else {
                        getActivity().runOnUiThread(() -> getView().showNoDataView());
                    }
                    // Runs after every branch of success, including a detected CRM error and a
                    // caught exception, so the dialog closes whatever the outcome.
                    getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                }

                /**
                 * On Error after get Failure response of API
                 */
                @Override
                public void onError(ModelError modelError) {
                    // Clearing the list here also drops the null loading row of a paging load, so
                    // the view redraws an empty list instead of a stuck loading row.
                    DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
                    moduleRecordList.clear();
                    getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    getActivity().runOnUiThread(() -> getView().onFetchSearchList());
                }
            });
        }
    }

    /**
     * Follows the same paging and list rules as fetchModuleRecords, but it calls the category-wise
     * endpoint with its own body. There is no "[]" check here: such a body fails as a JSONObject,
     * which lands in the catch that empties the list and calls onFetchSearchList.
     */
    public void fetchCaseDeflectionRecords(boolean showAll, String catId, String searchVal) {
        // Without a null placeholder in the list this is not a paging load, so start from the beginning
        offset = !moduleRecordList.contains(null) ? 0 : offset;

        if (!showAll && !moduleRecordList.contains(null)) {
            //If check for Infinite scrolling and if there are no dummy IView then show progress
            getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
        }
        if (showAll) {
            offset = 0;
            moduleRecordList.clear();
        }
        getApiCall().performApiCallToGetResponseBody("get_knowledgebase_categories_wise", getCaseDeflectionParam(catId, searchVal)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {

            @Override
            public void success(Response<ResponseBody> response) {
                /**
                 * On Successfully Get response from API
                 */
                if (response.isSuccessful()) {
                    try {
                        if (response.body() != null) {
                            String str = response.body().string();
                            if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), str)) {
                                JSONObject jsonObject = new JSONObject(str);

                                if (!jsonObject.isNull("total_count")) {
                                    totalCount = jsonObject.getInt("total_count");
                                }

                                KBModel kbModel = new KBModel();
                                kbModel = new ParseRecordListResponse(getActivity()).parseKBList(jsonObject.toString());
                                ArrayList<ModuleRecordData> moduleRecordData = kbModel.getRecordData();
                                ArrayList<ModelNameValue> categoryList = kbModel.getCategoryList();
                                if (categoryList != null) {
                                    setCatList(categoryList);
                                }
                                if (moduleRecordData != null) {
                                    if (!moduleRecordList.contains(null)) {
                                        moduleRecordList.clear();
                                    }
                                    moduleRecordList.addAll(moduleRecordData);
                                    moduleRecordList.remove(null);
                                    getActivity().runOnUiThread(() -> getView().onFetchRecordList());
                                    offset = offset + moduleRecordData.size();
                                } else {
                                    getActivity().runOnUiThread(() -> getView().showNoDataView());
                                }
                            }
                        } else {
                            getActivity().runOnUiThread(() -> getView().showNoDataView());
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        moduleRecordList.clear();
                        getActivity().runOnUiThread(() -> getView().onFetchSearchList());
                    }

                } else {
                    getActivity().runOnUiThread(() -> getView().showNoDataView());
                }
                getActivity().runOnUiThread(() -> getView().hideProgressDialog());
            }

            /**
             * On Error after get Failure response of API
             */
            @Override
            public void onError(ModelError modelError) {
                DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
                moduleRecordList.clear();
                getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                getActivity().runOnUiThread(() -> getView().onFetchSearchList());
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
    public void setAdapter(KBListAdapter mAdapter) {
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

    @Override
    public Bundle getArgs() {
        return args;
    }

    /**
     * args must be non-null. Module name and label are copied only when a "module" entry is
     * present; otherwise they keep their earlier values. Missing boolean flags default to false.
     */
    @Override
    public void setArgs(Bundle args) {
        this.args = args;
        mModules = (Modules) args.getSerializable("module");
        isFromRelatedRecordList = args.getBoolean("isFromRelatedRecordList", false);
        parentModule = args.getString("parent_module");
        parentRecordId = args.getString("parent_module_id");
        isFromCaseDeflection = args.getBoolean("isFromCaseDeflection", false);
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

    /**
     * Derived from list size and the last total_count. For example, with 20 records loaded and
     * total_count 35 it returns true. While a null loading row is in the list, it counts toward
     * the size.
     */
    @Override
    public boolean isHasMoreData() {
        return moduleRecordList.size() < totalCount;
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

    /**
     * Builds the get_knowledge_base_list body: session_id at top level, and an args object holding
     * contact group, newest-first ordering, offset, a page size of "10" sent as a string,
     * serach_str and an optional kbcat_id. With org.json, putting a null searchVal removes that
     * key.
     */
    public String getKnowledgeBaseParam(String catId, String searchVal) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session_id", getPreference().getSession());

            JSONObject args = new JSONObject();
            args.put("contact_group_id", getPreference().getContactGroupId());
            args.put("order_by", "date_entered desc");
            args.put("offset", getOffset());
            args.put("limit", "10");
            args.put("serach_str", searchVal);

            // An empty catId leaves kbcat_id out. A null catId throws here, and that exception is
            // not caught by the JSONException handler.
            if (!catId.equalsIgnoreCase("")) {
                args.put("kbcat_id", catId);
            }

            jsonObject.put("args", args);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Unlike the knowledge-base body, this one uses the key "session", puts every field at top
     * level and always sends the category as a one-element array, even when catId is empty.
     */
    private String getCaseDeflectionParam(String catId, String searchVal) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            JSONArray ids = new JSONArray();
            ids.put(catId);
            jsonObject.put("category_id", ids);
            jsonObject.put("search_val", searchVal);

            jsonObject.put("offset", getOffset());
            jsonObject.put("limit", "10");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public boolean isFromRelatedRecordList() {
        return isFromRelatedRecordList;
    }

    /**
     * Marks the record deleted through set_entry. onRecordDeleted fires when the reply has a
     * non-null id, and also when the body cannot be read or parsed. A CRM error or a reply without
     * an id only closes the dialog. The HTTP status is not checked before the body is read.
     */
    @Override
    public void deleteRecord(String recordId) {
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
        getApiCall().performApiCallToGetResponseBody("set_entry", getDeleteParams(recordId)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(final Response<ResponseBody> response) {
                getView().hideProgressDialog();
                Log.d("CM-" + "setEntry", response.toString());
                try {
                    String resStr = response.body().string();
                    if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), resStr)) {
                        JSONObject jObject = new JSONObject(resStr);
                        if (!jObject.isNull("id")) {
                            getActivity().runOnUiThread(() -> getView().onRecordDeleted());
                        }
                    }
                } catch (JSONException e) {
                    getActivity().runOnUiThread(() -> getView().onRecordDeleted());
                } catch (IOException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(() -> getView().onRecordDeleted());
                }
            }

            @Override
            public void onError(ModelError modelError) {
                getActivity().runOnUiThread(() -> getView().hideProgressDialog());
            }
        });
    }

    /**
     * Enqueues one set_entry request per id, in list order. onMassDelete fires when the callback
     * for the last index succeeds, whichever order the replies come back in.
     */
    @Override
    public void massDeleteRecord(ArrayList<String> massRecordIds) {
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
        // A one-element array lets the anonymous callback write a flag the loop reads, since
        // locals captured by inner classes must be effectively final.
        final boolean[] isError = {false};
        for (int i = 0; i < massRecordIds.size(); i++) {
            final int index = i;
            getApiCall().performApiCallToGetResponseBody("set_entry", getDeleteParams(massRecordIds.get(i))).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                @Override
                public void success(final Response<ResponseBody> response) {
                    if (index == massRecordIds.size() - 1) {
                        getView().hideProgressDialog();
                        getActivity().runOnUiThread(() -> getView().onMassDelete());
                    }
                }

                @Override
                public void onError(ModelError modelError) {
                    getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    isError[0] = true;
                }
            });
            if (isError[0]) {
                break;
            }
        }
    }

    /**
     * Requests a PDF for the given quote under the current module name. If the reply has a msg, it
     * is shown as a toast; otherwise, or when the body cannot be read or parsed, onGeneratePdf is
     * called. A non-successful HTTP status only closes the dialog.
     */
    @Override
    public void generatePdf(String quoteId) {
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
        getApiCall().performApiCallToGetResponseBody("generatePDF", getGeneratePdfParam(quoteId)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(final Response<ResponseBody> response) {
                getView().hideProgressDialog();
                Log.d("CM-" + "generatePdf", response.toString());
                if (response.isSuccessful()) {
                    try {
                        String resStr = response.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), resStr)) {
                            JSONObject jObject = new JSONObject(resStr);
                            if (!jObject.isNull("msg")) {
                                getActivity().runOnUiThread(() -> {
                                    try {
                                        // getString throws a checked JSONException, and the
                                        // Runnable lambda cannot propagate it, so it is caught
                                        // inside the lambda.
                                        getView().showToast(jObject.getString("msg"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });
                            } else {
                                getActivity().runOnUiThread(() -> getView().onGeneratePdf());
                            }
                        }
                    } catch (JSONException e) {
                        getActivity().runOnUiThread(() -> getView().onGeneratePdf());
                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> getView().onGeneratePdf());
                    }
                }
            }

            @Override
            public void onError(ModelError modelError) {
                getActivity().runOnUiThread(() -> getView().hideProgressDialog());
            }
        });
    }

    /**
     * Relies on getModuleName, which is set from the "module" bundle entry in setArgs or directly
     * through setModuleName.
     */
    private String getGeneratePdfParam(String quoteId) {
        JSONObject param = new JSONObject();
        try {
            param.put("session", getPreference().getSession());
            param.put("quote_id", quoteId);
            param.put("module_name", getModuleName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    /**
     * The body is a set_entry update with two name/value pairs: id set to recordId, and deleted
     * set to "1". The module name comes from setArgs, and track_view is sent as an empty string.
     */
    private String getDeleteParams(String recordId) {
        JSONObject param = new JSONObject();
        try {
            param.put("session", getPreference().getSession());
            param.put("module_name", getModuleName());
            JSONArray nameValueList = new JSONArray();
            JSONObject value = new JSONObject();
            value.put("name", "id");
            value.put("value", recordId);
            nameValueList.put(value);
            value = new JSONObject();
            value.put("name", "deleted");
            value.put("value", "1");
            nameValueList.put(value);
            param.put("name_value_list", nameValueList);
            param.put("track_view", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }
}
