/*
 * Holds the live stock screen's widgets (toolbar with back and QR code buttons, search box, result
 * list and empty-state view), looked up by ButterKnife.bind in the constructor from the given root
 * view. Fields stay package-visible so the binding class can assign them.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class LiveStockViewHolder {

    @BindView(R.id.liveStockToolBar)
    LinearLayout liveStockToolBar;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivQRCode)
    ImageView ivQRCode;
    @BindView(R.id.liveStockSearchView)
    SearchView liveStockSearchView;
    @BindView(R.id.liveStockRV)
    RecyclerView liveStockRV;
    @BindView(R.id.noDataViewLiveStock)
    NoDataFoundView noDataView;

    LiveStockViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
