/*
 * Loads the contact's profile and its linked account in one request and turns the reply into a
 * UserProfileModel for the view. fetchCompanyProfileData shows a progress dialog, builds the
 * request from the stored session and contact id plus the account fields the layout allows, and
 * queues the call. The success callback reads the body, checks it for CRM errors and parses it,
 * then posts the result to the UI thread. parseUserDetailsResponse walks the Accounts and Contacts
 * sections with the same steps and stores them as the company and user records.
 */
package com.calvarix.lubiportal.ui.userprofile;

import com.calvarix.lubiportal.data.model.ModelEntryData;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.ModelNameValue;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class UserProfilePresenterImpl<V extends UserProfileView> extends BasePresenterImpl<V> implements UserProfilePresenter<V> {

  @Override
  public void fetchCompanyProfileData() {
    getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

    // Fields of the Accounts edit layout become the related fields requested for the linked
    // account.
    ArrayList<String> accessibleLayoutFields = getDBHandler().getLayoutFields("Accounts", "edit");

    JSONObject object = new JSONObject();
    try {
      object.put("session", getPreference().getSession());
      object.put("module_name", "Contacts");
      object.put("id", getPreference().getContactId());
      JSONObject linkObject = new JSONObject();
      linkObject.put("relationship_name", "accounts");
      JSONArray arrayObject = new JSONArray();

      if (!accessibleLayoutFields.isEmpty()) {
        for (int i = 0; i < accessibleLayoutFields.size(); i++) {
          arrayObject.put(accessibleLayoutFields.get(i));
        }
      }
      // "id" is always appended after the layout fields, so an empty field list still requests
      // ["id"], and fields ["name","kyc_status"] give ["name","kyc_status","id"].
      arrayObject.put("id");
      linkObject.put("related_fields", arrayObject);
      object.put("link_name_to_fields_array", linkObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    getApiCall().performApiCallToGetResponseBody("biz_custom_getentry", object.toString())
        .enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
          @Override
          public void success(Response<ResponseBody> response) {
            if (response.body() != null) {
              try {
                // string() reads the body once; an IOException here delivers a null model so the
                // view still hides its progress dialog.
                String apiResponse = response.body().string();
                // Only replies without a CRM error reach the parser and the view.
                if (!RetrofitErrorHandler.isAnyCRMError(getActivity(), apiResponse)) {
                  UserProfileModel model = parseUserDetailsResponse(apiResponse);
                  // The view changes widgets, so delivery goes through runOnUiThread.
                  getActivity().runOnUiThread(() -> {
                    getView().onFetchCompanyDetailResponse(model);
                  });
                }
              } catch (IOException e) {
                e.printStackTrace();
                getActivity().runOnUiThread(() -> getView().onFetchCompanyDetailResponse(null));
              }
            }
          }

          @Override
          public void onError(ModelError error) {
            DialogUtils.showErrorDialog(getActivity(), error.getTitle(), error.getMessage());
          }
        });
  }

  /**
   * Expects top-level Accounts and Contacts objects, each with an entry_list of entries that carry
   * module_name and a name_value_list whose keys map to objects with a value field. Accounts fills
   * the company record and Contacts the user record; a section that is missing or null keeps the
   * empty default from the UserProfileModel constructor. A JSONException stops parsing and returns
   * what was filled so far, so a failure in Accounts also leaves the user record empty.
   */
  private UserProfileModel parseUserDetailsResponse(String apiResponse) {
    UserProfileModel profileModel=new UserProfileModel();
    try {
      JSONObject mainObject = new JSONObject(apiResponse);

      if (!mainObject.isNull("Accounts")) {
        JSONObject object = mainObject.getJSONObject("Accounts");

        if (object.has("entry_list")) {
          JSONArray entryArray = object.getJSONArray("entry_list");
          if (entryArray.length() > 0) {
            // Each entry that has a name_value_list replaces the previous one, so when there are
            // several entries the last such entry becomes the company record.
            for (int i = 0; i < entryArray.length(); i++) {
              ModelEntryData modelEntryData = new ModelEntryData();
              ArrayList<ModelNameValue> modelNameValueAl = new ArrayList<>();
              JSONObject entryObject = entryArray.getJSONObject(i);
              modelEntryData.setModuleName(entryObject.get("module_name").toString());

              if (entryObject.has("name_value_list")) {
                JSONObject nameValueListObject = entryObject.getJSONObject("name_value_list");
                // names() is null for an empty object, so an empty name_value_list yields a record
                // with no pairs.
                JSONArray keysArray = nameValueListObject.names() != null ? nameValueListObject.names() : new JSONArray();
                List<String> keyList = new ArrayList<String>();

                for (int j = 0; j < keysArray.length(); j++) {
                  keyList.add(keysArray.getString(j));

                }

                JSONArray newJsArray = new JSONArray(keyList);

                // Example: {"kyc_status":{"value":"Rejected"}} gives a pair with key kyc_status
                // and value Rejected; a key whose value is not an object throws JSONException.
                for (int key = 0; key < newJsArray.length(); key++) {
                  JSONObject obj = nameValueListObject.getJSONObject(newJsArray.getString(key));
                  ModelNameValue model = new ModelNameValue();
                  model.setKey(newJsArray.getString(key));
                  model.setValue(obj.get("value").toString());
                  modelNameValueAl.add(model);
                }

                modelEntryData.setNameValueAl(modelNameValueAl);
                profileModel.setCompanyModel(modelEntryData);
              }
            }
          }
        }
      }

      if (!mainObject.isNull("Contacts")) {
        JSONObject object = mainObject.getJSONObject("Contacts");

        if (object.has("entry_list")) {
          JSONArray entryArray = object.getJSONArray("entry_list");
          if (entryArray.length() > 0) {
            // Same steps as the Accounts block; here the last entry with a name_value_list becomes
            // the user record.
            for (int i = 0; i < entryArray.length(); i++) {
              ModelEntryData modelEntryData = new ModelEntryData();
              ArrayList<ModelNameValue> modelNameValueAl = new ArrayList<>();
              JSONObject entryObject = entryArray.getJSONObject(i);
              modelEntryData.setModuleName(entryObject.get("module_name").toString());

              if (entryObject.has("name_value_list")) {
                JSONObject nameValueListObject = entryObject.getJSONObject("name_value_list");
                JSONArray keysArray = nameValueListObject.names() != null ? nameValueListObject.names() : new JSONArray();
                List<String> keyList = new ArrayList<String>();

                for (int j = 0; j < keysArray.length(); j++) {
                  keyList.add(keysArray.getString(j));

                }

                JSONArray newJsArray = new JSONArray(keyList);

                for (int key = 0; key < newJsArray.length(); key++) {
                  JSONObject obj = nameValueListObject.getJSONObject(newJsArray.getString(key));
                  ModelNameValue model = new ModelNameValue();
                  model.setKey(newJsArray.getString(key));
                  model.setValue(obj.get("value").toString());
                  modelNameValueAl.add(model);
                }

                modelEntryData.setNameValueAl(modelNameValueAl);
                profileModel.setUserModel(modelEntryData);
              }
            }
          }
        }
      }
    }catch (JSONException e){
      e.printStackTrace();
    }
    return profileModel;
  }
}
