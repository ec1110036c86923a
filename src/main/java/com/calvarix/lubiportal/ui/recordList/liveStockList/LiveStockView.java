/*
 * Live stock screen contract: show an error text and expose the widget holder.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList;

import com.calvarix.lubiportal.ui.base.BaseView;

public interface LiveStockView extends BaseView {
    void showError(String error);
    LiveStockViewHolder getViewHolder();
}
