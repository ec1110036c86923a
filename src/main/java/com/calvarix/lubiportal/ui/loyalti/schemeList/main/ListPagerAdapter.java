package com.calvarix.lubiportal.ui.loyalti.schemeList.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calvarix.lubiportal.ui.loyalti.schemeList.SchemeListFragment;

/**
 * Tabs of the scheme list: one SchemeListFragment per scheme status. Each status is both the tab
 * title and the value sent to the server as "status".
 */
public class ListPagerAdapter extends FragmentPagerAdapter {

    private static final String[] STATUSES = {"Active", "Upcoming", "Expired"};

    ListPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("status", STATUSES[position]);
        return SchemeListFragment.getInstance(bundle);
    }

    @Override
    public int getCount() {
        return STATUSES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return STATUSES[position];
    }
}
