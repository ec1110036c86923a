/*
 * Fills and clears the view holder's fields by hand. The constructor finds each view by id under
 * the source view and casts it to the field's type. unbind nulls every field so the holder stops
 * referencing the views.
 */
package com.calvarix.lubiportal.ui.recordList.brandingActList;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.customviews.FilterView;
import com.calvarix.lubiportal.customviews.NoDataFoundView;

public class BrandingActMainFragmentViewHolder_ViewBinding implements Unbinder {
    private BrandingActMainFragmentViewHolder target;

    /**
     * findRequiredViewAsType throws if an id is missing or the view has the wrong type. The quoted
     * field name appears in that error.
     */
    public BrandingActMainFragmentViewHolder_ViewBinding(BrandingActMainFragmentViewHolder target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabView, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.tabViewpager, "field 'viewPager'", ViewPager.class);
        target.brandingActListNoDataView = Utils.findRequiredViewAsType(source, R.id.brandingActListNoDataView, "field 'brandingActListNoDataView'", NoDataFoundView.class);
        target.addNewBrandingActFab = Utils.findRequiredViewAsType(source, R.id.addNewBrandingActFab, "field 'addNewBrandingActFab'", FloatingActionButton.class);
        target.baFilterView = Utils.findRequiredViewAsType(source, R.id.baFilterView, "field 'baFilterView'", FilterView.class);
    }

    /**
     * Only one unbind is allowed. target is cleared first, so a second call throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        BrandingActMainFragmentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.brandingActListNoDataView = null;
        target.addNewBrandingActFab = null;
        target.baFilterView = null;
    }
}
