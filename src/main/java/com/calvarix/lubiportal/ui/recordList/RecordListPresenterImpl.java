/*
 * Drives a paged list of records for one module: it builds a JSON request, sends it through the
 * API client, parses the reply and appends the records to moduleRecordList before telling the
 * view. setArgs must run first, because the request builders read the module, the parent module
 * and the parent record from it. The offset advances by each page's size and totalCount comes from
 * the server, so the view can ask for further pages. The presenter also deletes records by setting
 * their deleted flag, one at a time or in a batch, and saves server-supplied file content as a CSV
 * file. Most view updates are posted with runOnUiThread because the callbacks run off the UI
 * thread.
 */
package com.calvarix.lubiportal.ui.recordList;

import android.os.Bundle;
import android.util.Log;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.model.ModuleRecordData;
import com.calvarix.lubiportal.ui.recordList.parser.ParseRecordListResponse;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.LocalFileUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class RecordListPresenterImpl<V extends RecordListView> extends BasePresenterImpl<V>
		implements RecordPresenter<V> {

	private String moduleName;
	private String moduleLabel;
	private RecordListViewAdapter mAdapter;
	/**
	 * moduleRecordList is the list the view shows. A null entry in it marks the next fetch as a
	 * continuation of the current list rather than a fresh load.
	 */
	private ArrayList<ModuleRecordData> moduleRecordList,
			tempRecordList;
	private Bundle args;
	private Modules mModules;
	/**
	 * offset is the number of records already fetched, and it is sent as the paging start.
	 * totalCount is the server's total_count from the last reply that carried one.
	 */
	private int offset, searchOffset, totalCount;
	private boolean hasMoreData;
	private boolean isForMassUpdate;
	private boolean isFromRelatedRecordList;
	private String parentModule;
	private String parentRecordId;

	/**
	 * Both lists start empty, so the first fetch finds no null entry and starts at offset 0 with
	 * the progress dialog.
	 */
	public RecordListPresenterImpl() {
		moduleRecordList = new ArrayList<>();
		tempRecordList = new ArrayList<>();

	}

	@Override
	public void fetchModuleRecords(boolean forRefresh) {
		if (isFromRelatedRecordList()) {
			fetchSubPanelRecords(forRefresh);
			return;
		}

		// With a null entry present, the current offset is kept and the next page is appended.
		// Otherwise the offset restarts at 0.
		offset = moduleRecordList.contains(null) ? offset : 0;
		// The loading dialog is shown only for a first load, not for a refresh or a page
		// continuation.
		if (!forRefresh && !moduleRecordList.contains(null)) {
			getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
		}

		// A refresh always restarts from 0 and empties the list, even when a continuation entry
		// was present.
		if (forRefresh) {
			offset = 0;
			moduleRecordList.clear();
		}

		getApiCall().performApiCallToGetResponseBody("get_custom_list_records", getParams())
				.enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {

					@Override
					public void success(Response<ResponseBody> response) {
						// The dialog is hidden before parsing, so it also goes away when the
						// CRM-error check stops the processing.
						getActivity().runOnUiThread(() -> getView().hideProgressDialog());
						if (response.isSuccessful()) {
							try {
								String responseString = response.body().string();
								if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), responseString)) {
									JSONObject jsonObject = new JSONObject(responseString);
									// total_count is optional in the reply, so the previous value
									// is kept when it is absent or null.
									if (!jsonObject.isNull("total_count")) {
										totalCount = jsonObject.getInt("total_count");
									}

									ArrayList<ModuleRecordData> list = new ParseRecordListResponse(getActivity())
											.parseRecordList(jsonObject.toString());
									if (list != null) {
										moduleRecordList.addAll(list);
										// This removes only the first null entry, which is the
										// continuation marker once the new page has been appended.
										moduleRecordList.remove(null);
										getActivity().runOnUiThread(() -> getView().onFetchRecordList());

										// The offset grows by the parsed page size. For example,
										// an offset of 10 plus a page of 10 records gives 20 for
										// the next request.
										offset += list.size();
									} else {
										getActivity().runOnUiThread(() -> getView().showNoDataView());
									}
								}
							} catch (JSONException | IOException e) {
								e.printStackTrace();
								getActivity().runOnUiThread(() -> getView().showNoDataView());
							}
						}else{
							getActivity().runOnUiThread(() -> getView().showNoDataView());
						}
					}

					@Override
					public void onError(ModelError error) {
						getActivity().runOnUiThread(() -> getView().hideProgressDialog());
						DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
						getActivity().runOnUiThread(() -> getView().showNoDataView());
					}
				});
	}

	/**
	 * Works like fetchModuleRecords but calls the relationship endpoint and builds its request
	 * with getSubPanelParams. Here the dialog is hidden only after the reply has been handled.
	 */
	private void fetchSubPanelRecords(boolean forRefresh) {
		offset = moduleRecordList.contains(null) ? offset : 0;
		if (!forRefresh && !moduleRecordList.contains(null)) {
			getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
		}

		if (forRefresh) {
			offset = 0;
			moduleRecordList.clear();
		}

		getApiCall().performApiCallToGetResponseBody("get_contact_filtered_relationships", getSubPanelParams())
				.enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {

					@Override
					public void success(Response<ResponseBody> response) {

						if (response.isSuccessful()) {
							try {
								String responseString = response.body().string();
								if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), responseString)) {
									JSONObject jsonObject = new JSONObject(responseString);
									if (!jsonObject.isNull("total_count")) {
										totalCount = jsonObject.getInt("total_count");
									}

									ArrayList<ModuleRecordData> list = new ParseRecordListResponse(getActivity())
											.parseRecordList(jsonObject.toString());
									if (list != null) {
										moduleRecordList.addAll(list);
										moduleRecordList.remove(null);
										getActivity().runOnUiThread(() -> getView().onFetchRecordList());

										offset += list.size();
									} else {
										getActivity().runOnUiThread(() -> getView().showNoDataView());
									}
								}
							} catch (JSONException | IOException e) {
								e.printStackTrace();
								getActivity().runOnUiThread(() -> getView().showNoDataView());
							}
						}else{
							getActivity().runOnUiThread(() -> getView().showNoDataView());
						}
						getActivity().runOnUiThread(() -> getView().hideProgressDialog());
					}

					@Override
					public void onError(ModelError error) {
						getActivity().runOnUiThread(() -> getView().hideProgressDialog());
						DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
						getActivity().runOnUiThread(() -> getView().showNoDataView());
					}
				});
	}

	/**
	 * Builds a flat JSON request for the parent record's related records. It asks for the module's
	 * stored field names plus id, 10 records starting at the current offset, and newest first.
	 */
	private String getSubPanelParams() {
		ArrayList<String> fieldsList = getDBHandler().getFields(mModules.getModuleKey());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", getPreference().getSession());
			jsonObject.put("module_name", parentModule);
			jsonObject.put("module_id", parentRecordId);
			jsonObject.put("contact_id", getPreference().getContactId());
			jsonObject.put("link_field_name", BaseUtils.getLinkFieldName(parentModule, mModules.getModuleKey()));
			jsonObject.put("related_module_query", "");

			JSONArray fields = new JSONArray();
			for (int i = 0; i < fieldsList.size(); i++) {
				fields.put(fieldsList.get(i));
			}
			fields.put("id");

			// The branding-activity module also needs its status field for the list.
			if (mModules.getModuleKey().equalsIgnoreCase("biz_branding_activity")) {
				fields.put("branding_status");
			}

			jsonObject.put("related_fields", fields);
			jsonObject.put("related_module_link_name_to_fields_array", "");
			jsonObject.put("deleted", "0");
			jsonObject.put("order_by", "date_entered desc");
			jsonObject.put("offset", getOffset());
			jsonObject.put("limit", "10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public void setAdapter(RecordListViewAdapter adapter) {
		this.mAdapter = adapter;
	}

	public String getModuleLabel() {
		return moduleLabel;
	}

	public void setModuleLabel(String moduleLabel) {
		this.moduleLabel = moduleLabel;
	}

	public ArrayList<ModuleRecordData> getModuleRecordList() {
		return moduleRecordList;
	}

	public void setModuleRecordList(ArrayList<ModuleRecordData> moduleRecordList) {
		this.moduleRecordList = moduleRecordList;
	}

	public ArrayList<ModuleRecordData> getTempRecordList() {
		return tempRecordList;
	}

	public void setTempRecordList(ArrayList<ModuleRecordData> tempRecordList) {
		this.tempRecordList = tempRecordList;
	}

	public Bundle getArgs() {
		return args;
	}

	/**
	 * Reads the module, the related-list flag, the parent module and the parent record id from the
	 * bundle. The request builders dereference mModules, so the bundle must carry a "module"
	 * before any fetch.
	 */
	public void setArgs(Bundle args) {
		this.args = args;

		mModules = (Modules) args.getSerializable("module");
		isFromRelatedRecordList = args.getBoolean("isFromRelatedRecordList", false);
		parentModule = args.getString("parent_module");
		parentRecordId = args.getString("parent_module_id");

		// Without a module, the name and label keep whatever values they had before.
		if (mModules != null) {
			setModuleName(mModules.getModuleKey());
			setModuleLabel(mModules.getPluralName());
		}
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
	 * The answer comes from the records held against the server total and ignores the stored flag.
	 * For example, 20 held out of a total_count of 35 gives true.
	 */
	public boolean isHasMoreData() {
		return this.moduleRecordList.size() < this.totalCount;
	}

	public void setHasMoreData(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
	}

	public Modules getModulesModel() {
		return mModules;
	}

	public void setModulesModel(Modules modules) {
		this.mModules = modules;
	}

	/**
	 * Builds the list request with the same keys as the related-list request, nested under a
	 * "data" object. It has no contact_id and does not add the id field.
	 */
	public String getParams() {
		ArrayList<String> fieldsList = getDBHandler().getFields(mModules.getModuleKey());
		JSONObject jsonObject = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("session", getPreference().getSession());
			data.put("module_name", parentModule);
			data.put("module_id", parentRecordId);
			data.put("link_field_name", BaseUtils.getLinkFieldName(parentModule, mModules.getModuleKey()));
			data.put("related_module_query", "");

			JSONArray fields = new JSONArray();
			for (int i = 0; i < fieldsList.size(); i++) {
				fields.put(fieldsList.get(i));
			}

			if (mModules.getModuleKey().equalsIgnoreCase("biz_branding_activity")) {
				fields.put("branding_status");
			}

			data.put("related_fields", fields);
			data.put("related_module_link_name_to_fields_array", "");
			data.put("deleted", "0");
			data.put("order_by", "date_entered desc");
			data.put("offset", getOffset());
			data.put("limit", "10");

			jsonObject.put("data", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	@Override
	public boolean isFromRelatedRecordList() {
		return this.isFromRelatedRecordList;
	}

	@Override
	public void deleteRecord(String id) {
		getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
		// The response is read without checking isSuccessful. A response with no "id" field gets
		// no callback, and neither does a JSON parse failure.
		getApiCall().performApiCallToGetResponseBody("set_entry", getDeleteParams(id)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
			@Override
			public void success(Response<ResponseBody> response) {
				getView().hideProgressDialog();
				Log.d("CM-setEntry", response.toString());
				try {
					String responseString = response.body().string();
					if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), responseString)) {
						JSONObject jsonObject = new JSONObject(responseString);
						if (!jsonObject.isNull("id")) {
							getActivity().runOnUiThread(() -> getView().onRecordDeleted());
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
					getActivity().runOnUiThread(() -> getView().onRecordDeleted());
				}
			}

			@Override
			public void onError(ModelError error) {
				getActivity().runOnUiThread(() -> getView().hideProgressDialog());
			}
		});
	}

	@Override
	public void massDeleteRecord(ArrayList<String> recordIds) {
		getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
		boolean[] isError = {false};
		// For an empty list no request is sent, so neither callback runs.
		AtomicInteger pending = new AtomicInteger(recordIds.size());
		for (int i = 0; i < recordIds.size(); i++) {
			getApiCall().performApiCallToGetResponseBody("set_entry", getDeleteParams(recordIds.get(i))).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
				@Override
				public void success(Response<ResponseBody> response) {
					if (pending.decrementAndGet() == 0 && !isError[0]) {
						getView().hideProgressDialog();
						getActivity().runOnUiThread(() -> getView().onMassDelete());
					}
				}

				@Override
				public void onError(ModelError error) {
					getActivity().runOnUiThread(() -> getView().hideProgressDialog());
					// Once an error is flagged, later successes still decrement the counter but
					// never report a mass delete.
					isError[0] = true;
				}
			});
			// The callbacks are asynchronous, so this break only stops the loop if an error
			// arrived while requests were still being queued.
			if (isError[0]) {
				break;
			}
		}
	}

	@Override
	public void generatePdf(String id) {
		getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
		getApiCall().performApiCallToGetResponseBody("generatePDF", getGeneratePdfParam(id)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
			@Override
			public void success(Response<ResponseBody> response) {
				getView().hideProgressDialog();
				Log.d("CM-generatePdf", response.toString());
				if (response.isSuccessful()) {
					try {
						String responseString = response.body().string();
						if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), responseString)) {
							JSONObject jsonObject = new JSONObject(responseString);
							String fileContent = jsonObject.getString("file_content");
							String fileName = jsonObject.getString("file_name");

							String filePath = LocalFileUtils.getAppDirectory(getContext()) + "/"
									+ getActivity().getString(R.string.app_name);

							File file = new File(filePath);
							// create folder to save CSV files
							File csvDir = new File(file.getAbsolutePath() + "/Csv");
							if (!csvDir.exists()) {
								// mkdir creates only the last directory level, so the app-name
								// directory above it has to exist already.
								csvDir.mkdir();
							}
							File csvFile = new File(csvDir.getAbsoluteFile(), fileName + ".csv");
							// A file_name that resolves outside the Csv folder, such as one
							// containing "../", is rejected and reported as an empty path.
							if (!csvFile.getCanonicalPath().startsWith(
									csvDir.getCanonicalPath() + File.separator)) {
								getActivity().runOnUiThread(() -> getView().onGeneratePdf(""));
								return;
							}
							try (BufferedWriter bw = new BufferedWriter(new FileWriter(csvFile))) {
								bw.write(fileContent);
								bw.flush();
								getActivity().runOnUiThread(() -> getView().onGeneratePdf(csvFile.getAbsolutePath()));
							} catch (IOException e) {
								e.printStackTrace();
								getActivity().runOnUiThread(() -> getView().onGeneratePdf(""));
							}
						}
					} catch (JSONException e) {
						getActivity().runOnUiThread(() -> getView().onGeneratePdf(""));
					} catch (IOException e) {
						e.printStackTrace();
						getActivity().runOnUiThread(() -> getView().onGeneratePdf(""));
					}
				}
			}

			@Override
			public void onError(ModelError error) {
				getActivity().runOnUiThread(() -> getView().hideProgressDialog());
			}
		});
	}

	/**
	 * The record id is sent under the quote_id key, together with the current module name.
	 */
	private String getGeneratePdfParam(String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", getPreference().getSession());
			jsonObject.put("quote_id", id);
			jsonObject.put("module_name", getModuleName());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * Builds a set_entry update that sets deleted to 1 on the record with the given id, which is
	 * how both delete paths remove records.
	 */
	private String getDeleteParams(String id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", getPreference().getSession());
			jsonObject.put("module_name", getModuleName());

			JSONArray nameValueList = new JSONArray();

			JSONObject jo = new JSONObject();
			jo.put("name", "id");
			jo.put("value", id);

			nameValueList.put(jo);

			jo = new JSONObject();
			jo.put("name", "deleted");
			jo.put("value", "1");

			nameValueList.put(jo);

			jsonObject.put("name_value_list", nameValueList);
			jsonObject.put("track_view", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

}
