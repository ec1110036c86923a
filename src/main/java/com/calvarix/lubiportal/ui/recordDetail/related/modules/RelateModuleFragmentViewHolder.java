/*
 * Holds the related-module screen's list, container, back button, title and no-data view, all
 * looked up from one root view.
 */
package com.calvarix.lubiportal.ui.recordDetail.related.modules;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

class RelateModuleFragmentViewHolder {
    @BindView(R.id.relate_module_list_rv)
    RecyclerView recyclerView;
    @BindView(R.id.relate_module_fragment_container_root)
    RelativeLayout containerView;
    @BindView(R.id.ivRelatedListBack)
    ImageView ivRelatedListBack;
    @BindView(R.id.tvRelatedListTitle)
    AppCompatTextView tvRelatedListTitle;
    @BindView(R.id.related_module_no_record_found)
    NoDataFoundView noDataFoundView;

    /**
     * ButterKnife.bind fills the fields from the given root view through
     * RelateModuleFragmentViewHolder_ViewBinding; the returned Unbinder is not kept, so the fields
     * stay set for this holder's life.
     */
    RelateModuleFragmentViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
