/*
 * Assigns each widget of the live stock screen to the matching LiveStockViewHolder field by
 * resource id when constructed, and nulls those fields on unbind so the holder no longer
 * references the views.
 */
package com.calvarix.lubiportal.ui.recordList.liveStockList;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class LiveStockViewHolder_ViewBinding implements Unbinder {
  private LiveStockViewHolder target;

  @UiThread
  public LiveStockViewHolder_ViewBinding(LiveStockViewHolder target, View source) {
    this.target = target;

    target.liveStockToolBar = Utils.findRequiredViewAsType(source, R.id.liveStockToolBar, "field 'liveStockToolBar'", LinearLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.ivQRCode, "field 'ivQRCode'", ImageView.class);
    target.liveStockSearchView = Utils.findRequiredViewAsType(source, R.id.liveStockSearchView, "field 'liveStockSearchView'", SearchView.class);
    target.liveStockRV = Utils.findRequiredViewAsType(source, R.id.liveStockRV, "field 'liveStockRV'", RecyclerView.class);
    // The field name noDataView differs from its id noDataViewLiveStock; the quoted name only
    // appears in the error thrown when the view is missing or of another type.
    target.noDataView = Utils.findRequiredViewAsType(source, R.id.noDataViewLiveStock, "field 'noDataView'", NoDataFoundView.class);
  }

  @Override
  public void unbind() {
    LiveStockViewHolder target = this.target;
    // A binding can be cleared only once; a second unbind throws because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveStockToolBar = null;
    target.ivBack = null;
    target.ivQRCode = null;
    target.liveStockSearchView = null;
    target.liveStockRV = null;
    target.noDataView = null;
  }
}
