/*
 * Inflates a screen holding a tab strip and a view pager, binds both views with ButterKnife, and
 * then connects them. The pager gets a ListPagerAdapter built on the child fragment manager, and
 * the tab layout is then linked to that pager so the tabs follow its pages.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeList.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.calvarix.lubiportal.R;

public class SchemeListMainFragment extends Fragment {
    private View rootView;
    private ListPagerAdapter listPagerAdapter;

    @BindView(R.id.listTabView)
    TabLayout listTabView;
    @BindView(R.id.listTabViewpager)
    ViewPager listTabViewpager;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_scheme_list_main, container, false);
        // Binding must run before setPagerAdapter, because that method uses the two bound fields
        // and they are null until this call fills them.
        ButterKnife.bind(this,rootView);

        setPagerAdapter();

        return rootView;
    }

    private void setPagerAdapter(){
        // The child fragment manager ties the adapter's pages to this fragment rather than to the
        // hosting activity.
        listPagerAdapter = new ListPagerAdapter(getChildFragmentManager());
        listTabViewpager.setAdapter(listPagerAdapter);
        // This comes after setAdapter because setupWithViewPager builds the tabs from the pager's
        // current adapter.
        listTabView.setupWithViewPager(listTabViewpager);

    }
}
