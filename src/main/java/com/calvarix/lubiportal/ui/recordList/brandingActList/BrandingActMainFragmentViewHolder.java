/*
 * Holds the views of the branding screen: the add button, tab strip, pager, no-data view and
 * filter bar. ButterKnife.bind fills them from the given root view.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.FilterView;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class BrandingActMainFragmentViewHolder {
    @BindView(R.id.addNewBrandingActFab)
    FloatingActionButton addNewBrandingActFab;
    @BindView(R.id.tabView)
    TabLayout tabLayout;
    @BindView(R.id.tabViewpager)
    public ViewPager viewPager;
    @BindView(R.id.brandingActListNoDataView)
    NoDataFoundView brandingActListNoDataView;
    @BindView(R.id.baFilterView)
    FilterView baFilterView;

    /**
     * The view passed in must contain every bound id, or binding fails.
     */
    BrandingActMainFragmentViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
