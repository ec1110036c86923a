/*
 * Declares the POST calls the app makes through Retrofit. Each call takes its URL at call time and
 * returns a MyCall of the raw ResponseBody, so the error-handling adapter decides between success
 * and failure and callers parse the body themselves.
 */
package com.calvarix.lubiportal.data.network.base;

import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiInterface {

    /**
     * Sends the map as form fields; ApiClient.getFieldMap builds the method, input_type,
     * response_type and rest_data entries this call expects.
     */
    @POST
    @FormUrlEncoded
    RetrofitErrorHandler.MyCall<ResponseBody> performCallToGetBody(@Url String url,
                                                                @FieldMap Map<String, String> map);

    @POST
    RetrofitErrorHandler.MyCall<ResponseBody> setImageMultipart(@Url String url, @Body RequestBody file);

    @POST
    RetrofitErrorHandler.MyCall<ResponseBody> setCustomAttachment(@Url String url, @Body RequestBody file);

    @POST
    RetrofitErrorHandler.MyCall<ResponseBody> saveRecordWithMultiPart(@Url String url, @Body RequestBody file);

}
