/*
 * Saves an edited record through a chain of asynchronous server calls and reports the result to
 * the view. doSaveRecord, or saveRecordWithImageTypeFields for multipart, creates the record and
 * appends the returned id to the record's name/value list. createRelationShip then links the
 * record to its parent. A biz_purchase_request is also linked to the stored account, and when the
 * related flag is set the record is linked to the stored contact. uploadFilesMultiPart attaches
 * files according to the module and calls onRecordSaved with the record, or with null when a step
 * fails.
 */
package com.calvarix.lubiportal.ui.recordEdit;

import android.util.Log;

import com.calvarix.lubiportal.data.database.models.currency.Currency;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Edit Presenter
 * @param <V> view instance
 */

public class EditPresenterImpl<V extends EditView> extends BasePresenterImpl<V>
        implements EditPresenter<V> {

    /**
     * Set by setCreateRelationship and read through isCreateRelationship. When true, the
     * relationship chain adds a link to the stored contact before the file upload. It defaults to
     * false.
     */
    private boolean isFromRelated;

    /*
     * get Currency List
     */
    @Override
    public void getCurrencyList()
    {
        // Both branches call onViewReady first. The currency view is set up only when the database
        // returns a non-empty list, so a null or empty list only readies the view.
        ArrayList<Currency> currencyList = getDBHandler().getCurrencyList();

        if (currencyList == null || currencyList.isEmpty()) {
            getView().onViewReady();
        }
        else {
            getView().onViewReady();
            getView().setupCurrencyView(currencyList);
        }
    }

    /*
     * get created documents and notes with created parent id to attach these files to successful created record.
     */
    @Override
    public void uploadFilesMultiPart(ModuleRecordData moduleRecordData,String recordID,ArrayList<ModelFile> uploadingFiles)
    {
        // Modules are matched case-insensitively. Documents and Notes send only the first file,
        // biz_branding_activity sends every file, and any other module skips the upload and
        // reports the record as saved at once.
        if(moduleRecordData.getModule().equalsIgnoreCase("Documents"))
        {
            getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

            // The document's id, name and filename are read from the record's name/value list,
            // which on the create path has had the returned id appended.
            getApiCall().performApiCallToGetResponseBody("set_document_revision",getDocAttachmentParams(moduleRecordData,uploadingFiles))
                    .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                        @Override
                        public void success(Response<ResponseBody> data) {
                            // An HTTP success returns the record and a non-2xx response reports
                            // null. In both cases the loading dialog is hidden afterwards.
                            if (data.isSuccessful()){
                                getActivity().runOnUiThread(() -> getView().onRecordSaved(moduleRecordData));
                            }
                            else
                                getActivity().runOnUiThread(() -> getView().onRecordSaved(null));

                            getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                        }

                        @Override
                        public void onError(ModelError error) {
                            // Network and handler errors hide the dialog and then report the
                            // failure as a null record.
                            getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                            getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                        }
                    });

        }
        else if(moduleRecordData.getModule().equalsIgnoreCase("Notes")){
            // Follows the same flow as the Documents branch, but sends the note's id and filename
            // to set_note_attachment.
            getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

            getApiCall().performApiCallToGetResponseBody("set_note_attachment",getNoteAttachmentParams(moduleRecordData,uploadingFiles))
                    .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                        @Override
                        public void success(Response<ResponseBody> data) {
                            if (data.isSuccessful()){
                                getActivity().runOnUiThread(() -> getView().onRecordSaved(moduleRecordData));
                            }
                            else
                                getActivity().runOnUiThread(() -> getView().onRecordSaved(null));

                            getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                        }

                        @Override
                        public void onError(ModelError error) {
                            getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                            getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                        }
                    });
        }
        else if (moduleRecordData.getModule().equalsIgnoreCase("biz_branding_activity")) {
            // recordID becomes the parent id of the attachments created for this branding
            // activity.
            setBrandingActivityAttachment(moduleRecordData,recordID,uploadingFiles);
        }
        else
            getActivity().runOnUiThread(() -> getView().onRecordSaved(moduleRecordData));
    }

    /**
     * Variant of doSaveRecord that posts the record and its files as one multipart body, built
     * with biz_warranty_registration passed to the builder. It then continues into the same
     * relationship chain.
     */
    @Override
    public void saveRecordWithImageTypeFields(ModuleRecordData moduleRecordData, String parentModule, String parentID, ArrayList<ModelFile> files) {
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
        final ModuleRecordData moduleData = moduleRecordData;
        final ArrayList<ModelFile> filesList = files;

        MultipartBody multipartBody = NetworkUtils.getMultipartBodyForSaveCase(moduleRecordData,
                "biz_warranty_registration", files, getContext());

        getApiCall().saveRecordWithMultiPart(multipartBody).enqueue(getActivity(),
                new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> response) {
                        getView().hideProgressDialog();
                        if (response.isSuccessful()) {
                            Log.d("R-SaveCase", String.valueOf(response.code()));
                            try {
                                // Unlike the duplicate-check reply, the new id is read from the
                                // top level of the body, not from a data object. IOException from
                                // reading the body and JSONException from parsing are both
                                // reported as a null save.
                                JSONObject obj = new JSONObject(response.body().string());
                                if (!obj.isNull("success")) {
                                    // success is compared as text, so only the value true
                                    // continues. Any other value shows the server's msg, if there
                                    // is one, in an error dialog.
                                    if (obj.getString("success").equals("true")) {
                                        if (!obj.isNull("id")) {
                                            String strID = obj.getString("id");

                                            ModelNameValue nv = new ModelNameValue();
                                            nv.setKey("id");
                                            nv.setValue(strID);
                                            // Appending the id lets later attachment steps read it
                                            // back from the list. For example, a reply of
                                            // {"success":true,"id":"42"} adds the pair id=42.
                                            moduleData.getDataMaps().add(nv);

                                            // The created record becomes the child linked to
                                            // parentModule and parentID, and filesList is carried
                                            // along for the final upload.
                                            createRelationShip(moduleData, parentModule, parentID, strID, filesList);
                                        }
                                        else
                                            getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                                    } else if (!obj.isNull("msg")) {
                                        DialogUtils.showErrorDialog(getActivity(), "Error!", obj.getString("msg"));
                                    }
                                } else
                                    getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                                getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                            }
                        } else {
                            // Non-2xx responses still reach success and are reported here as a
                            // null save.
                            getView().onRecordSaved(null);
                        }
                    }

                    @Override
                    public void onError(ModelError error) {
                        getView().hideProgressDialog();
                        getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                    }
                });
    }

    /** get document attachment param
     * @param moduleData record data
     * @return parameters
     */
    private String getDocAttachmentParams(ModuleRecordData moduleData, ArrayList<ModelFile> listFiles){

        // Builds {session, document_revision:{id, document_name, filename, file, revision:"1"}},
        // where file holds the Base64 content of the first file.
        String documentId = AppUtils.getNameValueFromKey(moduleData.getDataMaps(), "id").getValue();
        String documentName = AppUtils.getNameValueFromKey(moduleData.getDataMaps(), "document_name")
                .getValue();
        String documentFileName = AppUtils.getNameValueFromKey(moduleData.getDataMaps(), "filename")
                .getValue();
        String file_name = "";

        // With no files the file field is an empty string, and files after the first are not sent.
        if (!listFiles.isEmpty())
            file_name = AppUtils.convertFileToBase64(listFiles.get(0).getFilePath());

        JSONObject json = new JSONObject();

        try {
            json.put("session", getPreference().getSession());

            JSONObject doc_revision = new JSONObject();

            doc_revision.put("id", documentId);
            doc_revision.put("document_name", documentName);
            doc_revision.put("filename", documentFileName);
            doc_revision.put("file", file_name);
            doc_revision.put("revision", "1");

            json.put("document_revision", doc_revision);

        } catch (JSONException e) {
            // A JSONException leaves only the keys put so far, and that partial object is still
            // returned.
            e.printStackTrace();
        }

        return json.toString();
    }

    /** get note attachment param
     * @param moduleData record data
     * @return parameters
     */
    private String getNoteAttachmentParams(ModuleRecordData moduleData, ArrayList<ModelFile> listFiles){

        // Builds {session, note:{id, filename, file}} from the record's id and filename and the
        // first file's Base64 content.
        String noteID = AppUtils.getNameValueFromKey(moduleData.getDataMaps(), "id").getValue();
        String noteFileName = AppUtils.getNameValueFromKey(moduleData.getDataMaps(), "filename")
                .getValue();
        String file_name = "";

        if (!listFiles.isEmpty())
            file_name = AppUtils.convertFileToBase64(listFiles.get(0).getFilePath());

        JSONObject json = new JSONObject();

        try {
            json.put("session", getPreference().getSession());

            JSONObject note = new JSONObject();

            note.put("id", noteID);
            note.put("filename", noteFileName);
            note.put("file", file_name);

            json.put("note", note);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * The relationship callbacks read this when each response arrives, so the flag's value at that
     * moment decides whether the contact link is made.
     */
    @Override
    public boolean isCreateRelationship()
    {
        return isFromRelated;
    }

    @Override
    public void createRelationShip(ModuleRecordData moduleData, String parentModule, String parentID, String recordID, ArrayList<ModelFile> listFiles) {

        // Each step shows progress before its request and hides it at the start of its response
        // handler, so consecutive steps each show and hide their own dialog.
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

        // The parent link is always the first relationship made, and the chain branches only after
        // it succeeds.
        getApiCall().performApiCallToGetResponseBody("set_relationship",getRelationshipParam
                (moduleData,parentModule,parentID,recordID))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> data) {

                        getView().hideProgressDialog();

                        if (data.isSuccessful()){
                            if (moduleData.getModule().equalsIgnoreCase("biz_purchase_request"))
                            {
                                // For purchase requests the account step does the contact check
                                // and the upload itself, so that check is not repeated here.
                                createRelationShipWithAccount(moduleData,recordID,listFiles);
                                }
                            else if(isCreateRelationship())
                            {
                                createRelationShipWithContact(moduleData,recordID,listFiles);
                            }
                            else
                                uploadFilesMultiPart(moduleData,recordID,listFiles);
                        }
                        else {
                            getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                        }
                    }

                    @Override
                    public void onError(ModelError error) {
                        getView().hideProgressDialog();
                        getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                    }
                });


    }

    /**
     * Links the record to the Accounts module using the account id held in preferences, then
     * continues as the non-purchase branch of createRelationShip does.
     */
    private void createRelationShipWithAccount(ModuleRecordData moduleData, String recordID, ArrayList<ModelFile> listFiles) {
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

        getApiCall().performApiCallToGetResponseBody("set_relationship",getRelationshipParam
                        (moduleData,"Accounts",getPreference().getAccountId(),recordID))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> data) {

                        getView().hideProgressDialog();

                        if (data.isSuccessful()){
                            // Same flag check as in createRelationShip, reached only for purchase
                            // requests.
                            if (isCreateRelationship())
                            {
                                createRelationShipWithContact(moduleData,recordID,listFiles);
                            }
                            else
                                uploadFilesMultiPart(moduleData,recordID,listFiles);
                        }
                        else {
                            getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                        }
                    }

                    @Override
                    public void onError(ModelError error) {
                        getView().hideProgressDialog();
                        getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                    }
                });

    }

    /**
     * Last relationship step. It links the record to the Contacts module with the stored contact
     * id and, on success, moves on to the file upload.
     */
    private void createRelationShipWithContact(ModuleRecordData moduleData, String recordID, ArrayList<ModelFile> listFiles) {
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

        getApiCall().performApiCallToGetResponseBody("set_relationship",getRelationshipParam
                        (moduleData,"Contacts",getPreference().getContactId(),recordID))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> data) {

                        getView().hideProgressDialog();

                        if (data.isSuccessful()){
                            uploadFilesMultiPart(moduleData,recordID,listFiles);
                        }
                        else {
                            getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                        }
                    }

                    @Override
                    public void onError(ModelError error) {
                        getView().hideProgressDialog();
                        getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                    }
                });

    }

    /**
     * Must be set before the save chain's relationship responses arrive for the contact link to
     * take effect.
     */
    @Override
    public void setCreateRelationship(boolean isFromRelated)
    {
        this.isFromRelated = isFromRelated;
    }

    /**
     * Posts every file as an attachment of the biz_branding_activity named by parentID through
     * custom_set_attachment. It reports the record as saved on success.
     */
    @Override
    public void setBrandingActivityAttachment(ModuleRecordData moduleData, String parentID, ArrayList<ModelFile> listFiles) {
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

        getApiCall().performApiCallToGetResponseBody("custom_set_attachment",getAttachmentParams(parentID,listFiles))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> data) {
                        // onRecordSaved is queued before the dialog is hidden, in both outcomes.
                        if (data.isSuccessful())
                            getActivity().runOnUiThread(() -> getView().onRecordSaved(moduleData));
                        else
                            getActivity().runOnUiThread(() -> getView().onRecordSaved(null));

                        getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                    }

                    @Override
                    public void onError(ModelError error) {
                        getActivity().runOnUiThread(() -> getView().hideProgressDialog());
                        getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                    }
                });

    }

    /**
     * Builds {session, attachmentDetails:[...], contact_id} with one entry per file. An empty list
     * gives an empty array.
     */
    private String getAttachmentParams(String parentID, ArrayList<ModelFile> listFiles){
        JSONObject json = new JSONObject();
        try {
            json.put("session", getPreference().getSession());

            JSONArray jsonListFiles = new JSONArray();

            for (int i = 0; i < listFiles.size(); i++) {
                ModelFile model = listFiles.get(i);

                JSONObject file = new JSONObject();
                file.put("name", model.getFileName());
                file.put("file_mime_type", model.getMimeType());
                // Each entry names the fixed parent type biz_branding_activity, the given parentID
                // and the module Notes.
                file.put("parent_type", "biz_branding_activity");
                file.put("parent_id", parentID);
                file.put("sentFrom", "portal");
                file.put("deleted", "0");
                // Each file is read and encoded in full here, so the request grows with the total
                // size of the files.
                file.put("file", AppUtils.convertFileToBase64(model.getFilePath()));
                file.put("filename", model.getFileName());
                file.put("revision", "1");
                file.put("module", "Notes");

                jsonListFiles.put(file);

            }
            json.put("attachmentDetails", jsonListFiles);
            json.put("contact_id", getPreference().getContactId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Builds the set_relationship body for linking recordID under the parent. For example,
     * parentModule Accounts and recordID 42 give module_name Accounts, module_id set to the
     * account id and related_ids ["42"].
     */
    private String getRelationshipParam(ModuleRecordData moduleData, String parentModule, String parentID,
                                        String recordID){

        JSONObject json = new JSONObject();

        try {
            json.put("session", getPreference().getSession());
            json.put("module_name", parentModule);
            json.put("module_id", parentID);

            // The link field is looked up from the pair of parent module and child module.
            json.put("link_field_name", BaseUtils.getLinkFieldName(parentModule,
                    moduleData.getModule()));

            JSONArray relatedIDsArray = new JSONArray();
            relatedIDsArray.put(recordID);
            json.put("related_ids", relatedIDsArray);

            // name_value_list is sent as an empty string and deleted as "0".
            json.put("name_value_list", "");
            json.put("deleted", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The logged text leaves out the session by going through withoutSession.
        getView().showLog("CM-CreateRelationship Params" + withoutSession(json));

        return json.toString();
    }

    /**
     * Entry point of the normal save. It posts the record to checkDuplicateEntry, whose reply
     * carries the created id.
     */
    @Override
    public void doSaveRecord(ModuleRecordData moduleRecordData, String parentModule, String parentID, ArrayList<ModelFile> files) {

        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
        final ModuleRecordData moduleData = moduleRecordData;
        final ArrayList<ModelFile> filesList = files;

        getApiCall().performApiCallToGetResponseBody("checkDuplicateEntry",getSaveRecordParams(moduleData))
                .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
                    @Override
                    public void success(Response<ResponseBody> data) {

                        getView().hideProgressDialog();

                        if (data.isSuccessful()){

                            Log.d("R-CheckWithDuplicate", String.valueOf(data.code()));

                            try {
                                // Here the id is nested under data, as in
                                // {"success":"true","data":{"id":"42"}}. A missing data object or
                                // id is reported as a null save.
                                JSONObject obj = new JSONObject(data.body().string());

                                if (!obj.isNull("success")) {
                                    if (obj.getString("success").equals("true")) {
                                        if (!obj.isNull("data")){

                                            JSONObject jsonData = obj.getJSONObject("data");

                                            if (!jsonData.isNull("id")) {
                                                String strID = jsonData.getString("id");

                                                ModelNameValue nv = new ModelNameValue();
                                                nv.setKey("id");
                                                nv.setValue(strID);
                                                // The id pair is appended to the record so the
                                                // Documents and Notes upload steps can read it back.
                                                moduleData.getDataMaps().add(nv);

                                                createRelationShip(moduleData,parentModule,parentID,strID,filesList);
                                            }
                                            else
                                                getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                                        }
                                        else {
                                            getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                                        }
                                    }
                                    else if (!obj.isNull("msg"))
                                    {
                                        // A success value other than true shows the server message
                                        // in an error dialog.
                                        DialogUtils.showErrorDialog(getActivity(), "Error!",
                                                obj.getString("msg"));
                                    }
                                }
                                else {
                                    getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                                }

                            } catch (IOException | JSONException e) {
                                e.printStackTrace();
                                getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                            }
                        } else {
                            // Non-2xx HTTP responses land here and are reported as a null save.
                            getView().onRecordSaved(null);
                        }
                    }

                    @Override
                    public void onError(ModelError error) {
                        getView().hideProgressDialog();
                        getActivity().runOnUiThread(() -> getView().onRecordSaved(null));
                    }
                });
    }

    /**
     * @return save change parameters
     */
    private String getSaveRecordParams(ModuleRecordData moduleData) {

        // Builds {session, module_name, nameValueList:[{name,value}...], contact_id}. Every pair
        // in the record is sent in order, followed by created_from_c=1, so two pairs give three
        // entries.
        JSONObject json = new JSONObject();

        try {
            json.put("session", getPreference().getSession());
            json.put("module_name", moduleData.getModule());

            JSONArray nameValules = new JSONArray();

            // a failure here still sends the values collected so far
            try {
                for (int i = 0, len = moduleData.getDataMaps().size(); i < len; i++) {
                    ModelNameValue nameValue = moduleData.getDataMaps().get(i);
                    JSONObject key = new JSONObject();
                    key.put("name", nameValue.getKey());
                    key.put("value", nameValue.getValue());
                    nameValules.put(key);
                }

                // The marker pair created_from_c=1 is always the last entry in the list.
                JSONObject createdViaPortal = new JSONObject();
                createdViaPortal.put("name", "created_from_c");
                createdViaPortal.put("value", "1");
                nameValules.put(createdViaPortal);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            json.put("nameValueList", nameValules);
            // The contact id comes from preferences and is sent alongside the record.
            json.put("contact_id", getPreference().getContactId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        getView().showLog("CM-SaveRecord Params" + withoutSession(json));

        return json.toString();
    }

    /**
     * @return parameters as text with the session left out, for logging
     */
    private String withoutSession(JSONObject json) {
        try {
            // Parsing the serialized text gives a separate object, so removing session leaves the
            // caller's JSON, which is still sent, unchanged.
            JSONObject copy = new JSONObject(json.toString());
            copy.remove("session");
            return copy.toString();
        } catch (JSONException e) {
            // If the text cannot be parsed, only the log prefix is shown.
            return "";
        }
    }
}
