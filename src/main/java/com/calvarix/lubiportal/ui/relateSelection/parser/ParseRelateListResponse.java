/*
 * Turns JSON response text into ModuleRecordData objects, whose data maps hold ModelNameValue
 * key/value pairs, and turns a single entry object into a flat string map. parseRecordList,
 * parseDetailsResponse and parseSaveRecordResponse follow one pattern: they take each property
 * name of a field object and keep the inner object's "value" under that name. parseListData
 * accepts "name_value_list" either as an object or as an array of name/value objects, and hands
 * each element to parseNameValueObject. Each parsing method catches JSONException and prints it,
 * so callers get partial results, an empty list or null rather than an exception.
 */
package com.calvarix.lubiportal.ui.relateSelection.parser;

import android.app.Activity;

import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseRelateListResponse {
    private Activity mActivity;

    public ParseRelateListResponse(Activity activity) {
        mActivity = activity;
    }

    /**
     * Builds one ModuleRecordData per element of "entry_list", in order, and sets its module from
     * "module_name". A missing "entry_list" gives an empty list. A JSONException ends parsing and
     * returns only the records finished before it; causes include bad JSON, an entry without
     * "module_name", or a field that is not an object.
     */
    public ArrayList<ModuleRecordData> parseRecordList(String mDetailResponse) {
        ArrayList<ModuleRecordData> arrayList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(mDetailResponse);
            if (jsonObject.has("entry_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("entry_list");
                if (jsonArray.length() > 0)
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModuleRecordData moduleRecordData = new ModuleRecordData();
                        ArrayList<ModelNameValue> arrayListNameValue = new ArrayList<>();
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        moduleRecordData.setModule(jsonData.get("module_name").toString());  // Module Name
                        if (jsonData.has("name_value_list")) {
                            JSONObject jsonObjectNameValue = jsonData.getJSONObject("name_value_list");
                            // names() yields null for an empty object, and the loop guard turns
                            // that into zero fields rather than a NullPointerException.
                            JSONArray jsonArrayNameValue = jsonObjectNameValue.names();
                            List<String> list = new ArrayList<>();
                            for (int j = 0; jsonArrayNameValue != null && j < jsonArrayNameValue.length(); j++) {
                                list.add(jsonArrayNameValue.getString(j));
                            }
                            JSONArray jsonArrayKey = new JSONArray(list);
                            for (int k = 0; k < jsonArrayKey.length(); k++) {
                                // Each field is itself an object, and only its "value" is kept,
                                // under the field name. For example,
                                // {"name":{"name":"name","value":"Acme"}} yields key "name" with
                                // value "Acme".
                                JSONObject jsonObjectValue = jsonObjectNameValue.getJSONObject(jsonArrayKey.getString(k));
                                ModelNameValue modelNameValue = new ModelNameValue();
                                modelNameValue.setKey(jsonArrayKey.getString(k));
                                modelNameValue.setValue(jsonObjectValue.get("value").toString());
                                arrayListNameValue.add(modelNameValue);
                            }
                            moduleRecordData.setDataMaps(arrayListNameValue);
                        }
                        // Entries without "name_value_list" are still added, with only the module
                        // set.
                        arrayList.add(moduleRecordData);
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Flattens one entry into a map: "id" and "module_name" when present and non-empty,
     * "groupAccess" when present and not JSON null, then the pairs from "name_value_list". Pairs
     * are collected in a list first and copied into the map at the end. A later pair with the same
     * key therefore replaces an earlier one, and anything gathered before a JSONException is still
     * returned.
     */
    public static HashMap<String, String> parseListData(JSONObject jsonObject) {
        HashMap<String, String> nameValues = new HashMap<>();
        ArrayList<ModelNameValue> fieldValueList = new ArrayList<>();

        try {
            if (jsonObject.has("id") && !(jsonObject.getString("id").isEmpty()))
                fieldValueList.add(new ModelNameValue("id", jsonObject.get("id").toString()));
            if (jsonObject.has("module_name") && !(jsonObject.getString("module_name").isEmpty()))
                fieldValueList.add(new ModelNameValue("module_name", jsonObject.get("module_name").toString()));
            if (!jsonObject.isNull("groupAccess"))
                fieldValueList.add(new ModelNameValue("groupAccess", jsonObject.get("groupAccess").toString()));

            if (jsonObject.has("name_value_list") && !(jsonObject.getString("name_value_list").isEmpty())) {
                // Re-reads the string form of name_value_list to learn whether it is an object or
                // an array, because the two layouts are walked differently; any other value type
                // adds no pairs.
                Object json = new JSONTokener(jsonObject.getString("name_value_list")).nextValue();
                if (json instanceof JSONObject) {
                    JSONObject jsonObjectData = jsonObject.getJSONObject("name_value_list");
                    JSONArray jsonArrayData = jsonObjectData.names();
                    for (int i = 0; i < jsonArrayData.length(); i++) {
                        // jsonObjectData is pointed at the child only for this call and reset to
                        // the outer object on the next line, so the next name is again looked up
                        // in name_value_list.
                        jsonObjectData = jsonObjectData.getJSONObject(jsonArrayData.getString(i));
                        parseNameValueObject(jsonObjectData, fieldValueList);
                        jsonObjectData = jsonObject.getJSONObject("name_value_list");
                    }
                } else if (json instanceof JSONArray) {
                    JSONArray jsonArrayData = jsonObject.getJSONArray("name_value_list");
                    for (int i = 0; i < jsonArrayData.length(); i++) {
                        // The parameter is reused for each array element; nothing after this loop
                        // reads the original entry again.
                        jsonObject = jsonArrayData.getJSONObject(i);
                        parseNameValueObject(jsonObject, fieldValueList);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (ModelNameValue fieldValue : fieldValueList) {
            nameValues.put(fieldValue.getKey(), fieldValue.getValue());
        }
        return nameValues;
    }

    /**
     * Same entry format as parseRecordList, but returns only the first entry that has a
     * "name_value_list". Returns null when no entry has one or when the JSON cannot be parsed.
     */
    public ModuleRecordData parseDetailsResponse(String mDetailResponse) {
        try {
            JSONObject jsonObject = new JSONObject(mDetailResponse);
            if (jsonObject.has("entry_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("entry_list");
                if (jsonArray.length() > 0)
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModuleRecordData moduleRecordData = new ModuleRecordData();
                        ArrayList<ModelNameValue> arrayList = new ArrayList<>();
                        JSONObject jsonData = jsonArray.getJSONObject(i);
                        // A missing "module_name" throws here and makes the method return null,
                        // even if a later entry would have matched.
                        moduleRecordData.setModule(jsonData.get("module_name").toString());  // Module Name
                        if (jsonData.has("name_value_list")) {
                            JSONObject jsonObjectNameValue = jsonData.getJSONObject("name_value_list");
                            JSONArray jsonArrayNameValue = jsonObjectNameValue.names();
                            List<String> list = new ArrayList<>();
                            for (int j = 0; jsonArrayNameValue != null && j < jsonArrayNameValue.length(); j++) {
                                list.add(jsonArrayNameValue.getString(j));
                            }
                            JSONArray jsonArrayKey = new JSONArray(list);
                            for (int k = 0; k < jsonArrayKey.length(); k++) {
                                JSONObject jsonObjectValue = jsonObjectNameValue.getJSONObject(jsonArrayKey.getString(k));
                                ModelNameValue modelNameValue = new ModelNameValue();
                                modelNameValue.setKey(jsonArrayKey.getString(k));
                                modelNameValue.setValue(jsonObjectValue.get("value").toString());
                                arrayList.add(modelNameValue);
                            }
                            moduleRecordData.setDataMaps(arrayList);
                            return moduleRecordData;
                        }
                    }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Here "entry_list" is a single object of fields rather than an array of entries. A top-level
     * "id", when present, is added as a final "id" pair. Returns null if "entry_list" is missing
     * or parsing fails.
     */
    public ModuleRecordData parseSaveRecordResponse(String mDetailResponse) {
        try {
            JSONObject jsonObject = new JSONObject(mDetailResponse);
            ModuleRecordData moduleRecordData = new ModuleRecordData();
            ArrayList<ModelNameValue> arrayList = new ArrayList<>();
            if (jsonObject.has("entry_list")) {
                JSONObject jsonObjectNameValue = jsonObject.getJSONObject("entry_list");
                JSONArray jsonArrayNameValue = jsonObjectNameValue.names();
                List<String> list = new ArrayList<>();
                for (int j = 0; jsonArrayNameValue != null && j < jsonArrayNameValue.length(); j++) {
                    list.add(jsonArrayNameValue.getString(j));
                }
                JSONArray jsonArrayKey = new JSONArray(list);
                for (int k = 0; k < jsonArrayKey.length(); k++) {
                    JSONObject jsonObjectValue = jsonObjectNameValue.getJSONObject(jsonArrayKey.getString(k));
                    ModelNameValue modelNameValue = new ModelNameValue();
                    modelNameValue.setKey(jsonArrayKey.getString(k));
                    modelNameValue.setValue(jsonObjectValue.get("value").toString());
                    arrayList.add(modelNameValue);
                }
                moduleRecordData.setDataMaps(arrayList);
                if (jsonObject.has("id")) {
                    ModelNameValue modelNameValue = new ModelNameValue();
                    modelNameValue.setKey("id");
                    modelNameValue.setValue(jsonObject.getString("id"));
                    moduleRecordData.getDataMaps().add(modelNameValue);
                }
                return moduleRecordData;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads one name/value object and adds a ModelNameValue to the list, with the value passed
     * through AppUtils.toHtml. Key and value are set only when both "name" and "value" exist;
     * otherwise a ModelNameValue with neither set is still added.
     */
    private static void parseNameValueObject(JSONObject jsonObjectData, ArrayList<ModelNameValue> nameValueArrayList) {
        ModelNameValue modelNameValue = new ModelNameValue();
        try {
            String key = null, value = null;
            if (jsonObjectData.has("name") && jsonObjectData.getString("name") != null)
                key = jsonObjectData.getString("name");
            if (jsonObjectData.has("value") && jsonObjectData.getString("value") != null)
                value = jsonObjectData.getString("value");
            if (key != null && value != null) {
                modelNameValue.setKey(key);
                modelNameValue.setValue(AppUtils.toHtml(value));
            }
            nameValueArrayList.add(modelNameValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
