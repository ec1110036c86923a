/*
 * Turns JSON text from the server into record models: lists of ModuleRecordData, a KBModel holding
 * records plus category pairs, single records for detail, save and quote responses, and a plain
 * string map for one row. Most methods share the same core step. They take a name_value_list
 * object whose members are field objects each carrying a "value", and flatten it into ordered
 * ModelNameValue pairs stored as the record's dataMaps. Every method catches JSONException itself.
 * The list and map parsers then return what they gathered before the failure, while the
 * single-record parsers return null.
 */
package com.calvarix.lubiportal.ui.recordList.parser;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.ui.recordDetail.lineitems.model.ProductBundle;
import com.calvarix.lubiportal.ui.recordList.knowledgeBase.KBModel;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ParseRecordListResponse {

    private Activity mActivity;

    public ParseRecordListResponse(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Parses a knowledge-base response into a KBModel. Records from entry_list go through the same
     * flatten-and-filter steps as parseRecordList, and the kb_categories object becomes key/value
     * category pairs. The records are set after the try block, so a malformed response still
     * yields a KBModel holding the entries parsed before the failure, possibly none.
     */
    public KBModel parseKBList(String responseString) {
        KBModel mKbModel = new KBModel();
        ArrayList<ModuleRecordData> records = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseString);

            if (jsonObject.has("entry_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("entry_list");

                if (jsonArray.length() > 0) {

                    for (int j = 0; j < jsonArray.length(); j++) {
                        // The no-argument constructor gives an empty dataMaps, so an entry without
                        // a name_value_list still reaches the deleted check, with an empty list.
                        ModuleRecordData model = new ModuleRecordData();
                        ArrayList<ModelNameValue> mNameValueList = new ArrayList<>();

                        JSONObject moduleObject = jsonArray.getJSONObject(j);
                        // module_name is required. A missing key throws JSONException, which ends
                        // the whole parse at this entry.
                        model.setModule(moduleObject.get("module_name").toString());

                        if (moduleObject.has("name_value_list")) {

                            JSONObject mNameValueObj = moduleObject.getJSONObject("name_value_list");
                            // org.json returns null from names() for an object with no members, so
                            // an empty name_value_list falls back to an empty array and produces
                            // no pairs.
                            JSONArray keyArray = mNameValueObj.names() != null ? mNameValueObj.names() : new JSONArray();
                            List<String> namesList = new ArrayList<>();

                            for (int i = 0; i < keyArray.length(); i++) {
                                namesList.add(keyArray.getString(i));
                            }
                            JSONArray newKeyArray = new JSONArray(namesList);


                            for (int i = 0; i < newKeyArray.length(); i++) {

                                // Each member must itself be an object holding a value: "name":
                                // {"name":"name","value":"Acme"} becomes the pair name=Acme. A
                                // plain string member or a missing value throws and stops the
                                // parse, keeping only the earlier records.
                                JSONObject jsonObject1 = mNameValueObj.getJSONObject(newKeyArray.getString(i));
                                ModelNameValue nameValue = new ModelNameValue();

                                nameValue.setKey(newKeyArray.getString(i));
                                nameValue.setValue(jsonObject1.get("value").toString());

                                mNameValueList.add(nameValue);

                            }

                            model.setDataMaps(mNameValueList);
                        }

                        // Keep records that are not flagged as deleted
                        if (!AppUtils.getNameValueFromKey(model.getDataMaps(), "deleted").getValue().isEmpty()) {
                            // A non-empty deleted value keeps the record only when it equals "0"
                            // ignoring case, so "1" drops it. An empty deleted value keeps the
                            // record.
                            if (AppUtils.getNameValueFromKey(model.getDataMaps(), "deleted").getValue().equalsIgnoreCase("0")) {
                                records.add(model);
                            }
                        } else {
                            records.add(model);
                        }
                    }
                }
            }

            if (jsonObject.has("kb_categories")) {
                JSONObject mCategoriesObj = jsonObject.getJSONObject("kb_categories");

                if (mCategoriesObj != null) {

                    ArrayList<ModelNameValue> mKbList = new ArrayList<>();

                    // Category pairs follow the order names() reports, each key paired with its
                    // value read as a string, so {"c1":"FAQ"} yields the pair c1=FAQ.
                    for (int i = 0; i < mCategoriesObj.length(); i++) {

                        ModelNameValue nameValue = new ModelNameValue();

                        nameValue.setKey(mCategoriesObj.names().get(i).toString());
                        nameValue.setValue(mCategoriesObj.getString(mCategoriesObj.names().get(i).toString()));

                        mKbList.add(nameValue);
                    }

                    // When kb_categories is absent, the KBModel's category list is not set here at
                    // all.
                    mKbModel.setCategoryList(mKbList);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        mKbModel.setRecordData(records);
        return mKbModel;
    }

    /**
     * Builds the record list for a list screen from entry_list. Each entry's name_value_list is
     * flattened into dataMaps, and entries whose deleted value is non-empty and not "0" are
     * dropped. Unlike parseKBList it returns only the records. A JSONException midway returns the
     * records gathered before the failing entry.
     */
    public ArrayList<ModuleRecordData> parseRecordList(String data) {

        ArrayList<ModuleRecordData> records = new ArrayList<>();

        try {

            JSONObject mResponseObject = new JSONObject(data);

            if (mResponseObject.has("entry_list")) {
                JSONArray jsonArray = mResponseObject.getJSONArray("entry_list");

                if (jsonArray.length() > 0) {


                    for (int j = 0; j < jsonArray.length(); j++) {
                        ModuleRecordData model = new ModuleRecordData();
                        ArrayList<ModelNameValue> mNameValueList = new ArrayList<>();

                        JSONObject moduleObject = jsonArray.getJSONObject(j);
                        model.setModule(moduleObject.get("module_name").toString());

                        if (moduleObject.has("name_value_list")) {

                            JSONObject nameValueObject = moduleObject.getJSONObject("name_value_list");

                            JSONArray keyArray = nameValueObject.names() != null ? nameValueObject.names() : new JSONArray();
                            List<String> namesList = new ArrayList<>();

                            for (int i = 0; i < keyArray.length(); i++) {
                                namesList.add(keyArray.getString(i));
                            }
                            JSONArray newKeyArray = new JSONArray(namesList);

                            for (int i = 0; i < newKeyArray.length(); i++) {
                                JSONObject jsonObject = nameValueObject.getJSONObject(newKeyArray.getString(i));
                                ModelNameValue nameValue = new ModelNameValue();

                                nameValue.setKey(newKeyArray.getString(i));
                                nameValue.setValue(jsonObject.get("value").toString());
                                mNameValueList.add(nameValue);
                            }

                            model.setDataMaps(mNameValueList);
                        }

                        // Same deleted filter as parseKBList: an empty value or "0" keeps the
                        // record.
                        if (!AppUtils.getNameValueFromKey(model.getDataMaps(), "deleted").getValue().isEmpty()) {
                            if (AppUtils.getNameValueFromKey(model.getDataMaps(), "deleted").getValue().equalsIgnoreCase("0")) {
                                records.add(model);
                            }
                        } else {
                            records.add(model);
                        }
                    }
                }
            }

            if (mResponseObject.has("kb_categories")) {
                JSONObject mCategoriesObj = mResponseObject.getJSONObject("kb_categories");

                if (mCategoriesObj != null) {

                    ArrayList<ModelNameValue> mKbList = new ArrayList<>();

                    for (int i = 0; i < mCategoriesObj.length(); i++) {

                        ModelNameValue nameValue = new ModelNameValue();

                        nameValue.setKey(mCategoriesObj.names().get(i).toString());
                        nameValue.setValue(mCategoriesObj.getString("9aea1af7-7894-0739-0ce3-5d09f6609b66"));

                        mKbList.add(nameValue);
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return records;

    }


    /**
     * Flattens one row object into a string map without building a ModuleRecordData. id and
     * module_name are copied when present and non-empty, groupAccess when present and not JSON
     * null, then every name_value_list entry through parseNameValueObject. The pairs go into a
     * HashMap after the try block, so the map keeps pairs parsed before any JSONException and has
     * no defined order. A later pair with the same key overwrites an earlier one, so a field named
     * id inside name_value_list replaces the top-level id.
     */
    public static HashMap<String, String> parseListData(JSONObject jsonObject) {
        HashMap<String, String> rowDataMap = new HashMap<>();
        ArrayList<ModelNameValue> mNameValueList = new ArrayList<>();
        try {

            if (jsonObject.has("id") && !jsonObject.getString("id").isEmpty()) {
                mNameValueList.add(new ModelNameValue("id", jsonObject.get("id").toString()));
            }

            if (jsonObject.has("module_name") && !jsonObject.getString("module_name").isEmpty()) {
                mNameValueList.add(new ModelNameValue("module_name", jsonObject.get("module_name").toString()));
            }

            if (!jsonObject.isNull("groupAccess"))
                mNameValueList.add(new ModelNameValue("groupAccess", jsonObject.get("groupAccess").toString()));

            if (jsonObject.has("name_value_list") && !jsonObject.getString("name_value_list").isEmpty()) {

                // name_value_list may arrive either as an object keyed by field or as an array
                Object json = new JSONTokener(jsonObject.getString("name_value_list")).nextValue();

                // The string form is tokenized only to learn its type. Each branch then reads
                // name_value_list again as an object or an array, and any other type, such as a
                // bare string, adds nothing.
                if (json instanceof JSONObject) {

                    JSONObject jsonNameValue = jsonObject.getJSONObject("name_value_list");

                    // In object form each member value is an entry object, and the entry's own
                    // name and value are used rather than the member key.
                    for (int i = 0; i < jsonNameValue.names().length(); i++) {
                        JSONObject nameValue = jsonNameValue.getJSONObject(jsonNameValue.names().getString(i));
                        parseNameValueObject(nameValue, mNameValueList);
                    }
                } else if (json instanceof JSONArray) {

                    JSONArray jsonNameValue = jsonObject.getJSONArray("name_value_list");

                    for (int i = 0; i < jsonNameValue.length(); i++) {
                        JSONObject nameValue = jsonNameValue.getJSONObject(i);
                        parseNameValueObject(nameValue, mNameValueList);
                    }

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (ModelNameValue nameValue : mNameValueList) {
            rowDataMap.put(nameValue.getKey(), nameValue.getValue());
        }
        return rowDataMap;
    }


    /**
     * Returns the first entry in entry_list that has a name_value_list, flattened into dataMaps
     * along with its module name. Entries before it that lack the list are skipped. No deleted
     * filter is applied and groupAccess stays false. Returns null for a missing or empty
     * entry_list, when no entry has a name_value_list, or on any JSONException.
     */
    public ModuleRecordData parseDetailsResponse(String data) {

        ArrayList<ModelNameValue> mNameValueList;
        ModuleRecordData model;
        try {

            JSONObject mResponseObject = new JSONObject(data);

            if (mResponseObject.has("entry_list")) {
                JSONArray jsonArray = mResponseObject.getJSONArray("entry_list");

                if (jsonArray.length() > 0) {


                    for (int j = 0; j < jsonArray.length(); j++) {
                        model = new ModuleRecordData();
                        mNameValueList = new ArrayList<>();

                        JSONObject moduleObject = jsonArray.getJSONObject(j);
                        model.setModule(moduleObject.get("module_name").toString());

                        if (moduleObject.has("name_value_list")) {

                            JSONObject nameValueObject = moduleObject.getJSONObject("name_value_list");

                            JSONArray keyArray = nameValueObject.names() != null ? nameValueObject.names() : new JSONArray();
                            List<String> namesList = new ArrayList<>();

                            for (int i = 0; i < keyArray.length(); i++) {
                                namesList.add(keyArray.getString(i));
                            }
                            JSONArray newKeyArray = new JSONArray(namesList);

                            for (int i = 0; i < newKeyArray.length(); i++) {
                                JSONObject jsonObject = nameValueObject.getJSONObject(newKeyArray.getString(i));
                                ModelNameValue nameValue = new ModelNameValue();

                                nameValue.setKey(newKeyArray.getString(i));
                                nameValue.setValue(jsonObject.get("value").toString());
                                mNameValueList.add(nameValue);
                            }

                            model.setDataMaps(mNameValueList);

                            // Returning inside the loop means later entries are never read.
                            return model;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Parses a save response whose entry_list is a single object of field entries rather than an
     * array, producing one record whose module stays the empty string. A top-level id is appended
     * after the fields. For example, entry_list {"name":{"value":"Acme"}} with id "42" gives
     * dataMaps name=Acme then id=42. Returns null when entry_list is missing or on any
     * JSONException.
     */
    public ModuleRecordData parseSaveRecordResponse(String data) {

        try {

            JSONObject mResponseObject = new JSONObject(data);
            ModuleRecordData model = new ModuleRecordData();
            ArrayList<ModelNameValue> mNameValueList = new ArrayList<>();

            if (mResponseObject.has("entry_list")) {

                JSONObject nameValueObject = mResponseObject.getJSONObject("entry_list");

                JSONArray keyArray = nameValueObject.names() != null ? nameValueObject.names() : new JSONArray();
                List<String> namesList = new ArrayList<>();

                for (int i = 0; i < keyArray.length(); i++) {
                    namesList.add(keyArray.getString(i));
                }
                JSONArray newKeyArray = new JSONArray(namesList);

                for (int i = 0; i < newKeyArray.length(); i++) {
                    JSONObject jsonObject = nameValueObject.getJSONObject(newKeyArray.getString(i));
                    ModelNameValue nameValue = new ModelNameValue();

                    nameValue.setKey(newKeyArray.getString(i));
                    nameValue.setValue(jsonObject.get("value").toString());
                    mNameValueList.add(nameValue);
                }

                model.setDataMaps(mNameValueList);

                if (mResponseObject.has("id")) {
                    ModelNameValue nameValue = new ModelNameValue();

                    nameValue.setKey("id");
                    nameValue.setValue(mResponseObject.getString("id"));
                    // Appending through getDataMaps reaches the stored list because the getter
                    // returns the list just set.
                    model.getDataMaps().add(nameValue);
                }
                return model;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * Adds one pair per successful call. The key is the entry's name and the value is passed
     * through AppUtils.toHtml, but only when both name and value are present. Otherwise a
     * ModelNameValue with its default key and value is still added. If reading throws, nothing is
     * added for this entry.
     */
    private static void parseNameValueObject(JSONObject nameValue, ArrayList<ModelNameValue> nameValueList) {
        ModelNameValue modelNameValue = new ModelNameValue();
        try {
            String name = null, value = null;

            if (nameValue.has("name") && nameValue.getString("name") != null) {
                name = nameValue.getString("name");
            }

            if (nameValue.has("value") && nameValue.getString("value") != null) {
                value = nameValue.getString("value");
            }

            if (name != null && value != null) {
                modelNameValue.setKey(name);
                modelNameValue.setValue(AppUtils.toHtml(value));
            }

            nameValueList.add(modelNameValue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Parses a quote detail response held under Result rather than entry_list. module_name is
     * required, name_value_list is flattened when present and not JSON null, ProductBundle is
     * deserialized with Gson, and enableGroups sets groupAccess. Returns null without a Result or
     * on any JSONException, including a ProductBundle value that is not an array.
     */
    public ModuleRecordData parseQuoteDetailsResponse(String data) {

        ArrayList<ModelNameValue> mNameValueList;
        ModuleRecordData model;
        try {

            JSONObject mResponseObject = new JSONObject(data);

            if (mResponseObject.has("Result")) {
                JSONObject mResultObject = mResponseObject.getJSONObject("Result");
                model = new ModuleRecordData();
                mNameValueList = new ArrayList<>();

                model.setModule(mResultObject.get("module_name").toString());

                if (!mResultObject.isNull("name_value_list")) {

                    JSONObject nameValueObject = mResultObject.getJSONObject("name_value_list");

                    JSONArray keyArray = nameValueObject.names() != null ? nameValueObject.names() : new JSONArray();
                    List<String> namesList = new ArrayList<>();

                    for (int i = 0; i < keyArray.length(); i++) {
                        namesList.add(keyArray.getString(i));
                    }
                    JSONArray newKeyArray = new JSONArray(namesList);

                    for (int i = 0; i < newKeyArray.length(); i++) {
                        JSONObject jsonObject = nameValueObject.getJSONObject(newKeyArray.getString(i));
                        ModelNameValue nameValue = new ModelNameValue();

                        nameValue.setKey(newKeyArray.getString(i));
                        nameValue.setValue(jsonObject.get("value").toString());
                        mNameValueList.add(nameValue);
                    }

                    // Without a name_value_list, dataMaps stays the empty list from the
                    // constructor.
                    model.setDataMaps(mNameValueList);
                }

                if (!mResultObject.isNull("ProductBundle")) {

                    Gson gson = new Gson();
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds ProductBundle objects instead of maps. Gson creates an ArrayList for
                    // a List type, which the assignment to ArrayList relies on.
                    Type listType = new TypeToken<List<ProductBundle>>() {
                    }.getType();
                    ArrayList<ProductBundle> tabSectionList = gson.fromJson(mResultObject.getJSONArray("ProductBundle").toString(), listType);

                    model.setProductBundle(tabSectionList);
                }

                // Only the exact string "1" enables group access; "true" or "0" leave it false. A
                // missing or null enableGroups keeps the constructor default of false.
                if (!mResultObject.isNull("enableGroups"))
                    model.setGroupAccess(mResultObject.getString("enableGroups").equals("1"));

                return model;

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
