package com.calvarix.lubiportal.ui.search;

import com.calvarix.lubiportal.data.database.models.accessibleModules.Modules;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.model.globalsearch.ModelModuleData;
import com.calvarix.lubiportal.data.model.globalsearch.ModelSearchModules;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.utility.AppUtils;
import com.calvarix.lubiportal.utility.DialogUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Builds the globalSearch request, parses the reply and passes it to the view on the UI thread.
 */
public class SearchPresenterImpl<V extends SearchView> extends BasePresenterImpl<V> implements SearchPresenter<V> {
    @Override
    public void performGlobalSearch(ArrayList<Modules> modulesAl, String searchString) {

        //Showing progress dialog
        getActivity().runOnUiThread(()->getView().showProgressDialog(getLocalizer().getString("lbl_loading")));

        //define a json object
        JSONObject jsonObject=new JSONObject();

        //setup json request object
        try {

            //add session key
            jsonObject.put("session",getPreference().getSession());

            //add contact id key
            jsonObject.put("contact_id",getPreference().getContactId());

            //create searchDetail json object
            JSONObject searchDetailJsonObject=new JSONObject();

            //create module list json array
            JSONArray moduleListJsonArray=new JSONArray();
            // Only the module keys are sent, in list order.
            for(int i=0;i<modulesAl.size();i++)
            {
                moduleListJsonArray.put(modulesAl.get(i).getModuleKey());
            }

            //add module list to searchDetailJsonObject
            searchDetailJsonObject.put("module_list",moduleListJsonArray);

            //add search string to searchDetailJsonObject
            searchDetailJsonObject.put("search_string",searchString);

            //add max result to search detail to limit the search
            searchDetailJsonObject.put("max_result","10");

            //add searchDetailJsonObject to json object
            jsonObject.put("searchDetail",searchDetailJsonObject);

            //add lang_key
            jsonObject.put("lang_key",AppUtils.getLanguageData(getPreference()).getDefaultLang());

            //JSON object having contact_group_id
            JSONObject extraParamsJsonObject=new JSONObject();
            extraParamsJsonObject.put("contact_group_id",getPreference().getContactGroupId());

            jsonObject.put("extra_params",extraParamsJsonObject);

        } catch (JSONException e) {
            // On a JSONException the fields added so far are still sent.
            e.printStackTrace();
        }

        //performing api call
        getApiCall().performApiCallToGetResponseBody("globalSearch",jsonObject.toString())
        .enqueue(getActivity(),new RetrofitErrorHandler.MyCallback<ResponseBody>()
        {

            @Override
            public void success(Response<ResponseBody> response) {

                if(response.body()!=null)
                {
                    String jsonResponse="";
                    try {
                        // The body can be read only once, so it is kept in jsonResponse.
                        jsonResponse=response.body().string();

                        //check server error
                        if(!RetrofitErrorHandler.isAnyCRMError(getActivity(),jsonResponse)) {

                            // Parsing happens before the UI thread post, and only the finished
                            // list crosses to the view.
                            ArrayList<ModelSearchModules> searchModules = parseSearchResponse(jsonResponse);

                            getActivity().runOnUiThread(()-> getView().onGlobalSearchResponse(searchModules));

                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(()-> getView().onGlobalSearchResponse(new ArrayList<>()));
                    }
                }

            }

            @Override
            public void onError(ModelError error) {
                DialogUtils.showErrorDialog(getActivity(),error.getTitle(),error.getMessage());
            }
        });

    }


    //method to parse the json array and return the data as per model
    private ArrayList<ModelSearchModules> parseSearchResponse(String jsonResponse) {

        ArrayList<ModelSearchModules> searchModulesAl=new ArrayList<>();

        try {
            JSONObject jsonObject=new JSONObject(jsonResponse);

            //this condition is to check if any data has returned or not
            if(jsonObject.has("msg"))
                return new ArrayList<>();

            //this array holds the module names
            JSONArray moduleNameJsonArray=jsonObject.names();

            //list of the module names
            ArrayList<String> tempModuleNameList=new ArrayList<>();

            //This loop is to convert the jsonarray to arraylist of string
            for(int i=0;i<moduleNameJsonArray.length();i++)
                tempModuleNameList.add(moduleNameJsonArray.getString(i));

            //converting the module name arraylist to jsonarray
            JSONArray modulesJsonArray=new JSONArray(tempModuleNameList);

            // Each key becomes one ModelSearchModules with one ModelModuleData per entry_list
            // item.
            for(int i=0;i<modulesJsonArray.length();i++)
            {
                ModelSearchModules searchModules=new ModelSearchModules();
                ArrayList<ModelModuleData> moduleDataAl=new ArrayList<>();
                JSONObject moduleDataJsonObject=jsonObject.getJSONObject(modulesJsonArray.getString(i));

                //add module name to model
                searchModules.setModuleName(modulesJsonArray.getString(i));

                //parse json
                JSONArray entryListJsonArray=moduleDataJsonObject.getJSONArray("entry_list");
                for(int j=0;j<entryListJsonArray.length();j++)
                {
                    ModelModuleData modelModuleData=new ModelModuleData();
                    JSONObject dataJsonObject=entryListJsonArray.getJSONObject(j);

                    //add id
                    modelModuleData.setId(dataJsonObject.get("id").toString());

                    //parse the name_value_list object
                    JSONObject nameValueListJsonObject=dataJsonObject.getJSONObject("name_value_list");

                    //add subtext to model if name is available in name_value_list
                    if(nameValueListJsonObject.has("name"))
                        modelModuleData.setName(nameValueListJsonObject.getJSONObject("name").get("value").toString());

                    //add date subtext to model if date is available in name_value_list
                    if(nameValueListJsonObject.has("date_entered"))
                        modelModuleData.setDateEntered(nameValueListJsonObject.getJSONObject("date_entered").get("value").toString());

                    //adding data to arraylist which will be passed to searchModules model
                    moduleDataAl.add(modelModuleData);
                }

                //set arraylist to searchModules model
                searchModules.setModuleData(moduleDataAl);

                //now add the searchModules to searchModulesAl
                searchModulesAl.add(searchModules);
            }

        } catch (JSONException e) {
            // On a JSONException the modules finished before it are kept and the module being
            // parsed is dropped. If the second module fails, one module is returned.
            e.printStackTrace();
        }


        return searchModulesAl;
    }
}
