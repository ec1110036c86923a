/*
 * Fetches three kinds of dashboard data for a DashBoardView and hands each result back on the UI
 * thread. Each public request shows a progress dialog, builds a JSON body from the stored session
 * and contact id, sends it through getApiCall under a named method, and hides the dialog in its
 * callback. getDashboardData filters the configured module labels with removeModules and maps them
 * to module keys with getModuleKey. It then turns the reply into a ModelDashboard through
 * parseDashboardData, while the branding-activity and scheme replies are mapped with Gson instead.
 */
package com.calvarix.lubiportal.ui.dashboard;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelBACount;
import com.calvarix.lubiportal.data.model.ModelChart;
import com.calvarix.lubiportal.data.model.ModelChartStatus;
import com.calvarix.lubiportal.data.model.ModelDashboard;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.model.globalsearch.ModelModuleData;
import com.calvarix.lubiportal.data.model.globalsearch.ModelSearchModules;
import com.calvarix.lubiportal.data.model.scheme.SchemeDetail;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DashBoardPresenterImpl<V extends DashBoardView> extends BasePresenterImpl<V> implements DashBoardPresenter<V>
{
	/**
	 * Removes, in place and ignoring case, every entry that matches the label stored for
	 * biz_work_order, biz_pending_order, biz_dispatch_details, biz_outstanding_report or
	 * AOS_Invoices, or the literal "Live Stock". The label is looked up from the database for each
	 * comparison.
	 */
	private void removeModules(ArrayList<String> data)
	{
		if(!data.isEmpty())
		{
			for(int i = 0; i < data.size(); i++)
			{
				if(data.get(i).equalsIgnoreCase(getDBHandler().getModuleLabel("biz_work_order")))
				{
					data.remove(i);
					// Stepping back after a removal keeps the next element from being skipped:
					// with [X, Y] and X removed at index 0, i becomes -1, the loop raises it to 0,
					// and Y, now at index 0, is checked.
					i--;
				}
				else if(data.get(i).equalsIgnoreCase(getDBHandler().getModuleLabel("biz_pending_order")))
				{
					data.remove(i);
					i--;
				}
				else if(data.get(i).equalsIgnoreCase(getDBHandler().getModuleLabel("biz_dispatch_details")))
				{
					data.remove(i);
					i--;
				}
				else if(data.get(i).equalsIgnoreCase(getDBHandler().getModuleLabel("biz_outstanding_report")))
				{
					data.remove(i);
					i--;
				}
				else if(data.get(i).equalsIgnoreCase("Live Stock"))
				{
					data.remove(i);
					i--;
				}
				else if(data.get(i).equalsIgnoreCase(getDBHandler().getModuleLabel("AOS_Invoices")))
				{
					data.remove(i);
					i--;
				}
			}
		}
	}

	@Override
	public void getDashboardData()
	{
		getView().showProgressDialog(getLocalizer().getString("lbl_loading"));

		//Counter block data
		ArrayList<String> modulesList = AppUtils.convertStringToArray(getPreference().getCounterModuleData());

		// Both lists are filtered before key lookup, so removed modules are never requested for
		// the counter or recent-activity blocks.
		removeModules(modulesList);

		//Recent activity data
		ArrayList<String> recentActivityModules = AppUtils.convertStringToArray(getPreference().getRecentActivityModuleData());

		removeModules(recentActivityModules);

		//Get chart names
		ArrayList<String> moduleNames = new ArrayList<>();

		// Chart modules are added by fixed module key, not by label, so they are sent without
		// passing through getModuleKey.
		if(getPreference().isInvoiceChartDisplay())
			moduleNames.add("AOS_Invoices");

		if(getPreference().isCasesChartDisplay())
			moduleNames.add("Cases");

		List<Modules> portalAccessibleModule = getDBHandler().getPortalAccessibleModules();
		// The modules for today's activities come from the accessible-module table via
		// AppUtils.getScheduledData and are sent unchanged.
		ArrayList<String> axisModuleArray = AppUtils.getScheduledData(portalAccessibleModule);

		// Request shape: {session, args:{contact_id, counter_block_module_array,
		// recent_activity_module, today_activity_modules, contact_group_id, chartEnable,
		// lang_key}}.
		JSONObject json = new JSONObject();
		try
		{
			json.put("session", getPreference().getSession());

			JSONObject params = new JSONObject();
			params.put("contact_id", getPreference().getContactId());

			JSONArray counterBlockArray = new JSONArray();
			JSONArray recentActivityArray = new JSONArray();
			JSONArray chartModuleArray = new JSONArray();
			JSONArray todaysActivityArray = new JSONArray();

			for(int i = 0; i < modulesList.size(); i++)
				counterBlockArray.put(getModuleKey(modulesList.get(i)));

			for(int i = 0; i < recentActivityModules.size(); i++)
				recentActivityArray.put(getModuleKey(recentActivityModules.get(i)));

			for(int i = 0; i < moduleNames.size(); i++)
				chartModuleArray.put(moduleNames.get(i));

			for(int i = 0; i < axisModuleArray.size(); i++)
				todaysActivityArray.put(axisModuleArray.get(i));

			params.put("counter_block_module_array", counterBlockArray);
			params.put("recent_activity_module", recentActivityArray);
			params.put("today_activity_modules", todaysActivityArray);
			params.put("contact_group_id", getPreference().getContactGroupId());
			params.put("chartEnable", chartModuleArray);
			params.put("lang_key", AppUtils.getLanguageData(getPreference()).getDefaultLang());

			json.put("args", params);
		}
		catch(JSONException e)
		{
			// A JSONException here is only logged; the request below is still sent with whatever
			// fields were added before the failure.
			e.printStackTrace();
		}

		Log.d("dashboard", json.toString());

		//Perform API call
		getApiCall().performApiCallToGetResponseBody("get_dashboard_details", json.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>()
		{
			@Override
			public void success(Response<ResponseBody> response)
			{
				// With a null body nothing is parsed and the view is not updated, but the progress
				// dialog is still hidden below.
				if(response.body() != null)
				{
					try
					{
						String data = response.body().string();

						// isAnyCRMError receives the raw text first; parsing and setupDashboard
						// run only when it reports no error.
						if(!RetrofitErrorHandler.isAnyCRMError(getActivity(), data))
						{
							//Parse response
							final ModelDashboard modelDashboard = parseDashboardData(data);

							// runOnUiThread runs setupDashboard on the main thread, immediately if
							// this callback is already there, otherwise once the posted task is
							// handled.
							getActivity().runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									getView().setupDashboard(modelDashboard);
								}
							});
						}
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}

				// Reached after a null body, a read failure or a CRM error as well as after a
				// parsed reply, so the dialog closes in each of those cases.
				getView().hideProgressDialog();
			}

			@Override
			public void onError(ModelError error)
			{
				getView().hideProgressDialog();
				// Failures reported by the callback arrive as a ModelError whose title and message
				// are shown in a dialog.
				DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
			}
		});
	}

	/**
	 * Requests the branding-activity counters; the body holds only session and contact_id at top
	 * level, without the args wrapper used by getDashboardData.
	 */
	@Override
	public void getBADashboardData()
	{
		getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("session", getPreference().getSession());
			jsonObject.put("contact_id", getPreference().getContactId());
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		Log.d("Dashboard BA", jsonObject.toString());
		getApiCall().performApiCallToGetResponseBody("get_brandingActivity_dashboard_counter", jsonObject.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>()
		{
			@Override
			public void success(Response<ResponseBody> response)
			{
				// The dialog is hidden before the status check, so it closes whether or not the
				// reply is usable; a non-success status leaves the counters unchanged and shows no
				// message.
				getView().hideProgressDialog();
				if(response.isSuccessful())
				{
					try
					{
						String data = response.body().string();

						if(!RetrofitErrorHandler.isAnyCRMError(getActivity(), data))
						{
							// Gson maps the whole reply text onto ModelBACount; the TypeToken
							// yields the plain class type here.
							final ModelBACount modelBACount = new Gson().fromJson(data, new TypeToken<ModelBACount>() {}.getType());
							getActivity().runOnUiThread(() -> getView().setupBrandingActivityCounter(modelBACount));
						}
					}
					catch(IOException e)
					{
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onError(ModelError error)
			{
				getView().hideProgressDialog();
				DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
			}
		});
	}

	/**
	 * Requests scheme data. Unlike the other requests, non-success replies, read or JSON errors
	 * and onError all report onSchemeDataFailure instead of showing an error dialog.
	 */
	@Override
	public void getSchemeData()
	{
		getView().showProgressDialog(getLocalizer().getString("lbl_loading"));
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("session", getPreference().getSession());
			jsonObject.put("contact_id", getPreference().getContactId());
			jsonObject.put("scheme_id", "");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		getApiCall().performApiCallToGetResponseBody("biz_get_scheme_data", jsonObject.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>()
		{
			@Override
			public void success(Response<ResponseBody> response)
			{
				getView().hideProgressDialog();
				if(response.isSuccessful())
				{
					try
					{
						String data = response.body().string();
						if(!RetrofitErrorHandler.isAnyCRMError(getActivity(), data))
						{
							// new JSONObject throws JSONException on text that is not a JSON
							// object, which the catch below turns into onSchemeDataFailure.
							JSONObject jsonSchemeData = new JSONObject(data);
							// A "scheme" key that is missing, or whose text equals "[]", posts
							// onSchemeDataFailure.
							if(jsonSchemeData.has("scheme"))
							{
								String tempSchemeData = jsonSchemeData.getString("scheme");
								if(tempSchemeData.equalsIgnoreCase("[]"))
								{
									getActivity().runOnUiThread(() -> getView().onSchemeDataFailure());
								}
							}
							else
							{
								getActivity().runOnUiThread(() -> getView().onSchemeDataFailure());
							}

							final SchemeDetail modelSchemeData = new Gson().fromJson(data, new TypeToken<SchemeDetail>() {}.getType());
							getActivity().runOnUiThread(() -> getView().setUpSchemeDashboard(modelSchemeData));
						}
					}
					catch(IOException e)
					{
						e.printStackTrace();
						getActivity().runOnUiThread(() -> getView().onSchemeDataFailure());
					}
					catch(JSONException e)
					{
						e.printStackTrace();
						getActivity().runOnUiThread(() -> getView().onSchemeDataFailure());
					}

				}
				else
				{
					getActivity().runOnUiThread(() -> getView().onSchemeDataFailure());
				}
			}

			@Override
			public void onError(ModelError error)
			{
				getView().hideProgressDialog();
				getActivity().runOnUiThread(() -> getView().onSchemeDataFailure());
			}
		});
	}

	/**
	 * Maps a module label to its key by a case-insensitive scan of the accessible-module table,
	 * re-reading the table on each pass. For example, a label matching a row named Cases returns
	 * that row's key, and a label with no match is returned unchanged.
	 */
	private String getModuleKey(String moduleName)
	{
		for(int i = 0; i < getDBHandler().getPortalAccessibleModules().size(); i++)
		{
			Modules modules = getDBHandler().getPortalAccessibleModules().get(i);
			if(modules.getModuleName().equalsIgnoreCase(moduleName))
			{
				return modules.getModuleKey();
			}
		}
		return moduleName;
	}

	/**
	 * Builds a ModelDashboard from the reply, filling only the sections whose keys are present; an
	 * absent section leaves that field at ModelDashboard's default. A JSONException stops parsing
	 * at that point, so sections handled earlier keep their data and later ones stay unset.
	 */
	private ModelDashboard parseDashboardData(String data)
	{
		ModelDashboard modelDashboard = new ModelDashboard();

		try
		{
			JSONObject json = new JSONObject(data);

			//Parse counter block data
			if(json.has("module_count"))
			{
				ArrayList<ModelNameValue> counterBlockAl = new ArrayList<>();

				JSONObject counterBlockObject = json.getJSONObject("module_count");
				// names() returns null for an empty object, so an empty block yields no entries.
				JSONArray counterBlockKeyArray = counterBlockObject.names();

				for(int i = 0; counterBlockKeyArray != null && i < counterBlockKeyArray.length(); i++)
				{
					ModelNameValue modelNameValue = new ModelNameValue();
					modelNameValue.setKey(counterBlockKeyArray.getString(i));	//key
					// Values are kept as strings via toString, so {"module_count":{"Cases":5}}
					// yields key Cases and value "5".
					modelNameValue.setValue(counterBlockObject.get(counterBlockKeyArray.getString(i)).toString());	//value

					counterBlockAl.add(modelNameValue);
				}
				modelDashboard.setCounterBlocks(counterBlockAl);
			}

			//Parse recent activities data
			if(json.has("recent_activity"))
			{
				ArrayList<ModelSearchModules> recentBlockAl = new ArrayList<>();

				JSONObject recentBlockObject = json.getJSONObject("recent_activity");
				JSONArray recentBlockKeyArray = recentBlockObject.names();

				for(int i = 0; recentBlockKeyArray != null && i < recentBlockKeyArray.length(); i++)
				{
					ModelSearchModules modelSearchModules = new ModelSearchModules();
					ArrayList<ModelModuleData> moduleDataAl = new ArrayList<>();
					// Each key of recent_activity must map to an array of records; any other type
					// throws JSONException and ends parsing.
					JSONArray moduleData = recentBlockObject.getJSONArray(recentBlockKeyArray.getString(i));
					modelSearchModules.setModuleName(recentBlockKeyArray.getString(i));

					for(int j = 0; j < moduleData.length(); j++)
					{
						ModelModuleData modelModuleData = new ModelModuleData();
						modelModuleData.setModuleName(modelSearchModules.getModuleName());

						JSONObject moduleDataJsonObject = moduleData.getJSONObject(j);

						// Each record needs id and name_value_list, while name and date_entered
						// are optional and are read from their nested value field. For example,
						// {"name":{"value":"X"}} gives the name X.
						modelModuleData.setId(moduleDataJsonObject.get("id").toString());
						JSONObject nameObject = moduleDataJsonObject.getJSONObject("name_value_list");

						if(nameObject.has("name"))
							modelModuleData.setName(nameObject.getJSONObject("name").get("value").toString());

						if(nameObject.has("date_entered"))
							modelModuleData.setDateEntered(nameObject.getJSONObject("date_entered").get("value").toString());

						moduleDataAl.add(modelModuleData);
					}
					modelSearchModules.setModuleData(moduleDataAl);
					recentBlockAl.add(modelSearchModules);
				}
				modelDashboard.setRecentBlocks(recentBlockAl);
			}

			// today_activities has the same shape as recent_activity and is read the same way, but
			// into the scheduled data.
			if(json.has("today_activities"))
			{
				ArrayList<ModelSearchModules> scheduledActivity = new ArrayList<>();

				JSONObject scheduledActivityObject = json.getJSONObject("today_activities");
				JSONArray scheduledActivityArray = scheduledActivityObject.names();

				for(int i = 0; scheduledActivityArray != null && i < scheduledActivityArray.length(); i++)
				{
					ModelSearchModules modelSearchModules = new ModelSearchModules();
					ArrayList<ModelModuleData> moduleData = new ArrayList<>();
					JSONArray activityData = scheduledActivityObject.getJSONArray(scheduledActivityArray.getString(i));
					modelSearchModules.setModuleName(scheduledActivityArray.getString(i));

					for(int j = 0; j < activityData.length(); j++)
					{
						ModelModuleData modelModuleData = new ModelModuleData();
						modelModuleData.setModuleName(modelSearchModules.getModuleName());

						JSONObject modelDataJsonObject = activityData.getJSONObject(j);
						modelModuleData.setId(modelDataJsonObject.get("id").toString());
						JSONObject nameObject = modelDataJsonObject.getJSONObject("name_value_list");

						if(nameObject.has("name"))
							modelModuleData.setName(nameObject.getJSONObject("name").get("value").toString());

						if(nameObject.has("date_entered"))
							modelModuleData.setDateEntered(nameObject.getJSONObject("date_entered").get("value").toString());

						moduleData.add(modelModuleData);

					}
					modelSearchModules.setModuleData(moduleData);
					scheduledActivity.add(modelSearchModules);
				}

				modelDashboard.setScheduledData(scheduledActivity);
			}

			if(json.has("chart_details"))
			{
				ArrayList<ModelChart> chartAl = new ArrayList<>();

				// Charts are read only when the value is an object. An empty array skips them,
				// while a module with no statuses gets an empty chart.
				if(json.get("chart_details") instanceof JSONObject)
				{
					JSONObject chartObject = json.getJSONObject("chart_details");
					JSONArray chartKeyArray = chartObject.names();

					for(int i = 0; chartKeyArray != null && i < chartKeyArray.length(); i++)
					{
						ModelChart modelChart = new ModelChart();
						ArrayList<ModelChartStatus> chartStatusAl = new ArrayList<>();

						modelChart.setModuleName(chartKeyArray.getString(i));
						JSONArray dataArray = chartObject.getJSONArray(chartKeyArray.getString(i));

						for(int j = 0; j < dataArray.length(); j++)
						{
							JSONObject statusObject = dataArray.getJSONObject(j);
							ModelChartStatus modelStatus = new ModelChartStatus();
							// Each status entry needs both count and status, stored as strings; a
							// missing one throws and ends parsing.
							modelStatus.setCount(statusObject.get("count").toString());
							modelStatus.setStatus(statusObject.get("status").toString());

							chartStatusAl.add(modelStatus);
						}

						modelChart.setChartStatusAl(chartStatusAl);
						chartAl.add(modelChart);
					}
				}
				modelDashboard.setChartAl(chartAl);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		// Never null: after a parse error the partly filled model is returned rather than an
		// error.
		return modelDashboard;
	}
}
