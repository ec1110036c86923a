/*
 * Groups the views of the relate-record selection screen as package-visible fields for the screen
 * code to use. The constructor binds every annotated field from the given root view through
 * ButterKnife, so all of them can be used once it returns; RelateListViewHolder_ViewBinding
 * performs the actual lookups.
 */
package com.calvarix.lubiportal.ui.relateSelection;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

class RelateListViewHolder {
    @BindView(R.id.relateTitleTv)
    AppCompatTextView titleTv;
    @BindView(R.id.relate_record_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.relate_list_swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.relate_no_record_found)
    NoDataFoundView noDataView;
    @BindView(R.id.relate_add_new_record_fab)
    FloatingActionButton addNewFab;
    @BindView(R.id.ivRelateBack)
    ImageView ivRelateBack;

    RelateListViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
