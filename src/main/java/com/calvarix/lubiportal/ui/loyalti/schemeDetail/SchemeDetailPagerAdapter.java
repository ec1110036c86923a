/*
 * Supplies the pages of a scheme's detail screen: a fragment and a title for each position, with
 * the set of pages chosen by the stored sub-dealer flag. Sub-dealers get three pages (product
 * list, purchase list, gallery), and everyone else gets two (product list, gallery). getCount,
 * getItem and getPageTitle each read the flag again rather than caching it, so they agree only
 * while the flag stays the same for the life of the adapter. The product and purchase fragments
 * receive the scheme id under "scheme_id", and the gallery fragment receives the image list under
 * "images".
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvarix.lubiportal.data.preference.UserPreference;
import com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.gallary.GalleryFragment;
import com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.product.SchemeProductListFragment;
import com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.purchase.SchemePurchaseListFragment;

import java.util.ArrayList;

public class SchemeDetailPagerAdapter extends FragmentPagerAdapter {

    private UserPreference userPreference;
    private ArrayList<String> images;
    private String schemeId;

    SchemeDetailPagerAdapter(Context context, String schemeId,
                             ArrayList<String> images, FragmentManager fm) {
        super(fm);
        this.schemeId = schemeId;
        this.images = images;
        // The preference object is fetched once here, but isSubDealer() is called on it on every
        // page request.
        userPreference = UserPreference.getInstance(context);
    }

    @Override
    public Fragment getItem(int position) {
        // The position means different pages per role. Position 1 is the purchase list for a
        // sub-dealer but the gallery for anyone else, so titles and fragments must change
        // together.
        if (userPreference.isSubDealer()) {
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("scheme_id", schemeId);
                return SchemeProductListFragment.getInstance(bundle);
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putString("scheme_id", schemeId);
                return SchemePurchaseListFragment.getInstance(bundle);
            } else if (position == 2) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("images", images);
                return GalleryFragment.getInstance(bundle);
            }

        } else {
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("scheme_id", schemeId);
                return SchemeProductListFragment.getInstance(bundle);
            } else if (position == 1) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("images", images);
                return GalleryFragment.getInstance(bundle);
            }
        }
        // Reached only for a position outside the role's page range, for example 2 for a
        // non-sub-dealer. ViewPager asks only for positions below getCount(), so this is not hit
        // in normal paging.
        return null;
    }

    @Override
    public int getCount() {
        // Must match the branches in getItem and getPageTitle: 3 pages for sub-dealers and 2
        // otherwise.
        return userPreference.isSubDealer() ? 3 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (userPreference.isSubDealer()) {
            if (position == 0)
                return "Products";
            else if (position == 1)
                return "Your Purchase";
            else if (position == 2)
                return "Scheme";
        } else {
            if (position == 0)
                return "Products";
            else if (position == 1)
                return "Scheme";
        }

        // For an unmatched position, the base PagerAdapter returns null, so that tab shows no
        // title.
        return super.getPageTitle(position);
    }
}
