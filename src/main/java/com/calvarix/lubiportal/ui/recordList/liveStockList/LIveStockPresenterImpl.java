/*
 * Runs the live-stock screen's logic: it creates the list adapter, sends an item-code search to
 * the backend and feeds the parsed result into the list. doSearchLiveStock builds a JSON body from
 * the stored session and contact id and enqueues the call. Each outcome ends in setLiveStock or in
 * an error dialog; setLiveStock keeps the model and replaces the adapter's data with a one-item
 * list. Every view update is posted with runOnUiThread, and setListAdapter has to run before any
 * search because setLiveStock uses the adapter it stores.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.calvarix.lubiportal.data.model.ModelError;
import com.calvarix.lubiportal.data.network.error_helper.RetrofitErrorHandler;
import com.calvarix.lubiportal.ui.base.BasePresenterImpl;
import com.calvarix.lubiportal.ui.recordList.liveStockList.model.ModelLiveStock;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class LIveStockPresenterImpl<V extends LiveStockView> extends BasePresenterImpl<V>
        implements LiveStockPresenter<V> {

    private LiveStockListAdapter liveStockListAdapter;
    private ModelLiveStock liveStock;


    /**
     * A successful response whose model is flagged and holds live stock fills the list. A flagged
     * model without live stock shows its localized server message as an error. An unflagged model
     * is still passed to the list. Parse failures and network errors pass null instead. For an
     * HTTP error status, only the progress and no-data views are hidden.
     */
    @Override
    public void doSearchLiveStock(String itemCode) {
       showProgress();
       getApiCall().performApiCallToGetResponseBody("biz_get_livestock_search_count", getLiveStockParams(itemCode)).enqueue(getActivity(), new RetrofitErrorHandler.MyCallback<ResponseBody>() {
            @Override
            public void success(Response<ResponseBody> response) {
                hideProgress();
                hideNoDataView();
                if (response.isSuccessful()) {
                    try {
                        // The body is parsed into a JSONObject and then turned back into a string
                        // for Gson. Malformed JSON throws JSONException here and falls to the
                        // catch below.
                        JSONObject jsonResponse = new JSONObject(response.body().string());
                        Type type = new TypeToken<ModelLiveStock>() {
                        }.getType();
                        ModelLiveStock model = new Gson().fromJson(jsonResponse.toString(), type);
                        if (model != null) {
                            if (model.getFlag()) {
                                getActivity().runOnUiThread(() -> {
                                    if (model.getLiveStock() != null) {
                                        setLiveStock(model);
                                    } else {
                                        getView().showError(getLocalizer().getString(model.getMsg()));
                                    }
                                });
                            } else if (!model.getFlag()) {
                                getActivity().runOnUiThread(() -> setLiveStock(model));
                            } else {
                                getActivity().runOnUiThread(() -> setLiveStock(model));
                            }
                        }
                    } catch (IOException | JSONException | IllegalStateException | JsonSyntaxException e) {
                        e.printStackTrace();
                        // Any read or parse failure replaces the shown item by passing null.
                        getActivity().runOnUiThread(() -> setLiveStock(null));
                    }
                }
            }

            @Override
            public void onError(ModelError error) {
                hideProgress();
                getActivity().runOnUiThread(() -> setLiveStock(null));

            }
        });
    }

    @Override
    public void setListAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        getView().getViewHolder().liveStockRV.setLayoutManager(layoutManager);
        LiveStockListAdapter listAdapter = new LiveStockListAdapter(getContext());
        setLiveStockListAdapter(listAdapter);
        getView().getViewHolder().liveStockRV.setAdapter(listAdapter);
    }

    @Override
    public ModelLiveStock getLiveStock() {
        return liveStock;
    }

    /**
     * Wraps the model in a one-element list, so each search hands the adapter a single entry. A
     * null model still becomes a list of size one that holds null.
     */
    public void setLiveStock(ModelLiveStock liveStock) {
        this.liveStock = liveStock;
        ArrayList<ModelLiveStock> liveStocks = new ArrayList<>();
        liveStocks.add(liveStock);
        getLiveStockListAdapter().setArrayList(liveStocks);
    }

    @Override
    public LiveStockListAdapter getLiveStockListAdapter() {
        return liveStockListAdapter;
    }

    @Override
    public String getLiveStockParams(String itemCode) {
        JSONObject main_json = new JSONObject();
        try {
            main_json.put("session", getPreference().getSession());
            JSONObject args = new JSONObject();
            args.put("dealer_id", getPreference().getContactId());
            args.put("item_code", itemCode);
            main_json.put("args", args);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return main_json.toString();
    }

    private void setLiveStockListAdapter(LiveStockListAdapter adapter) {
        this.liveStockListAdapter = adapter;
    }

    private void showNoDataView() {
        getActivity().runOnUiThread(() -> getView().showNoDataLayout());
    }

    private void hideNoDataView() {
        getActivity().runOnUiThread(() -> getView().hideNoDataLayout());
    }


    /**
     * The progress and no-data helpers post to the UI thread, so the view is touched only there,
     * whichever thread calls them.
     */
    private void showProgress() {
        getActivity().runOnUiThread(() -> getView().showProgressDialog(getLocalizer().getString("lbl_loading")));
    }

    private void hideProgress() {
        getActivity().runOnUiThread(() -> getView().hideProgressDialog());
    }
}
