/*
 * Connects GalleryFragment to its layout by finding the image pager and the dot indicator in the
 * given root view by id and storing them in the fragment's fields. unbind() clears those fields
 * and the target reference again.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.gallary;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calvarix.lubiportal.R;

import me.relex.circleindicator.CircleIndicator;

public class GalleryFragment_ViewBinding implements Unbinder {
    private GalleryFragment target;

    public GalleryFragment_ViewBinding(GalleryFragment target, View source) {
        this.target = target;

        // Throws an exception that names the field if the view is missing or has another type, so
        // the layout must contain both ids.
        target.galleryViewPager = Utils.findRequiredViewAsType(source, R.id.galleryViewPager, "field 'galleryViewPager'", ViewPager.class);
        target.galleryCircleIndicators = Utils.findRequiredViewAsType(source, R.id.galleryCircleIndicators, "field 'galleryCircleIndicators'", CircleIndicator.class);
    }

    @Override
    public void unbind() {
        GalleryFragment target = this.target;
        // A second call to unbind fails here, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.galleryViewPager = null;
        target.galleryCircleIndicators = null;
    }
}
