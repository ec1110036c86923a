/*
 * Holds the search screen's views, bound by id from the root view passed to the constructor, so
 * the activity can reach them through one object.
 */
package com.calvarix.lubiportal.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class SearchViewHolder {

    /**
     * Bound to the ivBack id, the same view that the activity's binding wires to goBack.
     */
    @BindView(R.id.ivBack)
    ImageView toolbar;
    @BindView(R.id.searchView)
    androidx.appcompat.widget.SearchView searchView;
    @BindView(R.id.searchToolBar)
    LinearLayout searchToolBar;
    @BindView(R.id.search_recycler)
    RecyclerView rvSearch;
    @BindView(R.id.ivFilter)
    ImageView ivFilter;
    @BindView(R.id.noDataView)
    NoDataFoundView noDataView;

    /**
     * Binding runs in the constructor, so every field is set once it returns, and a missing id
     * makes it throw.
     */
    SearchViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
