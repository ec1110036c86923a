/*
 * Presenter contract for the live stock screen: search by query, build request parameters from
 * search text, set up and expose the list adapter, and return the current stock model.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList;

import com.calvarix.lubiportal.ui.base.BasePresenter;
import com.calvarix.lubiportal.ui.recordList.liveStockList.model.ModelLiveStock;

public interface LiveStockPresenter<V extends LiveStockView> extends BasePresenter<V> {
    void doSearchLiveStock(String query);
    void setListAdapter();
    String getLiveStockParams(String searchString);
    LiveStockListAdapter getLiveStockListAdapter();
    ModelLiveStock getLiveStock();
}
