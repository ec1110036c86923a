/*
 * Pages through a list of image URLs, with one inflated view per page. Glide loads each image,
 * showing a placeholder while loading and a fallback image on failure. What a tap does depends on
 * whether a scheme id was given. Pages are added to and removed from the container directly, and
 * each page view is also its own key object.
 */
package com.calvarix.lubiportal.ui.loyalti.schemeDetail.fragments.gallary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.ui.fullScreenImageView.FullscreenActivity;
import com.calvarix.lubiportal.ui.loyalti.schemeDetail.SchemeDetailActivity;

import java.util.ArrayList;
import java.util.Objects;

public class GalleryPagerAdapter extends PagerAdapter {
    private Context mContext = null;
    private ArrayList<String> mImages = null;
    private String schemeId;

    public GalleryPagerAdapter(Activity context, ArrayList<String> images, String schemeId) {
        mContext = context;
        this.mImages = images;
        this.schemeId = schemeId;

    }

    @Override
    public int getCount() {
        // The page count is the size of the list passed in, so the list must not be null.
        return mImages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is inflated without a parent and then attached at the end of this method
        // through container.addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.gallery_pager_item, null);

        ImageView imageView = view.findViewById(R.id.image);
        Glide.with(mContext).load(mImages.get(position)).
                placeholder(R.drawable.loading_image).error(R.drawable.no_image).into(imageView);
        imageView.setOnClickListener(v -> {
            // With no scheme id, the whole list and the tapped index are passed to the full-screen
            // viewer. For example, tapping the third image sends position 2. With a scheme id, the
            // tap opens that scheme's detail screen instead.
            if (schemeId == null) {
                Intent fullscreenIntent = new Intent(mContext, FullscreenActivity.class);
                fullscreenIntent.putStringArrayListExtra("image_url", mImages);
                fullscreenIntent.putExtra("position", position);
                mContext.startActivity(fullscreenIntent);
            } else {
                Intent intent = new Intent(mContext, SchemeDetailActivity.class);
                intent.putExtra("scheme_id", schemeId);
                Objects.requireNonNull(mContext).startActivity(intent);
            }
        });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Checks identity only, because instantiateItem returns the page view itself as the key.
        return object == view;
    }
}
