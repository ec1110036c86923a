/*
 * Static helpers for talking to the server: a connectivity check, fallback-aware reading of JSON
 * values, mapping of loose boolean strings, and builders for multipart form requests. Each builder
 * starts a FORM body, adds the session token read from UserPreference plus a fixed server method
 * name, and then adds one or more file parts read from disk at each ModelFile's path. Two builders
 * also send a JSON object in a "valueList" text part. None of the helpers keeps state between
 * calls.
 */
package com.calvarix.lubiportal.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkUtils {

    /**
     * Type codes for the key_Type argument of getParseValue. Codes "1" and "3" make a missing
     * value fall back to "0", and "2" or any other code falls back to an empty string.
     */
    public static final String Id = "1";
    public static final String STRING = "2";
    private static final String INTEGER = "3";
    private static final String PRICE = "3";

    /**
     * Reports a connection whenever the system has an active network, whether or not that network
     * can actually reach the server.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Returns the value under key as a string only if it is present, not JSON null and not empty.
     * Otherwise it returns a default chosen by key_Type, so callers never get null. For example, a
     * missing key with type "3" gives "0", and with type "2" it gives "".
     */
    public static String getParseValue(JSONObject jsonObject, String key, String key_Type) {
        try {
            if (!jsonObject.isNull(key) && !jsonObject.getString(key).isEmpty()) {
                return jsonObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is logged above and then falls through to the same type-based default.
        if (key_Type.equals(Id) || key_Type.equals(PRICE) || key_Type.equals(INTEGER))
            return "0";
        else
            return "";
    }

    /**
     * Normalises loose boolean text to "1" or "0". "1", "true" and "yes" in any letter case map to
     * "1". Everything else, including null and the empty string, maps to "0", so "No" gives "0"
     * and "YES" gives "1".
     */
    public static String changeBoolean(String bool) {

        if (bool == null)
            return "0";
        else if (bool.equals("1") || bool.toLowerCase().equals("true") || bool.toLowerCase().equals("yes"))
            return "1";
        else
            return "0";
    }

    /**
     * Applies the same truth rules as changeBoolean but returns a boolean, so null or unrecognised
     * text is false.
     */
    public static boolean sugarBoolToBoolean(String bool) {

        return bool != null && (bool.equals("1") || bool.toLowerCase().equals("true") || bool.toLowerCase().equals("yes"));
    }

    /**
     * Builds the request for a record's profile image, using the fixed server method for that. The
     * session is read from preferences on each call, so an expired session is sent as it is
     * stored.
     */
    public static MultipartBody getMultipartBodyForSaveRecord(String moduleName, String id, ArrayList<ModelFile> fileArrayList, Context context) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("session", UserPreference.getInstance(context).getSession());
        builder.addFormDataPart("moduleName", moduleName);
        builder.addFormDataPart("record_id", id);
        builder.addFormDataPart("method", "biz_mob_set_contact_user_profile_image");
        builder.addFormDataPart("response_type", "JSON");
        // Each ModelFile adds three parts in this order, files[], fields[] and fieldTypes[], and
        // every part carries the file's contents. Part index i therefore lines up across the three
        // arrays, and an empty list sends only the text fields.
        for (int i = 0; i < fileArrayList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                    new File(fileArrayList.get(i).getFilePath()));
            builder.addFormDataPart("files[]", fileArrayList.get(i).getFileName(), requestBody);
            builder.addFormDataPart("fields[]", fileArrayList.get(i).getFieldName(), requestBody);
            builder.addFormDataPart("fieldTypes[]", fileArrayList.get(i).getFieldType(), requestBody);
        }
        return builder.build();
    }

    /**
     * Builds the same part layout as getMultipartBodyForSaveRecord but names the attachment
     * method, so the server stores the files as entry attachments for record_id.
     */
    public static MultipartBody getMultipartBodyForKYCRecord(String moduleName, String id, ArrayList<ModelFile> fileArrayList, Context context) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("session", UserPreference.getInstance(context).getSession());
        builder.addFormDataPart("moduleName", moduleName);
        builder.addFormDataPart("record_id", id);
        builder.addFormDataPart("method", "biz_setEntryAttachment");
        builder.addFormDataPart("response_type", "JSON");
        for (int i = 0; i < fileArrayList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                    new File(fileArrayList.get(i).getFilePath()));
            builder.addFormDataPart("files[]", fileArrayList.get(i).getFileName(), requestBody);
            builder.addFormDataPart("fields[]", fileArrayList.get(i).getFieldName(), requestBody);
            builder.addFormDataPart("fieldTypes[]", fileArrayList.get(i).getFieldType(), requestBody);
        }
        return builder.build();
    }


    /**
     * Sends the record's key/value pairs as one JSON string in "valueList" together with the
     * files. Unlike the other builders, it sends no record_id.
     */
    public static MultipartBody getMultipartBodyForSaveCase(ModuleRecordData recordData, String moduleName, ArrayList<ModelFile> fileList, Context context) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("session", UserPreference.getInstance(context).getSession());
        builder.addFormDataPart("moduleName", moduleName);
        builder.addFormDataPart("method", "biz_setEntryAttachment");
        JSONObject jsonObject = new JSONObject();
        // A later pair with the same key replaces the earlier one in the JSON object. A pair that
        // put rejects is logged and skipped, so the rest are still sent.
        for (int value_index = 0; value_index < recordData.getDataMaps().size(); value_index++) {
            try {
                jsonObject.put(recordData.getDataMaps().get(value_index).getKey(), recordData.getDataMaps().get(value_index).getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        builder.addFormDataPart("valueList", jsonObject.toString());
        builder.addFormDataPart("response_type", "JSON");
        for (int i = 0; i < fileList.size(); i++) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),
                    new File(fileList.get(i).getFilePath()));
            builder.addFormDataPart("files[]", fileList.get(i).getFileName(), requestBody);
            // TextUtils.isEmpty treats both null and "" as empty, so files with no field name or
            // type default to "filename" and "file".
            builder.addFormDataPart("fields[]", TextUtils.isEmpty(fileList.get(i).getFieldName()) ? "filename" : fileList.get(i).getFieldName(), requestBody);
            builder.addFormDataPart("fieldTypes[]", TextUtils.isEmpty(fileList.get(i).getFieldType()) ? "file" : fileList.get(i).getFieldType(), requestBody);
        }
        return builder.build();
    }

    /**
     * Sends a manifest of every attachment, both existing and new, plus the bytes of new files
     * only. For each file the manifest holds its id, name, deleted flag and fixed parent and
     * module values, with parent_id set to moduleId.
     */
    public static MultipartBody getMultipartBAAttachment(String moduleId, ArrayList<ModelFile> fileList, Context context) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("method", "test_custom_set_attachment");
        builder.addFormDataPart("session", UserPreference.getInstance(context).getSession());
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // One try block covers the whole manifest. A JSONException halfway through leaves out the
        // remaining entries, contact_id and attachmentDetails, but the request is still built.
        try {
            for (int i = 0; i < fileList.size(); i++) {
                ModelFile model = fileList.get(i);
                JSONObject jsonObject1 = new JSONObject();
                jsonObject1.put("id", model.getId());
                jsonObject1.put("name", model.getFileName());
                jsonObject1.put("parent_type", "biz_branding_activity");
                jsonObject1.put("parent_id", moduleId);
                jsonObject1.put("sentFrom", "portal");
                jsonObject1.put("deleted", model.isDeleted());
                jsonObject1.put("module", "Notes");
                jsonArray.put(jsonObject1);
            }
            jsonObject.put("contact_id", UserPreference.getInstance(context).getContactId());
            // The array is stored as a string, so inside valueList it is JSON text nested in JSON
            // and must be parsed twice on the receiving side.
            jsonObject.put("attachmentDetails", jsonArray.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.addFormDataPart("valueList", jsonObject.toString());
        for (int i = 0; i < fileList.size(); i++) {
            // Only entries without an id are new uploads. With three files of which two already
            // have ids, the manifest lists three entries but only one files[] part is sent.
            if (fileList.get(i).getId() == null) {
                File file = new File(fileList.get(i).getFilePath());
                RequestBody fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("files[]", fileList.get(i).getFileName(), fileReqBody);
            }
        }
        builder.addFormDataPart("response_type", "JSON");
        return builder.build();
    }
}
