/*
 * Loads a contact's meetings and then calls from the CRM "get_relationships" endpoint for one day
 * or a date range, and fills two caller-owned lists that both requests share. getCalenderData
 * builds the request and sends it asynchronously. A "Meetings" response clears both lists, is
 * parsed, and then starts the same request for "Calls" with the same dates and lists. After the
 * "Calls" response is parsed, the view is told on the UI thread. A chain started with "Calls"
 * skips the clearing and runs only one request.
 */
package com.calvarix.lubiportal.ui.calendar;

import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.calendar.models.CalendarItem;
import com.calvarix.lubiportal.ui.calendar.models.CalendarValue;
import com.calvarix.lubiportal.ui.calendar.models.CalendarView;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class CalendarPresenterImpl<V extends CalendarView> extends BasePresenterImpl<V> implements CalendarPresenter<V> {

    @Override
    public void getCalenderData(String seledteddate, String startdate, String module, ArrayList<CalendarValue> calendarValues, ArrayList<CalendarItem> calenderModelList) {

        String querystr;

        // An empty end date matches records whose date_start begins with the selected value, e.g.
        // "meetings.date_start LIKE '<selected>%'". Otherwise it matches records strictly between
        // the two values.
        if (startdate.isEmpty())
            querystr = module.toLowerCase() + ".date_start LIKE '" + seledteddate + "%'";
        else
            querystr = module.toLowerCase() + ".date_start>'" + seledteddate + "' AND " + module.toLowerCase() + ".date_end<'" + startdate + "'";


        // These are the related fields requested; the loop below copies all four into the JSON
        // array.
        String field[] = {"id", "name", "date_start", "date_end"};
        final JSONObject obj = new JSONObject();
        try {
            obj.put("session", getPreference().getSession());
            obj.put("module_name", "Contacts");
            obj.put("module_id", getPreference().getContactId());
            obj.put("link_field_name", module.toLowerCase());
            obj.put("related_module_query", "");
            JSONArray array = new JSONArray();
            for (int i = 0; i < 4; i++) {
                array.put(field[i]);
            }
            obj.put("related_fields", array);
            obj.put("related_module_link_name_to_fields_array", new JSONArray());
            // JSONObject.put replaces the empty value set above, so the query string is what is
            // sent.
            obj.put("related_module_query", querystr);
            obj.put("deleted", "0");
            obj.put("order_by", "");
            obj.put("offset", "0");
            obj.put("limit", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getApiCall().performApiCallToGetResponseBody("get_relationships", obj.toString()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {

                if (response.body() != null) {
                    // Only the Meetings pass clears the lists, so the Calls pass appends to the
                    // Meetings results instead of replacing them.
                    if (module.equals("Meetings")) {


                        if (!calendarValues.isEmpty())
                            calendarValues.clear();
                        if (!calenderModelList.isEmpty())
                            calenderModelList.clear();
                    }

                    try {
                        String callBackResponse = response.body().string();
                        // A CRM-level error stops the chain here: nothing is parsed, Calls is not
                        // requested and the view is not notified.
                        if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), callBackResponse)) {
                            parseCalenderResponse(module, callBackResponse, calendarValues, calenderModelList);
                            if (module.equals("Meetings")) {
                                // Recursion with module "Calls" takes the else branch on its own
                                // response, so the view is notified once, after both modules are
                                // parsed.
                                getCalenderData(seledteddate, startdate, "Calls", calendarValues, calenderModelList);
                            } else getActivity().runOnUiThread(() -> getView().onCalendarSuccess());
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(ModelError modelError) {
                // A transport or HTTP failure on either pass shows a dialog and leaves the view
                // un-notified.
                DialogUtils.showErrorDialog(getActivity(), modelError.getTitle(), modelError.getMessage());
            }
        });

    }

    /**
     * Turns each entry_list element that has a name_value_list into a CalendarValue (id, name,
     * dates, module, total count) and a CalendarItem keyed by formatted start date. A meeting
     * always adds an item with meetingsCount 1. A call either marks an existing item for that date
     * or adds a new one with callsCount 1. For example, a meeting and a call on the same day yield
     * one item with both counts at 1. A value is added only if no stored value has the same name.
     * Parse errors stop processing at the failing entry.
     */
    private void parseCalenderResponse(String module, String str, ArrayList<CalendarValue> calendarValues,
                                       ArrayList<CalendarItem> calendarModels) {

        JSONObject jObj;
        try {
            jObj = new JSONObject(str);
            if (jObj.has("entry_list")) {
                JSONArray array = jObj.getJSONArray("entry_list");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObj = array.getJSONObject(i);

                        if (jsonObj.has("name_value_list")) {
                            CalendarItem mmodel = new CalendarItem();
                            CalendarValue model = new CalendarValue();
                            model.setModule(jsonObj.get("module_name").toString());
                            // total_count is read from the top-level response object, so every
                            // entry in one response gets the same count.
                            model.setCount((int) jObj.get("total_count"));

                            JSONObject jsonobj = jsonObj.getJSONObject("name_value_list");
                            if (jsonobj.has("id"))
                                model.setId(jsonobj.getJSONObject("id").get("value").toString());
                            if (jsonobj.has("name"))
                                model.setName(jsonobj.getJSONObject("name").get("value").toString());
                            if (jsonobj.has("date_start"))
                                model.setDateStart(jsonobj.getJSONObject("date_start").get("value").toString());
                            if (jsonobj.has("date_end"))
                                model.setDateEnd(jsonobj.getJSONObject("date_end").get("value").toString());

                            mmodel.setDate(AppUtils.getCalenderDateFormat(model.getDateStart()));
                            if (module.equals("Meetings")) {

                                mmodel.meetingsCount = 1;
                                calendarModels.add(mmodel);
                            } else {
                                if (!hasSameDate(calendarModels, mmodel.getDate())) {
                                    mmodel.callsCount = 1;
                                    calendarModels.add(mmodel);
                                }
                            }

                            if (!hasModule(calendarValues, model)) {
                                calendarValues.add(model);
                            }

                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear scan that reports true on the first stored value whose name equals the new value's
     * name; the module and id are not compared.
     */
    private boolean hasModule(ArrayList<CalendarValue> arrayList, CalendarValue model) {
        boolean flag = false;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getName().equals(model.getName())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Returns true on the first item whose date equals str, and also sets that item's callsCount
     * to 1, so the caller need not add a call item for that date.
     */
    private boolean hasSameDate(ArrayList<CalendarItem> arrayList, String str) {
        boolean flag = false;
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getDate().equals(str)) {
                arrayList.get(i).callsCount = 1;
                flag = true;
                break;
            }
        }
        return flag;
    }
}
