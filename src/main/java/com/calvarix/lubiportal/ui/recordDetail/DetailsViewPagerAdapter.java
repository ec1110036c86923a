package com.calvarix.lubiportal.ui.recordDetail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvarix.lubiportal.resources.Localizer;
import com.calvarix.lubiportal.ui.recordDetail.related.modules.RelatedModulesFragment;

import java.util.ArrayList;

/**
 * Tabs of the record details screen, in the order they are added: the details fragment first,
 * then the related modules fragment when the module allows it.
 */
public class DetailsViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragmentList = new ArrayList<>();

    DetailsViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (fragmentList.get(position) instanceof RelatedModulesFragment) {
            return Localizer.getInstance().getString("lbl_related");
        }
        return Localizer.getInstance().getString("lbl_details");
    }
}
