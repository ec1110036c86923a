/*
 * Presenter for one case's updates. It reads the record id and name from the launching intent,
 * then talks to the server through named API calls and reports results back to the view on the UI
 * thread. getData loads updates ten at a time and keeps the next offset and a more-data flag
 * between calls. setData posts a comment and, once the server returns its id, setCaseAttachment
 * uploads any selected files against that id. getNoteData downloads one attachment, writes it
 * under the app's Notes folder and passes the path to the view.
 */
package com.calvarix.lubiportal.ui.case_update;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.data.network.services.ApiCall;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class CaseUpdatePresenterImpl<V extends CaseUpdateView> extends BasePresenterImpl<V>
        implements CaseUpdatePresenter<V> {

    /**
     * Filled only in getIntentData, which also sets the record id and name from its data maps.
     */
    private ModuleRecordData moduleData;
    private String mRecordId = "";
    private String mRecordName = "";
    /**
     * Offset of the next page to request. It is 0 before any load, then whatever the server last
     * returned, with -1 meaning there is no further page (see hasMoreData).
     */
    private int nextOffset = 0;
    private boolean hasMoreData = false;

    @Override
    public String getRecordName() {
        // TextUtils.isEmpty covers both null and "", so either one falls back to the localized
        // not-applicable label. That label is then what getParams sends as the comment's name.
        return TextUtils.isEmpty(mRecordName) ? getLocalizer()
                .getString("lbl_not_applicable") : mRecordName;
    }

    @Override
    public void getData(String id, boolean isLoading) {

        // Only a fresh load (isLoading true) shows the progress dialog; a later page loads without
        // one.
        if (isLoading)
            getActivity().runOnUiThread(() -> getView()
                    .showProgressDialog(getLocalizer().getString("lbl_loading")));

        // A fresh load restarts paging at 0. Otherwise the offset from the previous response is
        // reused, for example 10 after a first page whose reply named offset 10.
        nextOffset = isLoading ? 0 : nextOffset;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            jsonObject.put("case_id", id);
            jsonObject.put("offset", nextOffset);
            jsonObject.put("max_result", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The response is read as a raw body, so the text can be checked for a CRM error before
        // Gson parses it.
        getApiCall().performApiCallToGetResponseBody("biz_getCaseUpdates", jsonObject.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                if (response.isSuccessful()) {
                    Log.d("CM-caseUpdates", response.toString());
                    try {
                        String jsonData = response.body().string();
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), jsonData)) {
                            Gson gson = new Gson();
                            ModelCaseUpdate case_update = gson.fromJson(jsonData, new TypeToken<ModelCaseUpdate>() {
                            }.getType());
                            // Stores the server's next offset for the following getData call. A
                            // value of -1 turns hasMoreData off, and any other value keeps it on.
                            nextOffset = case_update.getNextOffset();
                            hasMoreData = nextOffset != -1;
                            getActivity().runOnUiThread(() -> getView()
                                    .onUpdatesLoaded(true, new ArrayList<>(case_update.getCaseUpdates())));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A body that cannot be read is reported as a failed load with an empty
                        // list, the same as an unsuccessful status or a network error.
                        getActivity().runOnUiThread(() -> getView().onUpdatesLoaded(false, new ArrayList<>()));
                    }
                } else
                    getActivity().runOnUiThread(() -> getView().onUpdatesLoaded(false, new ArrayList<>()));
            }

            @Override public void onError(ModelError error) {
                getView().hideProgressDialog();
                getActivity().runOnUiThread(() -> getView().onUpdatesLoaded(false, new ArrayList<>()));
            }
        });
    }

    /**
     * comment_description becomes the update's description. The attachments are uploaded
     * afterwards in a second request, once the saved update's id is known.
     */
    @Override
    public void setData(String comment_description, ArrayList<ModelFile> modelAttachmentFiles) {
        getActivity().runOnUiThread(() -> getView()
                .showProgressDialog(getLocalizer().getString("lbl_loading")));
        getApiCall().performApiCallToGetResponseBody("biz_savecaseUpdates", getParams(comment_description)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                Log.d("CM-setCaseUpdates", response.toString());
                try {
                    String body = response.body().string();
                    if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), body)) {
                        JSONObject jsonObject = new JSONObject(body);
                        // The server's message is shown as a toast, or an empty string when the
                        // reply has none, before any attachment upload starts.
                        getView().showToast(jsonObject.optString("message"));
                        // Success is signalled only when the reply carries an id. When files are
                        // selected, onCommentAdded is left to setCaseAttachment, which links the
                        // files to that id as their parent.
                        if (!jsonObject.isNull("id")) {
                            if (!modelAttachmentFiles.isEmpty())
                                setCaseAttachment(getRecordName(), jsonObject.getString("id"), modelAttachmentFiles);
                            else
                                getActivity().runOnUiThread(() -> getView()
                                        .onCommentAdded(true));
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    getActivity().runOnUiThread(() -> getView().onCommentAdded(false));
                }
            }

            @Override public void onError(ModelError error) {
                getView().hideProgressDialog();
                getActivity().runOnUiThread(() -> getView()
                        .onCommentAdded(false));
            }
        });
    }

    @Override
    public void setCaseAttachment(String record_name, String parent_id, ArrayList<ModelFile> modelAttachmentFiles) {
        getActivity().runOnUiThread(() -> getView()
                .showProgressDialog(getLocalizer().getString("lbl_loading")));
        // All files go in one request, so getAttachmentParams encodes every file into the same
        // body.
        getApiCall().performApiCallToGetResponseBody("custom_set_attachment", getAttachmentParams(parent_id, modelAttachmentFiles)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override public void success(Response<ResponseBody> response) {
                // Only the HTTP status decides the outcome here; unlike the other calls, the body
                // is not checked for a CRM error.
                if (response.isSuccessful()) {
                    getActivity().runOnUiThread(() -> getView()
                            .onCommentAdded(true));
                } else {
                    getActivity().runOnUiThread(() -> getView()
                            .onCommentAdded(false));
                }
                getView().hideProgressDialog();
            }

            @Override public void onError(ModelError error) {
                getView().hideProgressDialog();
                getActivity().runOnUiThread(() -> getView()
                        .onCommentAdded(false));
            }
        });
    }

    /**
     * get Module and Record Details
     */
    @Override
    public void getIntentData() {
        //Fetch Intent Data
        Intent intent = getActivity().getIntent();
        // Expects a serializable ModuleRecordData under the "data" key. Its "id" and "name"
        // entries become the record id and record name.
        moduleData = (ModuleRecordData) intent.getSerializableExtra("data");

        //Extracting Record Id and Record Name from Module Data
        String record_id = AppUtils.getNameValueFromKey(moduleData.getDataMaps(), "id").getValue();
        setRecordId(record_id);
        setmRecordName(AppUtils.getNameValueFromKey(moduleData.getDataMaps(), "name").getValue());
    }

    @Override
    public String getRecordId() {
        return mRecordId;
    }

    @Override
    public void setRecordId(String mRecordId) {
        this.mRecordId = mRecordId;
    }

    @Override
    public int getNextOffset() {
        return nextOffset;
    }

    @Override
    public boolean hasMoreData() {
        return hasMoreData;
    }

    @Override
    public void setNextOffset(int nextOffset) {
        this.nextOffset = nextOffset;
    }

    /**
     * Builds the save request: the session at top level, and a comment_data object carrying the
     * user, contact, record name, the comment text and the case id.
     */
    private String getParams(String comment_description) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());

            JSONObject commentObj = new JSONObject();
            commentObj.put("assigned_user_id", getPreference().getUserID());
            commentObj.put("assigned_user_name", getPreference().getCRMUserName());
            commentObj.put("contact_id", getPreference().getContactId());
            commentObj.put("name", getRecordName());
            commentObj.put("description", comment_description);
            commentObj.put("case_id", getRecordId());
            // These flag values are sent as strings exactly as written. attachment_data stays
            // empty because setCaseAttachment uploads the files separately.
            commentObj.put("internal", "0");
            commentObj.put("created_from_c", "1");
            commentObj.put("enable_portal_c", "1");
            commentObj.put("attachment_data", new JSONArray());
            jsonObject.put("comment_data", commentObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public void setmRecordName(String mRecordName) {
        this.mRecordName = mRecordName;
    }

    /**
     * Builds one attachmentDetails entry per file, each naming the saved update as parent_id, with
     * the case and contact ids at top level. An empty list yields an empty array.
     */
    private String getAttachmentParams(String parentId, ArrayList<ModelFile> modelAttachmentFiles) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("session", getPreference().getSession());
            JSONArray attachmentDetailsArray = new JSONArray();

            for (int i = 0; i < modelAttachmentFiles.size(); i++) {
                ModelFile modelAttachmentFile = modelAttachmentFiles.get(i);
                JSONObject jsonObjectAttachment = new JSONObject();

                jsonObjectAttachment.put("name", modelAttachmentFile.getFileName());
                jsonObjectAttachment.put("file_mime_type", modelAttachmentFile.getMimeType());
                jsonObjectAttachment.put("parent_type", "AOP_Case_Updates");
                jsonObjectAttachment.put("parent_id", parentId);
                jsonObjectAttachment.put("sentFrom", "portal");
                jsonObjectAttachment.put("deleted", "0");
                // Each file's content travels inline as the Base64 text that
                // AppUtils.convertFileToBase64 returns for its path.
                jsonObjectAttachment.put("file", AppUtils.convertFileToBase64(modelAttachmentFile.getFilePath()));
                jsonObjectAttachment.put("filename", modelAttachmentFile.getFileName());
                jsonObjectAttachment.put("revision", "1");
                jsonObjectAttachment.put("module", "Notes");
                attachmentDetailsArray.put(jsonObjectAttachment);
            }
            jsonObject.put("attachmentDetails", attachmentDetailsArray);
            jsonObject.put("case_id", getRecordId());
            jsonObject.put("contact_id", getPreference().getContactId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void getNoteData(String attachmentId) {
        downloadNoteV4(attachmentId);
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links, and requires the folder
     * path plus a separator as the prefix. For example, folder /app/Notes accepts
     * /app/Notes/a.pdf. A name of ../x.pdf resolves to /app/x.pdf and fails, and
     * /app/NotesOld/a.pdf fails because the separator is part of the prefix.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String folderPath = folder.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(folderPath.endsWith(File.separator) ? folderPath : folderPath + File.separator);
    }

    /**
     * Requests one Notes attachment by id. On success it decodes the attachment and writes it into
     * the Notes folder under the filename the server sent.
     */
    private void downloadNoteV4(String attachmentId) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("session", getPreference().getSession());
            obj.put("id", attachmentId);
            obj.put("moduleName", "Notes");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getActivity().runOnUiThread(() -> getView()
                .showProgressDialog(getLocalizer().getString("lbl_loading")));
        new ApiCall().performApiCallToGetResponseBody("get_note_attachment", obj.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override public void success(Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // All response handling, including writing the file, runs inside this
                    // UI-thread runnable, so the toasts and view callback below run on the UI
                    // thread.
                    getActivity().runOnUiThread(() -> {
                        getView().hideProgressDialog();
                        File folder = new File(LocalFileUtils.getAppDirectory(getActivity()) + "/Notes");
                        // Only the Notes folder itself is created; mkdir does not create missing
                        // parent folders.
                        if (!folder.exists()) folder.mkdir();
                        if (response != null) {
                            try {

                                String jsonData = response.body().string();
                                if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), jsonData)) {
                                    JSONObject noteAttachment = new JSONObject(jsonData).getJSONObject("note_attachment");
                                    String fileName = noteAttachment.getString("filename");
                                    // An empty filename ends handling with no toast and no
                                    // callback, after the progress dialog has already been hidden.
                                    if (fileName != null && !fileName.equals("")) {
                                        String attachmentData = noteAttachment.getString("file");
                                        if (attachmentData != null && !attachmentData.isEmpty()) {
                                            // Flag 0 is Base64.DEFAULT, so line breaks in the
                                            // encoded text are accepted.
                                            byte[] pdfAsBytes = Base64.decode(attachmentData.getBytes(), 0);
                                            File file = new File(LocalFileUtils.getAppDirectory(getActivity()) + "/Notes/" + fileName);
                                            // The name from the server is joined to the path, so a
                                            // name that leads outside Notes, such as one
                                            // containing "../", is refused with an error toast and
                                            // nothing is written.
                                            if (!isInsideFolder(folder, file)) {
                                                Toast.makeText(getActivity(), getLocalizer().getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                                return;
                                            }
                                            FileOutputStream os;
                                            // The finally block closes the stream even if write
                                            // throws. The IOException still reaches the catch
                                            // below, which shows the error toast.
                                            os = new FileOutputStream(file);
                                            try {
                                                os.write(pdfAsBytes);
                                            } finally {
                                                os.close();
                                            }
                                            Toast.makeText(getActivity(), getLocalizer().getString("msg_download_success"), Toast.LENGTH_LONG).show();
                                            // The view gets the same path that was written, built
                                            // again from the app directory and the filename.
                                            getView().onAttahcmentDonwload(LocalFileUtils.getAppDirectory(getActivity()) + "/Notes/" + fileName);
                                        } else {
                                            Toast.makeText(getActivity(), getLocalizer().getString("msg_download_err"), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                            } catch (JSONException | IOException ex) {
                                ex.printStackTrace();
                                Toast.makeText(getActivity(), getLocalizer().getString("msg_download_err"), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }

            // Failures reported here show the error toast and hide the dialog; the view gets no
            // callback.
            @Override public void onError(ModelError error) {

                Toast.makeText(getActivity(), getLocalizer().getString("msg_download_err"), Toast.LENGTH_LONG).show();
                getView().hideProgressDialog();
            }
        });
    }
}
