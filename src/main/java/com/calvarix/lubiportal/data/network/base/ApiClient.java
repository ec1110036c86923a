package com.calvarix.lubiportal.data.network.base;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calvarix.lubiportal.data.network.URLEndPoints;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;
    private static OkHttpClient.Builder httpClient;
    private static final int TIMEOUT = 120;

    public static Retrofit getClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Each call adds a BASIC-level logging interceptor to a copy of the shared builder's
        // state, then builds a fresh client from that copy.
        OkHttpClient client = getHttpClient().build().newBuilder()
                .addInterceptor(logging).build();
        // A new Retrofit instance is built on every call and replaces the static field. Callers
        // get an instance bound to BASE_URL and the MyCall adapter, whose callbacks run on the
        // main thread.
        retrofit = new Retrofit.Builder()
                .baseUrl(URLEndPoints.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new RetrofitErrorHandler.ErrorHandlingCallAdapterFactory())
                .client(client)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();

        return retrofit;
    }

    private static OkHttpClient.Builder getHttpClient() {

        try {

            // The builder is created once and reused. If any TLS setup call throws, the stack
            // trace is printed, httpClient stays null, and null is returned.
            if (httpClient == null) {
                // Use the platform's default trust store
                final TrustManagerFactory trustManagerFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                trustManagerFactory.init((KeyStore) null);
                final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

                // The context is requested by the name "TLSv1.2" and takes the platform trust
                // managers from above.
                final SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, trustManagers, new java.security.SecureRandom());
                final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

                // TIMEOUT is in seconds here, so connect waits up to 120 seconds. Read
                // and write each wait 30 seconds.
                httpClient = new OkHttpClient.Builder()
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)//default is 10 seconds
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(chain -> chain.proceed(chain.request().newBuilder().build()))
                        .sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            }

        } catch (NoSuchAlgorithmException | KeyManagementException | KeyStoreException e) {
            e.printStackTrace();
        }

        return httpClient;
    }

    /**
     * Builds the four form fields sent with performCallToGetBody. restData is passed through
     * unchanged. The log tag reads like "CM-login Param", and HashMap gives no fixed field order
     * in the log.
     */
    public static Map<String, String> getFieldMap(String method, String restData) {
        Map<String, String> fieldMap = new HashMap<>();
        fieldMap.put("method", method);
        fieldMap.put("input_type", "JSON");
        fieldMap.put("response_type", "JSON");
        fieldMap.put("rest_data", restData);
        Log.d("CM-" + method + " Param", fieldMap.toString());
        return fieldMap;
    }

}
