/*
 * Turns Retrofit responses into app-level success or error callbacks, with localized titles and
 * messages and dialogs for server-side errors. ErrorHandlingCallAdapterFactory wraps every
 * interface method that returns MyCall<T> in a MyCallAdapter. On enqueue, that adapter checks
 * connectivity, sends the wrapped call and, on the callback executor, maps the HTTP status to a
 * ModelError. For 200 and 300 the response goes to checkCRMErrorIfAny, which either shows a CRM
 * error dialog or calls success. isAnyCRMError applies the same dialog rules to response text the
 * caller already holds.
 */
package com.calvarix.lubiportal.data.network.error_helper;

import android.accounts.NetworkErrorException;
import android.app.Activity;

import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.utility.DialogUtils;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class RetrofitErrorHandler {

    /**
     * The branch order matters: SocketTimeoutException is a subclass of IOException, so it must be
     * tested first or timeouts would get the unknown-error text. A Throwable that matches no
     * branch leaves me with whatever title and message it already holds.
     */
    private static void setMessage(Throwable t, ModelError me) {
        if (t instanceof SocketTimeoutException) {
            me.setTitle(Localizer.getInstance().getString("title_timeout"));
            me.setMessage(Localizer.getInstance().getString("msg_timeout"));
        } else if (t instanceof IOException) {
            me.setTitle(Localizer.getInstance().getString("title_unknown_error"));
            me.setMessage(Localizer.getInstance().getString("msg_unknown_error"));
        } else if (t instanceof NetworkErrorException) {
            me.setTitle(Localizer.getInstance().getString("title_timeout"));
            me.setMessage(Localizer.getInstance().getString("msg_timeout_check_connection"));
        } else if (t instanceof HttpException) {
            me.setTitle(Localizer.getInstance().getString("title_unknown_error"));
            me.setMessage(Localizer.getInstance().getString("msg_unknown_error"));
        }
    }

    /**
     * Works on the body's string form. If that string contains "number", it is parsed as a JSON
     * error object and a dialog is shown, and neither success nor onError is called. Any other
     * non-null body counts as success. A null response or body goes to onError with the
     * unknown-error text. Example: a body of {"number":"11","name":"X","description":"Y"} leads to
     * the session-expire dialog.
     */
    private static void checkCRMErrorIfAny(Activity context, MyCallback callback, Response response) {
        ModelError modelError = new ModelError();
        String errorNumber = "";
        String errorName = "";
        String errorMessage = "";
        if (response != null) {
            String bodyString = response.body() != null ? response.body().toString() : null;
            if (bodyString != null) {
                if (bodyString.contains("number")) {
                    //Error
                    try {
                        JSONObject jsonObject = new JSONObject(bodyString);
                        // A missing or JSON-null "number" leaves errorNumber empty, which falls to
                        // the default alert branch below.
                        if (!jsonObject.isNull("number"))
                            errorNumber = jsonObject.getString("number");
                        // getString throws JSONException when "name" or "description" is absent,
                        // which sends control to the generic dialog in the catch block.
                        errorName = jsonObject.getString("name");
                        errorMessage = jsonObject.getString("description");

                        // "11" shows the session-expire dialog and "-1" shows an error dialog. Any
                        // other value, including an empty one, shows an alert with the server's
                        // name and description.
                        switch (errorNumber) {
                            case "11":
                                DialogUtils.showSessionExpireDialog(context);
                                break;
                            case "-1":
                                DialogUtils.showErrorDialog(context, errorName, errorMessage);
                                break;
                            default:
                                DialogUtils.showAlertDialog(context, errorName, errorMessage);
                                break;
                        }
                    } catch (JSONException e) {
                        // Text that contains "number" but is not a valid JSON object ends here
                        // with a generic alert, and no callback method is called.
                        context.runOnUiThread(() ->
                                DialogUtils.showAlertDialog(context,
                                        Localizer.getInstance().getString("title_unknown_error"),
                                        Localizer.getInstance().getString("msg_unknown_error")));
                    }
                } else {
                    //Success
                    callback.success(response);
                }
            } else {
                modelError.setTitle(Localizer.getInstance().getString("title_unknown_error"));
                modelError.setMessage(Localizer.getInstance().getString("msg_unknown_error"));
                callback.onError(modelError);
            }
        } else {
            modelError.setTitle(Localizer.getInstance().getString("title_unknown_error"));
            modelError.setMessage(Localizer.getInstance().getString("msg_unknown_error"));
            callback.onError(modelError);
        }
    }

    /**
     * Checks response text the caller already holds for a CRM error object and shows the matching
     * dialog. The only case that returns true is null text. Example: "[{...}]" returns false with
     * no dialog, and {"number":"-1","name":"A","description":"B"} shows an error dialog.
     */
    public static boolean isAnyCRMError(Activity context, String responseString) {
        boolean isError;
        ModelError modelError = new ModelError();
        String errorNumber = "";
        String errorName;
        String errorMessage;
        if (responseString != null) {
            // A CRM error is shown to the user, but any non-null response yields false
            isError = false;
            //Check CRM Error
            try {
                // Only an object answer can carry a CRM error; an array answer (a list) holds none.
                if (new JSONTokener(responseString).nextValue() instanceof JSONArray) return isError;
                JSONObject jsonObject = new JSONObject(responseString);
                if (!jsonObject.isNull("number"))
                    errorNumber = jsonObject.getString("number");
                // An empty errorNumber means an ordinary object answer, so no dialog is shown.
                if (!errorNumber.isEmpty()) {
                    errorName = jsonObject.getString("name");
                    errorMessage = jsonObject.getString("description");

                    switch (errorNumber) {
                        case "11":
                            DialogUtils.showSessionExpireDialog(context);
                            break;
                        case "-1":
                            DialogUtils.showErrorDialog(context, errorName, errorMessage);
                            break;
                        default:
                            DialogUtils.showAlertDialog(context, errorName, errorMessage);

                            break;
                    }
                }
            } catch (JSONException e) {
                // Unparseable text shows a generic alert, and the method still returns false.
                context.runOnUiThread(() -> DialogUtils.showAlertDialog(context,
                        Localizer.getInstance().getString("title_unknown_error"),
                        Localizer.getInstance().getString("msg_unknown_error")));
            }
        } else {
            modelError.setTitle(Localizer.getInstance().getString("title_unknown_error"));
            modelError.setMessage(Localizer.getInstance().getString("msg_unknown_error"));
            isError = true;
        }
        return isError;
    }

    /**
     * Retrofit asks each registered factory once per interface method. Returning null for any type
     * other than MyCall lets other factories or the default adapter handle it.
     */
    public static class ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != MyCall.class) {
                return null;
            }

            // A raw MyCall with no type argument fails here, when the interface method is first
            // set up, not when it is called.
            if (!(returnType instanceof ParameterizedType)) {
                throw new IllegalStateException("MyCall must have generic type (e.g., MyCall<ResponseBody>)");
            }

            // For MyCall<ResponseBody>, this yields ResponseBody, the type Retrofit's converters
            // must produce for the body.
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            // This is whatever executor was set on the Retrofit builder. ApiClient sets a
            // main-looper Handler, so callbacks reach the UI thread.
            Executor executor = retrofit.callbackExecutor();
            return new ErrorHandlingCallAdapter<>(responseType, executor);
        }

        /**
         * Tells Retrofit which body type to convert, and wraps each raw Call it creates in a
         * MyCallAdapter.
         */
        private static final class ErrorHandlingCallAdapter<R> implements CallAdapter<R, MyCall<R>> {

            private final Type responseType;
            private final Executor callbackExecutor;

            ErrorHandlingCallAdapter(Type responseType, Executor callbackExecutor) {
                this.responseType = responseType;
                this.callbackExecutor = callbackExecutor;
            }

            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public MyCall<R> adapt(Call<R> call) {
                return new MyCallAdapter<>(call, callbackExecutor);
            }
        }
    }

    /**
     * Each adapter owns a single ModelError that every error path mutates and passes on. So the
     * same object is handed to onError each time, carrying the latest title and message.
     */
    private static class MyCallAdapter<T> implements MyCall<T> {

        private final Call<T> call;
        private final Executor callbackExecutor;
        private ModelError modelError;

        MyCallAdapter(Call<T> call, Executor callbackExecutor) {
            this.call = call;
            this.callbackExecutor = callbackExecutor;

            modelError = new ModelError();
        }

        @Override
        public void cancel() {
            call.cancel();
        }

        @Override
        public void enqueue(final Activity context, final MyCallback<T> callback) {

            // Without a network connection, onError runs at once on the caller's thread and no
            // request is sent.
            if (!NetworkUtils.isNetworkConnected(context)) {
                modelError.setTitle(Localizer.getInstance().getString("title_no_internet"));
                modelError.setMessage(Localizer.getInstance().getString("msg_no_internet"));
                callback.onError(modelError);
                return;
            }

            call.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    // Callbacks of the wrapped Call are not routed through Retrofit's default
                    // adapter, so each handler moves its work onto callbackExecutor before it
                    // touches dialogs or the callback.
                    callbackExecutor.execute(() -> {
                    int code = response.code();
                    switch (code) {
                        // Only 200 and 300 count as success and reach the CRM check. For example,
                        // 201 or 204 falls to the default unknown-error branch.
                        case HttpURLConnection.HTTP_OK:
                        case HttpURLConnection.HTTP_MULT_CHOICE:
                            //Success
                            RetrofitErrorHandler.checkCRMErrorIfAny(context, callback, response);
                            break;
                        case HttpURLConnection.HTTP_BAD_REQUEST:
                            //Error
                            modelError.setTitle(Localizer.getInstance().getString("title_bad_request"));
                            modelError.setMessage(Localizer.getInstance().getString("msg_bad_request"));
                            callback.onError(modelError);
                            break;
                        case HttpURLConnection.HTTP_FORBIDDEN:
                            //Error
                            modelError.setTitle(Localizer.getInstance().getString("title_forbidden"));
                            modelError.setMessage(Localizer.getInstance().getString("msg_forbidden"));
                            callback.onError(modelError);
                            break;
                        case HttpURLConnection.HTTP_UNAUTHORIZED:
                            //Error
                            modelError.setTitle(Localizer.getInstance().getString("title_unauthorized"));
                            modelError.setMessage(Localizer.getInstance().getString("msg_unauthorized"));
                            callback.onError(modelError);
                            break;
                        case HttpURLConnection.HTTP_NOT_FOUND:
                            //Error
                            modelError.setTitle(Localizer.getInstance().getString("title_not_found"));
                            modelError.setMessage(Localizer.getInstance().getString("msg_not_found"));
                            callback.onError(modelError);
                            break;
                        case HttpURLConnection.HTTP_INTERNAL_ERROR:
                            //Error
                            modelError.setTitle(Localizer.getInstance().getString("title_internal_server_error"));
                            modelError.setMessage(Localizer.getInstance().getString("msg_internal_server_error"));
                            callback.onError(modelError);
                            break;
                        // 503 and 501 share the service-unavailable text.
                        case HttpURLConnection.HTTP_UNAVAILABLE:
                        case HttpURLConnection.HTTP_NOT_IMPLEMENTED:
                            //Error
                            modelError.setTitle(Localizer.getInstance().getString("title_service_unavailable"));
                            modelError.setMessage(Localizer.getInstance().getString("msg_service_unavailable"));
                            callback.onError(modelError);
                            break;
                        case HttpURLConnection.HTTP_CONFLICT:
                            modelError.setTitle(Localizer.getInstance().getString("title_conflict"));
                            modelError.setMessage(Localizer.getInstance().getString("msg_conflict"));
                            callback.onError(modelError);
                            break;
                        // 405 uses fixed English text instead of Localizer keys.
                        case 405:
                            modelError.setTitle("Method Not Allowed");
                            modelError.setMessage("The method is not one of those allowed for the path.");
                            callback.onError(modelError);
                            break;
                        // Any other code, such as 302 or 502, gets the unknown-error text.
                        default:
                            //Error
                            modelError.setTitle(Localizer.getInstance().getString("title_unknown_error"));
                            modelError.setMessage(Localizer.getInstance().getString("msg_unknown_error"));
                            callback.onError(modelError);
                            break;
                    }
                    });
                }

                @Override
                public void onFailure(Call<T> call, Throwable t) {
                    // Both branches produce the same result: setMessage chooses the text from the
                    // exception type and onError receives it on the callback executor.
                    callbackExecutor.execute(() -> {
                    if (t instanceof IOException) {
                        RetrofitErrorHandler.setMessage(t, modelError);
                        callback.onError(modelError);
                    } else {
                        RetrofitErrorHandler.setMessage(t, modelError);
                        callback.onError(modelError);
                    }
                    });
                }
            });
        }

        @Override
        public MyCall<T> clone() {
            // A Retrofit Call can be enqueued only once, so a retry needs a clone. The clone wraps
            // a copy of the Call together with a fresh ModelError.
            return new MyCallAdapter<>(call.clone(), callbackExecutor);
        }
    }

    /**
     * enqueue takes an Activity because the connectivity check, runOnUiThread and the dialogs all
     * need one.
     */
    public interface MyCall<T> {
        void cancel();

        void enqueue(Activity context, MyCallback<T> callback);

        MyCall<T> clone();
    }

    /**
     * Per enqueue, at most one of these methods is called. When a CRM error dialog or a JSON-parse
     * dialog is shown, neither is called.
     */
    public interface MyCallback<T> {
        void success(Response<T> response);

        void onError(ModelError modelError);
    }
}
