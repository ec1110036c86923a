/*
 * Holds the notification screen's toolbar, back button, list and no-data view, all bound from the
 * given root view in the constructor. The presenter reaches the RecyclerView through this holder,
 * and the activity toggles the no-data view.
 */
package com.calvarix.lubiportal.ui.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class NotificationViewHolder {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.notificationToolBar)
    LinearLayout notificationToolBar;
    @BindView(R.id.notificationsRv)
    RecyclerView notificationsRv;
    @BindView(R.id.noDataViewNotification)
    NoDataFoundView noDataView;

    NotificationViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
