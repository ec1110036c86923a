/*
 * Sends a branding activity to the backend and uploads any attached files in a second request.
 * submitBrandingActivity builds a JSON payload from the model and the stored preferences, then
 * posts it and parses the reply into a BADetailModel. If there are no files, it reports that model
 * to the view through onCreated. Otherwise it passes the model and its id to
 * setBrandingActivityAttachment, which reports the same model once the upload succeeds. A failure
 * on either request hides the progress dialog and shows an error dialog, while getStatusKey is a
 * separate lookup from display labels to status keys.
 */
package com.calvarix.lubiportal.ui.recordEdit.brandingAct;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordDetail.brandingActDetails.model.BADetailModel;
import com.calvarix.lubiportal.ui.recordEdit.brandingAct.model.CreateBrandingActModel;
import com.calvarix.lubiportal.ui.recordEdit.models.ModelFile;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class BAEditPresenterImpl<V extends BAEditView> extends BasePresenterImpl<V> implements BAEditPresenter<V> {

	/**
	 * Labels match without regard to case, so "in review" yields "in_review". "Approved" on its
	 * own maps to "approved_by_ho", and any label other than the six listed returns "N/A". A null
	 * status throws on the first comparison.
	 */
	@Override
	public String getStatusKey(String status) {
		if (status.equalsIgnoreCase("Completed")) {
			return "completed";
		} else if (status.equalsIgnoreCase("Pending")) {
			return "pending";
		} else if (status.equalsIgnoreCase("Rejected")) {
			return "rejected";
		} else if (status.equalsIgnoreCase("In Review")) {
			return "in_review";
		} else if (status.equalsIgnoreCase("Approved")) {
			return "approved_by_ho";
		} else if (status.equalsIgnoreCase("Approved By BO")) {
			return "approved_by_bo";
		}
		return "N/A";
	}

	@Override
	public void submitBrandingActivity(CreateBrandingActModel model, ArrayList<ModelFile> modelFile) {
		JSONObject mainJsonObject = new JSONObject();
		try {
			// The session and module name sit at the top level, and the record fields go under
			// "args".
			mainJsonObject.put("session", getPreference().getSession());
			mainJsonObject.put("module_name", "biz_branding_activity");
			JSONObject argsObject = new JSONObject();
			argsObject.put("id", model.getArgs().getId());
			argsObject.put("contact_id", getPreference().getContactId());
			argsObject.put("name", model.getArgs().getName());
			argsObject.put("branding_status", model.getArgs().getBrandingStatus());
			argsObject.put("branding_type", model.getArgs().getBrandingType());
			argsObject.put("sub_type", model.getArgs().getBrandingSubType());
			argsObject.put("amount", model.getArgs().getAmount());
			argsObject.put("dealer_share", model.getArgs().getDealer_share());
			argsObject.put("dealer_share_amt", model.getArgs().getDealerShareAmt());
			argsObject.put("company_amount", model.getArgs().getCompanyAmount());
			argsObject.put("quantity", model.getArgs().getQuantity());
			argsObject.put("size", model.getArgs().getSize());
			argsObject.put("description", model.getArgs().getDescription());
			// The current user id from preferences fills the modified, created and assigned user
			// fields alike.
			argsObject.put("modified_user_id", getPreference().getUserID());
			argsObject.put("created_by", getPreference().getUserID());
			argsObject.put("assigned_user_id", getPreference().getUserID());
			mainJsonObject.put("args", argsObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Log only the args so the session token stays out of the log
		Log.d("BA-Edit", String.valueOf(mainJsonObject.optJSONObject("args")));
		getApiCall().performApiCallToGetResponseBody("brandingActivity", mainJsonObject.toString())
				.enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
			@Override
			public void success(Response<ResponseBody> response) {
				// The dialog is hidden before the reply is parsed, and the attachment path shows
				// its own dialog again.
				getView().hideProgressDialog();
				if (response.isSuccessful()) {
					try {
						String bannerRs = response.body().string();
						// The reply body is read once here, and its id becomes the record id for
						// the attachment upload.
						BADetailModel bannerModel = new Gson().fromJson(bannerRs, new TypeToken<BADetailModel>() {
						}.getType());
						// An empty file list skips the second request and reports the record
						// straight away.
						if (!modelFile.isEmpty()) {
							setBrandingActivityAttachment(bannerModel, bannerModel.getId(), modelFile);
						} else {
							getActivity().runOnUiThread(() -> getView().onCreated(bannerModel));
						}
					} catch (IOException e) {
						e.printStackTrace();
						DialogUtils.showErrorDialog(getActivity(), "Error!", "Branding activity not submitted! Please try again later.");
					}
				} else {
					DialogUtils.showErrorDialog(getActivity(), "Error!", "Branding activity not submitted! Please try again later.");
				}
			}

			@Override
			public void onError(ModelError error) {
				getView().hideProgressDialog();
				DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
			}
		});
	}

	@Override
	public void setBrandingActivityAttachment(BADetailModel bannerDetailModel, String bannerId, ArrayList<ModelFile> modelFiles) {
		// This is posted to the UI thread because it can be called from the first request's
		// callback.
		getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

		MultipartBody body = NetworkUtils.getMultipartBAAttachment(bannerId, modelFiles, getContext());
		getApiCall().setCustomAttachment(body).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
			@Override
			public void success(Response<ResponseBody> response) {
				if (response.isSuccessful()) {
					// The view receives the model from the create reply, not anything from the
					// upload response.
					getActivity().runOnUiThread(() -> getView().onCreated(bannerDetailModel));
				} else {
					DialogUtils.showErrorDialog(getActivity(), "Error!", "Error in uploading images.");
				}
				// This runs after either branch, so the dialog closes both on success and on a
				// non-successful status.
				getActivity().runOnUiThread(() -> getView().hideProgressDialog());
			}

			@Override
			public void onError(ModelError error) {
				getActivity().runOnUiThread(() -> getView().hideProgressDialog());
				DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
			}
		});
	}
}
