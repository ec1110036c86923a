/*
 * Wraps the Retrofit-built ApiInterface so every request goes to one fixed relative endpoint path.
 * The constructor builds the service proxy from the Retrofit instance returned by
 * ApiClient.getClient. Each method then forwards its payload with that path and hands back the
 * resulting call object for the caller to run.
 */
package com.calvarix.lubiportal.data.network.services;

import com.calvarix.lubiportal.data.network.base.ApiClient;
import com.calvarix.lubiportal.data.network.base.ApiInterface;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class ApiCall {

    private Retrofit apiClient;
    private ApiInterface apiInterface;
    /**
     * Relative path passed as the first argument of every ApiInterface call below, so all four
     * requests target the same endpoint.
     */
    private String URL= "custom/service/v4_1_custom/rest.php?";

    public ApiCall() {
        if (apiClient == null) {
            apiClient = ApiClient.getClient();
        }
        // Retrofit.create builds a proxy that implements ApiInterface; this runs once per ApiCall,
        // so each instance has its own proxy.
        apiInterface = apiClient.create(ApiInterface.class);
    }

    public RetrofitErrorHandler.MyCall<ResponseBody> performApiCallToGetResponseBody(String method, String inputData) {
        // The method name and input data are packed into a field map by ApiClient.getFieldMap
        // before the request is built.
        Map<String, String> fieldMap = ApiClient.getFieldMap(method, inputData);
        return  apiInterface.performCallToGetBody(URL, fieldMap);
    }

    public RetrofitErrorHandler.MyCall<ResponseBody> setCustomAttachment(RequestBody requestBody){
        return  apiInterface.setCustomAttachment(URL, requestBody);
    }

    public RetrofitErrorHandler.MyCall<ResponseBody> setImageMultipart(RequestBody requestBody){
        return  apiInterface.setImageMultipart(URL, requestBody);
    }

    public RetrofitErrorHandler.MyCall<ResponseBody> saveRecordWithMultiPart(MultipartBody requestBody){
        return  apiInterface.saveRecordWithMultiPart(URL, requestBody);
    }
}
