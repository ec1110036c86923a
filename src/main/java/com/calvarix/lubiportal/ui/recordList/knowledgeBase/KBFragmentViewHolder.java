/*
 * Holds the knowledge base screen's views, which ButterKnife fills in when the holder is built
 * from the root view: the record list, pull-to-refresh layout, empty-state view, add button,
 * filter spinner, search field with its search and clear icons, category selector, and the
 * deflection search and clear icons.
 */
package com.calvarix.lubiportal.ui.recordList.knowledgeBase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

class KBFragmentViewHolder {

    @BindView(R.id.kb_record_list_rv)
    RecyclerView kbRecyclerView;

    @BindView(R.id.kb_list_swipe_refresh_layout)
    SwipeRefreshLayout kbSwipeRefreshLayout;

    @BindView(R.id.kb_no_record_found)
    NoDataFoundView kbNoDataView;

    @BindView(R.id.kb_add_new_record_fab)
    FloatingActionButton kbAddNewFab;

    @BindView(R.id.kb_filter_spinner)
    AppCompatSpinner filterSpinner;
    @BindView(R.id.kb_search_tv)
    AppCompatEditText kbSearchEdt;
    @BindView(R.id.kb_search_iv)
    ImageView kbSearchIv;
    @BindView(R.id.kb_search_clear_iv)
    ImageView kbClearSearchIv;
    @BindView(R.id.kb_cat_selection_view)
    LinearLayout kbCategorySelectionView;

    @BindView(R.id.kb_deflection_search_iv)
    ImageView deflectionSearchIv;
    @BindView(R.id.kb_deflection_clear_iv)
    ImageView keflectionClearIv;

    /**
     * ButterKnife.bind needs a view that contains every id above, since each binding is required;
     * the Unbinder it returns is discarded, so these fields are never cleared through it.
     */
    KBFragmentViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
