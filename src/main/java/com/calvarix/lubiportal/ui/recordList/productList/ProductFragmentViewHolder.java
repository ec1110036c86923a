/*
 * Holds the four views of the product list screen: the list, its pull-to-refresh wrapper, the
 * empty-state view and the add button. They are looked up by id from a fragment's root view once,
 * at construction.
 */
package com.calvarix.lubiportal.ui.recordList.productList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

class ProductFragmentViewHolder {

    @BindView(R.id.product_list_rv) RecyclerView productRecyclerView;
    @BindView(R.id.product_list_swipe_refresh_layout) SwipeRefreshLayout productSwipeRefreshLayout;
    @BindView(R.id.product_no_record_found) NoDataFoundView productNoDataView;
    @BindView(R.id.product_add_new_record_fab) FloatingActionButton productAddNewFab;

    ProductFragmentViewHolder(View view) {
        // Fills the annotated fields through ButterKnife. Each id has to exist in the given view's
        // tree, so pass the inflated fragment layout rather than a child of it.
        ButterKnife.bind(this, view);
    }
}
