/*
 * Reads the list of image paths and the start index from the intent, gives the list to a
 * SliderAdapter on the ViewPager, then jumps to the start page.
 */
package com.galvavel.whatsapp.status.video.dp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.adapters.SliderAdapter;

import java.util.ArrayList;

/**
 * Swipes through the image paths of KEY_IMAGES, starting at POSITION; each page zooms.
 */
public class ImageViewerActivity extends AppCompatActivity {

    public static String KEY_IMAGES = "images";
    public static String POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);

        ArrayList<String> images = getIntent().getStringArrayListExtra(KEY_IMAGES);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new SliderAdapter(images));
        // Set after the adapter so that pages exist. The index defaults to 0, and ViewPager clamps
        // an index past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra(POSITION, 0));
    }
}
