/*
 * Supplies ViewPager pages that each show one image from a list of URL strings in a zoomable
 * PhotoView, loaded by Glide with loading and error drawables. A page is inflated when the pager
 * asks for its position and removed when the pager discards it. The page view itself serves as the
 * pager's key object.
 */
package com.calvarix.lubiportal.ui.fullScreenImageView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.calvarix.lubiportal.R;

import java.util.ArrayList;

public class FullScreenPager extends PagerAdapter {

    /**
     * The constructor replaces this empty list with the caller's list reference, so the page count
     * follows that list.
     */
    private ArrayList<String> images = new ArrayList<>();
    private Context context;

    public FullScreenPager(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return this.images.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view as its key, so an identity check is enough to
        // match them.
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The view is inflated without a parent and added to the container afterwards.
        View itemView = LayoutInflater.from(context).inflate(
                R.layout.full_screen_pager_item, null);

        PhotoView imageView = itemView.findViewById(R.id.image);

        // Glide shows loading_image while the request runs and no_image if it fails.
        Glide.with(context).load(images.get(position)).placeholder(R.drawable.loading_image).error(R.drawable.no_image).into(imageView);

        container.addView(itemView);
        return itemView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Remove the page view from the pager
        container.removeView((View) object);

    }

}
