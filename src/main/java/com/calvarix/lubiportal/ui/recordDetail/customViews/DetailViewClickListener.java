/*
 * Forwards a click on one detail row to DetailView.handleDetailClick. It passes that row's layout,
 * title, icon, value view, position and content layout together with the clicked view. All seven
 * are final fields fixed at construction, so each row needs its own listener instance carrying its
 * own views and position.
 */
package com.calvarix.lubiportal.ui.recordDetail.customViews;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class DetailViewClickListener implements View.OnClickListener {

    public final DetailView detailView;
    public final LinearLayout rowLayout;
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView valueView;
    public final int position;
    public final LinearLayout contentLayout;

    public DetailViewClickListener(DetailView detailView, LinearLayout rowLayout, TextView titleView, ImageView iconView, TextView valueView, int position, LinearLayout contentLayout) {
        this.detailView = detailView;
        this.rowLayout = rowLayout;
        this.titleView = titleView;
        this.iconView = iconView;
        this.valueView = valueView;
        this.position = position;
        this.contentLayout = contentLayout;
    }

    @Override
    public final void onClick(View view) {
        this.detailView.handleDetailClick(this.rowLayout, this.titleView, this.iconView, this.valueView, this.position, this.contentLayout, view);
    }
}
