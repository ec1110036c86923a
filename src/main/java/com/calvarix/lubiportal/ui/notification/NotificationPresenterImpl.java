/*
 * Loads notifications from the "get_notification_list" call and keeps them in notificationModel.
 * setListAdapter must run first, because it creates the adapter and a scroll listener that appends
 * a null footer entry near the end of the list and requests the next page. Each request sends the
 * current offset. A non-empty page is appended on the UI thread, the footer is dropped and offset
 * advances by the page size. Failures remove the footer and report through the view's onError.
 */
package com.calvarix.lubiportal.ui.notification;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.notification.model.ModelNotification;
import com.calvarix.lubiportal.utility.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * Loads notifications ten per request and appends each page to one model. The adapter gets a fresh
 * copy of that list whenever it changes.
 */
public class NotificationPresenterImpl<V extends NotificationView> extends BasePresenterImpl<V> implements NotificationPresenter<V> {

    /**
     * The scroll listener, the response callbacks and getNotifications share this model. Its
     * record list holds a null footer entry while a page is loading.
     */
    private ModelNotification notificationModel = new ModelNotification();
    private NotificationListAdapter liveStockListAdapter;
    /**
     * offset counts the records received so far and is the next request's start. totalCount is the
     * server's total, which isHasMoreData compares with the list size.
     */
    private int offset, totalCount;

    public NotificationPresenterImpl() {
    }

    @Override
    public void doGetNotificationList() {
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
        getApiCall().performApiCallToGetResponseBody("get_notification_list", getParams()).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                getView().hideProgressDialog();
                if (response.isSuccessful()) {
                    try {
                        Gson gson = new Gson();
                        // The body is read as a string and parsed into a ModelNotification, and
                        // reading it can throw the IOException caught below.
                        ModelNotification modelNotification = gson.fromJson(response.body().string(), new TypeToken<ModelNotification>() {
                        }.getType());
                        if (modelNotification != null) {
                            // totalCount is refreshed from each parsed response, so isHasMoreData
                            // follows the server's latest total.
                            totalCount = Integer.parseInt(modelNotification.getTotalNotificationCount());
                            if (null != modelNotification.getNotificationRecords()) {
                                if (!modelNotification.getNotificationRecords().isEmpty()) {
                                    getActivity().runOnUiThread(() -> setNotificationList(modelNotification));
                                    // offset grows right after the UI update is posted, so the
                                    // next request starts after these records; two pages of 10
                                    // give offset 20.
                                    offset = offset + modelNotification.getNotificationRecords().size();
                                } else if (offset > 0) {
                                    // An empty later page only takes the loading footer away and
                                    // leaves offset unchanged.
                                    getActivity().runOnUiThread(() -> setNotificationList(modelNotification));
                                } else {
                                    // An empty first page shows the no-data layout.
                                    getActivity().runOnUiThread(() -> getView().showNoDataLayout());
                                }
                            } else {
                                // A response without a record list is reported the same way as an
                                // unsuccessful response or an unreadable body.
                                getActivity().runOnUiThread(() -> getView().onError(getLocalizer().getString("msg_unknown_error")));
                            }
                        } else {
                            getActivity().runOnUiThread(() -> getView().onError(getLocalizer().getString("msg_unknown_error")));

                        }

                    } catch (IOException exe) {
                        exe.printStackTrace();
                        getActivity().runOnUiThread(() -> getView().onError(getLocalizer().getString("msg_unknown_error")));

                    }
                } else {
                    getActivity().runOnUiThread(() -> getView().onError(getLocalizer().getString("msg_unknown_error")));
                }
            }

            @Override
            public void onError(ModelError error) {
                getView().hideProgressDialog();
                // A failed page takes its loading footer away, so that scrolling asks for it again.
                notificationModel.getNotificationRecords().remove(null);
                // The adapter gets a copy, so later edits to the model's list do not change the
                // adapter's data until the next setArrayList.
                getNotificationListAdapter().setArrayList(new ArrayList<>(notificationModel.getNotificationRecords()));
                getActivity().runOnUiThread(() -> getView().onError(error.getMessage()));
            }
        });
    }

    @Override
    public void setListAdapter() {
        // The scroll listener reads the item count and the last fully visible position from this
        // layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        getView().getViewHolder().notificationsRv.setLayoutManager(layoutManager);
        NotificationListAdapter adapter = new NotificationListAdapter(getActivity());
        setLiveStockListAdapter(adapter);
        getView().getViewHolder().notificationsRv.setAdapter(adapter);
        getView().getViewHolder().notificationsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // While offline, scrolling adds no footer and starts no load.
                if (!NetworkUtils.isNetworkConnected(getActivity())) {
                    return;
                }
                int totalItemCount = layoutManager.getItemCount();
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
                // Near the end with more pages left: add a null footer entry and load the next page
                if (!notificationModel.getNotificationRecords().contains(null)) {
                    // This fires when the last completely visible item is within two positions of
                    // the end. With 10 items, position 8 gives 10 <= 10 and loads more, while
                    // position 7 gives 10 <= 9 and does not.
                    if (totalItemCount <= (lastVisibleItem + 2)) {
                        if (isHasMoreData()) {
                            // The null is added before the request so the footer shows. The
                            // contains(null) check then blocks further loads until the response or
                            // an error removes it.
                            notificationModel.getNotificationRecords().add(null);
                            Log.d("LoadMore", "true");
                            adapter.setArrayList(new ArrayList<>(notificationModel.getNotificationRecords()));
                            doGetNotificationList();
                        }
                    }
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Nothing is added here, because loading is checked only when the scroll state
                // changes.
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public ModelNotification getNotifications() {
        return notificationModel;
    }

    /**
     * Records are added before the footer is removed. The footer was appended earlier, so it sits
     * ahead of the new records, and remove(null) takes out that first null. An empty later page
     * goes through here only to drop the footer.
     */
    public void setNotificationList(ModelNotification modelNotification) {
        notificationModel.getNotificationRecords().addAll(modelNotification.getNotificationRecords());
        notificationModel.setTotalNotificationCount(modelNotification.getTotalNotificationCount());
        if (notificationModel.getNotificationRecords().contains(null))
            notificationModel.getNotificationRecords().remove(null);
        getNotificationListAdapter().setArrayList(new ArrayList<>(notificationModel.getNotificationRecords()));

    }

    @Override
    public NotificationListAdapter getNotificationListAdapter() {
        return liveStockListAdapter;
    }


    @Override
    public String getParams() {
        // The request is {"session", "args": {"contact_id", "access_modules", "offset", "limit"}},
        // and offset is read when this is called. If a JSONException occurs, it is printed and the
        // partly built object is still returned.
        ArrayList<String> arrayList = getDBHandler().getAllModuleListAsStringList();
        JSONObject parentJsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            parentJsonObject.put("session", getPreference().getSession());
            childJsonObject.put("contact_id", getPreference().getContactId());
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++) {
                jsonArray.put(arrayList.get(i));
            }
            childJsonObject.put("access_modules", jsonArray);
            childJsonObject.put("offset", offset);
            // limit is sent as the string "10", while offset is sent as a number.
            childJsonObject.put("limit", "10");
            parentJsonObject.put("args", childJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parentJsonObject.toString();
    }


    private void setLiveStockListAdapter(NotificationListAdapter liveStockListAdapter) {
        this.liveStockListAdapter = liveStockListAdapter;
    }

    @Override
    public boolean isHasMoreData() {
        // For example, 20 records held and a total of 25 means more remain. A footer null counts
        // toward the size, but the scroll listener calls this only when no null is present.
        return notificationModel.getNotificationRecords().size() < totalCount;
    }

}
