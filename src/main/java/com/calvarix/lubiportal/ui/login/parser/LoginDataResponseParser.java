/*
 * Turns a JSON response string into a ModelLoginData. The three paging counters are copied as
 * strings, then each element of "entry_list" becomes a ModelEntryData holding its id, its module
 * name and a flat list of key/value pairs read from "name_value_list". A JSONException anywhere
 * stops parsing, and the partly filled model is returned instead of null.
 */
package com.calvarix.lubiportal.ui.login.parser;

import android.app.Activity;

import com.calvarix.lubiportal.data.model.ModelEntryData;
import com.calvarix.lubiportal.data.model.ModelLoginData;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.preference.UserPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginDataResponseParser {
    public LoginDataResponseParser(Activity mContext) {
        // The instance returned by getInstance is not kept by this parser.
        UserPreference.getInstance(mContext);
    }

    /**
     * Never returns null; any key absent from the JSON leaves that model field unset. For input
     * that is not a JSON object, the result is a fresh, empty ModelLoginData.
     */
    public ModelLoginData parseLoginData(String responseStr) {
        ModelLoginData modelLoginData = new ModelLoginData();
        ArrayList<ModelEntryData> entriesAl = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseStr);

            if (jsonObject.has("result_count")) {
                // get(...).toString() stores numbers as text, so 20 becomes "20".
                modelLoginData.setResultCount(jsonObject.get("result_count").toString());
            }

            if (jsonObject.has("total_count")) {
                modelLoginData.setTotalCount(jsonObject.get("total_count").toString());
            }

            if (jsonObject.has("next_offset")) {
                modelLoginData.setNextOffset(jsonObject.get("next_offset").toString());
            }

            if (jsonObject.has("entry_list")) {
                JSONArray jsonArray = jsonObject.getJSONArray("entry_list");
                // The entry list is set on the model only after the whole array parses. An empty
                // "entry_list", or a failure part-way through, leaves entriesAl unset.
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ModelEntryData modelEntryData = new ModelEntryData();
                        ArrayList<ModelNameValue> nameValueAl = new ArrayList<>();
                        JSONObject jObjEntry = jsonArray.getJSONObject(i);
                        // get throws if "id" or "module_name" is missing, and that aborts every
                        // entry, not just this one.
                        modelEntryData.setContactId(jObjEntry.get("id").toString());
                        modelEntryData.setModuleName(jObjEntry.get("module_name").toString());
                        if (jObjEntry.has("name_value_list")) {
                            JSONObject nameValueObj = jObjEntry.getJSONObject("name_value_list");
                            // names() returns null for an empty object, which is why the loop
                            // below checks for null.
                            JSONArray nameArray = nameValueObj.names();
                            List<String> nameList = new ArrayList<>();
                            for (int len = 0; nameArray != null && len < nameArray.length(); len++) {
                                nameList.add(nameArray.getString(len));
                            }
                            JSONArray jsonArrNames = new JSONArray(nameList);
                            for (int index = 0; index < jsonArrNames.length(); index++) {
                                // Each value must itself be an object with a "value" key. For
                                // example, {"first_name":{"value":"Ann"}} yields key "first_name"
                                // and value "Ann".
                                JSONObject jsonObjValue = nameValueObj.getJSONObject(jsonArrNames.getString(index));
                                ModelNameValue modelNameValue = new ModelNameValue();
                                modelNameValue.setKey(jsonArrNames.getString(index));
                                modelNameValue.setValue(jsonObjValue.get("value").toString());
                                nameValueAl.add(modelNameValue);
                            }
                            modelEntryData.setNameValueAl(nameValueAl);
                        }
                        entriesAl.add(modelEntryData);
                    }
                    modelLoginData.setEntriesAl(entriesAl);
                }
            }
        } catch (JSONException e) {
            // The failure is only printed; callers cannot tell a broken response from an empty
            // one.
            e.printStackTrace();
        }
        return modelLoginData;
    }
}
