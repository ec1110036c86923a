/*
 * Holds the details-screen views that DetailsActivity changes: the pager and its tabs, the title,
 * the case-update row and the edit and delete icons. The constructor binds every field from the
 * given root view, so the holder is usable as soon as it exists.
 */
package com.calvarix.lubiportal.ui.recordDetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;

class DetailActivityViewHolder {

    @BindView(R.id.detail_viewpager)
    ViewPager detailsViewPager;

    @BindView(R.id.tab_details)
    TabLayout tabLayoutDetails;

    @BindView(R.id.detailTitleTv)
    AppCompatTextView tvTitle;

    @BindView(R.id.caseUpdateView)
    LinearLayout caseUpdateView;

    @BindView(R.id.ivDelete)
    ImageView ivDelete;

    @BindView(R.id.ivEdit)
    ImageView ivEdit;

    @BindView(R.id.tv_case_update_lbl)
    TextView tvCaseUpdateBtnLbl;

    /**
     * Pass the inflated root that contains all seven ids; binding throws if any of them is absent.
     */
    DetailActivityViewHolder(View itemView) {
        ButterKnife.bind(this, itemView);
    }

}
