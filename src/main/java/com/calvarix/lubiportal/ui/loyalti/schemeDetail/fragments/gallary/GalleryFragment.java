/*
 * Shows a swipeable set of scheme images with a dot indicator. Its only input is the string list
 * passed in its arguments under "images". init reads that list and then builds the pager, so the
 * arguments must be set before the fragment is created on screen.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.gallary;

import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.base.BaseFragment;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

/**
 * A simple {@link androidx.fragment.app.Fragment} subclass.
 * Use the {@link GalleryFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class GalleryFragment extends BaseFragment<GalleryPresenter> implements GalleryView {

    @BindView(R.id.galleryViewPager)
    ViewPager galleryViewPager;
    @BindView(R.id.galleryCircleIndicators)
    CircleIndicator galleryCircleIndicators;


    private ArrayList<String> images;
    private GalleryPagerAdapter galleryPagerAdapter;

    public GalleryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory rather than setting arguments afterwards, because init reads the "images"
     * list from the bundle given here.
     */
    public static GalleryFragment getInstance(Bundle bundle) {
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_gallary;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        // The presenter is attached before schemeViewSetup runs, and it has no operations of its
        // own.
        setPresenter(new GalleryPresenterImpl<>());
        images = getArguments().getStringArrayList("images");
        schemeViewSetup();
    }

    @Override
    public void onNotificationClick(View view) {

    }

    @Override
    public void schemeViewSetup() {
        // A null scheme id makes each image tap open the full-screen viewer rather than another
        // scheme detail screen.
        galleryPagerAdapter = new GalleryPagerAdapter(getActivity(), images, null);
        galleryViewPager.setAdapter(galleryPagerAdapter);
        // The indicator is bound after the adapter is set, so it draws one dot per image.
        galleryCircleIndicators.setViewPager(galleryViewPager);
    }


    @Override
    public void showNoDataLayout() {

    }

    @Override
    public void hideNoDataLayout() {

    }


}
