/*
 * Shows saved media in two tabs, images and videos, for one of two directory kinds chosen by the
 * intent's Constants.TYPE extra. onCreate builds the toolbar, title and pager first, so dirType
 * and pagerAdapter are set before the permission check runs callLoad, which reads both. The
 * permission dispatcher then loads at once, asks the system, or routes a refusal to one of two
 * dialogs. Each loaded list goes to the fragment at pager position 0 or 1. A banner ad sits in its
 * own frame and is destroyed with the activity.
 */
package com.galvavel.whatsapp.status.video.dp.activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.adapters.ViewPagerAdapter;
import com.galvavel.whatsapp.status.video.dp.beans.MediaInfoBean;
import com.galvavel.whatsapp.status.video.dp.fragment.MediaFragment;
import com.galvavel.whatsapp.status.video.dp.helper.AlertUtils;
import com.galvavel.whatsapp.status.video.dp.helper.LoadSavedMediaTask;
import com.galvavel.whatsapp.status.video.dp.other.Constants;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class MediaViewActivity extends AppCompatActivity {

    private static final String TAG = "MediaViewActivity";

    /**
     * Values a caller may put in the Constants.TYPE extra. Only KEY_SAVED_STATUS is compared, so
     * any other value, including a missing extra, opens the downloads view.
     */
    public static String KEY_SAVED_STATUS = "saved_status";
    public static String KEY_DOWNLOADS = "downloads";

    /**
     * Holds the two MediaFragment pages; callLoad reaches them by position, 0 for images and 1 for
     * videos, so the order of the fragments list must not change.
     */
    private ViewPagerAdapter pagerAdapter;
    private AdView bannerAd;
    /**
     * 1 when the intent asks for saved statuses, 2 for anything else; it is passed unchanged to
     * LoadSavedMediaTask.
     */
    private int dirType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_view);

        // setUpViews must run before the check, because when the permission is already held the
        // dispatcher calls callLoad right away, and callLoad needs dirType and pagerAdapter.
        setUpViews();
        MediaViewActivityPermissionsDispatcher.callLoadWithPermissionCheck(this);

        loadbanner();
    }


    private void setUpViews() {
        setSupportActionBar(findViewById(R.id.toolbar));
        // The empty action bar title leaves txtMediaTitle as the only visible heading.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView txtMediaTitle = findViewById(R.id.txtMediaTitle);
        String type = getIntent().getStringExtra(Constants.TYPE);

        // Calling equals on the constant keeps a null extra from throwing; a null type simply
        // takes the else branch and shows "Downloads".
        if (KEY_SAVED_STATUS.equals(type)) {
            dirType = 1;
            txtMediaTitle.setText("Saved Statuses");
        } else {
            dirType = 2;
            txtMediaTitle.setText("Downloads");
        }
        TabLayout tabsMedia = findViewById(R.id.tabsMedia);
        ViewPager viewPager = findViewById(R.id.viewPager);

        ArrayList<Fragment> fragments = new ArrayList<>();
        Bundle bundle1 = new Bundle();
        Bundle bundle2 = new Bundle();
        // The fragments' type argument, 1 for images and 2 for videos, is separate from dirType
        // even though both use the values 1 and 2.
        bundle1.putInt("type", 1);
        bundle2.putInt("type", 2);

        MediaFragment fragment1 = new MediaFragment();
        fragment1.setArguments(bundle1);

        MediaFragment fragment2 = new MediaFragment();
        fragment2.setArguments(bundle2);


        fragments.add(fragment1);
        fragments.add(fragment2);

        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        // The tabs are built from the adapter's pages, so the custom tab views below can only be
        // set after this call.
        tabsMedia.setupWithViewPager(viewPager);

        TabLayout.Tab tab1 = tabsMedia.getTabAt(0);
        // Inflated with no parent, because setCustomView attaches the view to the tab.
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab_textview, null);
        tv.setText("Images");

        tab1.setCustomView(tv);
        TabLayout.Tab tab2 = tabsMedia.getTabAt(1);
        tv = (TextView) LayoutInflater.from(this).inflate(R.layout.item_tab_textview, null);
        tv.setText("Videos");
        tab2.setCustomView(tv);

    }


    /**
     * A new banner is built on each call; removeAllViews clears any earlier view from the
     * placeholder, so only one banner is shown. The listener only forwards to its base class, so
     * load errors leave the frame visible but empty.
     */
    public void loadbanner() {
        bannerAd = new AdView(MediaViewActivity.this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        FrameLayout layout = findViewById(R.id.fl_adplaceholder);
        layout.setVisibility(View.VISIBLE);
        layout.removeAllViews();
        layout.addView(bannerAd);
        bannerAd.setAdListener(new AbstractAdListener() {

            @Override
            public void onError(Ad ad, AdError adError) {
                super.onError(ad, adError);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                super.onAdLoaded(ad);

            }

            @Override
            public void onAdClicked(Ad ad) {
                super.onAdClicked(ad);
            }
        });
        bannerAd.loadAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key; the call still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Reached only through the dispatcher once READ_EXTERNAL_STORAGE is held. It starts a
     * background load for dirType, and each callback fills one pager page. The isFinishing check
     * drops results that arrive after the activity has started to close.
     */
    @NeedsPermission(READ_EXTERNAL_STORAGE)
    void callLoad() {
        new LoadSavedMediaTask(dirType, new LoadSavedMediaTask.OnLoadListener() {

            @Override
            public void onImageLoaded(ArrayList<MediaInfoBean> images) {
                if (!isFinishing())
                    ((MediaFragment) pagerAdapter.getItem(0)).setAdapter(images);
            }

            @Override
            public void onVideoLoaded(ArrayList<MediaInfoBean> videos) {
                if (!isFinishing())
                    ((MediaFragment) pagerAdapter.getItem(1)).setAdapter(videos);
            }
        }).execute();
    }


    /**
     * Gives no explanation and goes straight to the system request through proceed.
     */
    @OnShowRationale(READ_EXTERNAL_STORAGE)
    void OnShowRationale(PermissionRequest permissionRequest) {
        permissionRequest.proceed();
    }


    /**
     * Reached when the user refused but can still be asked. Allow runs the whole check again, and
     * Cancel closes the activity, because without the permission there is nothing to list.
     */
    @OnPermissionDenied(READ_EXTERNAL_STORAGE)
    void OnPermissionDenied() {
        AlertUtils.with(this)
                .setAlertMessage("Storage Permission is required to access this feature.")
                .setIconId(R.drawable.dialog_ic_warning)
                .setNegativeButtonLabel(R.string.cancel)
                .setPositiveButtonLabel(R.string.allow)
                .setListener(new AlertUtils.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        MediaViewActivityPermissionsDispatcher.callLoadWithPermissionCheck(MediaViewActivity.this);
                    }

                    @Override
                    protected void onNegativeClick() {
                        super.onNegativeClick();
                        finish();
                    }
                })
                .show();
    }


    /**
     * The dispatcher matches the request code and calls callLoad, OnNeverAskAgain or
     * OnPermissionDenied. Without this forwarding, a granted request would never load anything.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MediaViewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached when the system will no longer show the prompt, so Allow sends the user to the
     * settings screen rather than asking again, and Cancel finishes the activity.
     */
    @OnNeverAskAgain(READ_EXTERNAL_STORAGE)
    void OnNeverAskAgain() {
        AlertUtils.with(this)
                .setAlertMessage("Storage Permission is required to access this feature.")
                .setIconId(R.drawable.dialog_ic_warning)
                .setNegativeButtonLabel(R.string.cancel)
                .setPositiveButtonLabel(R.string.allow)
                .setListener(new AlertUtils.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        // Open this app's system settings so the permission can be granted manually
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The "package" scheme with this app's package name tells the settings
                        // screen which app's details to open.
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivity(intent);
                    }

                    @Override
                    protected void onNegativeClick() {
                        super.onNegativeClick();
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {

        // The banner is released before super.onDestroy. The null check covers an activity that is
        // destroyed before loadbanner has run.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }
}
