/*
 * Pages through a list of image paths or URLs, one zoomable image per page, loaded with Glide and
 * fitted to the screen. Each page's root view is also the key returned to the pager, so
 * isViewFromObject is an identity check and destroyItem removes that same view.
 */
package com.galvavel.whatsapp.status.video.dp.adapters;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvavel.whatsapp.status.video.dp.R;
import com.bumptech.glide.Glide;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.util.ArrayList;

public class SliderAdapter extends PagerAdapter {
    private ArrayList<String> images;

    public SliderAdapter(ArrayList<String> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_slider, null);
        container.addView(view);
        ImageViewTouch imageview = view.findViewById(R.id.imgZoomable);
        imageview.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        Glide.with(imageview).load(images.get(position)).into(imageview);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_image_slider to be a RelativeLayout, and any other
        // root type would throw here.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Gives the path or URL behind a page without touching its view.
     */
    public String getItem(int position) {
        return images.get(position);
    }
}
