/*
 * Shows a quote over an image and lets the user replace either one, then save or share the
 * combined picture. The first quote and image come from the intent. Bottom sheets, a random pick
 * from AppController's URL list, or a cropped photo can replace them, and each change clears
 * savedUrl. Download and share both set forShare and then pass through the WRITE_EXTERNAL_STORAGE
 * check to downloadImage, which renders the container view to a bitmap unless a saved file is
 * already on record. A native ad is requested at start, inflated into a placeholder when it
 * arrives, and released in onDestroy.
 */
package com.galvavel.whatsapp.status.video.dp.activity;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.app.AppController;
import com.galvavel.whatsapp.status.video.dp.fragment.SheetFragment;
import com.galvavel.whatsapp.status.video.dp.helper.AlertUtils;
import com.galvavel.whatsapp.status.video.dp.helper.AppUtils;
import com.galvavel.whatsapp.status.video.dp.other.FileUtility;
import com.galvavel.whatsapp.status.video.dp.other.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The permission dispatcher for this class calls downloadImage and the package-private handlers
 * below by name.
 */
@RuntimePermissions
public class QuoteViewActivity extends AppCompatActivity implements View.OnClickListener, SheetFragment.OnDataSelectionListener {

    private ImageView imgQuotes;
    private TextView txtQuotesText;
    /**
     * oldQuote and oldImageUrl come from the intent and are restored when a sheet returns null.
     * savedUrl is the path of the last saved file; it is cleared whenever the quote or image
     * changes, so the next save renders again. A temporary share file is not kept in it.
     */
    private String oldQuote, oldImageUrl, savedUrl;
    /**
     * Set by each download or share click just before the permission check, and read by
     * downloadImage, which may run only after the permission prompt. True picks a temporary file
     * and sharing; false picks a permanent file and a snackbar.
     */
    private boolean forShare;
    /**
     * Kept in a field so onAdLoaded can ignore any other ad and onDestroy can release this one.
     */
    private NativeAd nativeAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quote_view);

        getViews();
        setData();

        loadNativeAd();
    }

    private void getViews() {
        txtQuotesText = findViewById(R.id.txtQuotesText);
        imgQuotes = findViewById(R.id.imgQuotes);

        findViewById(R.id.imgSelectImage).setOnClickListener(this);
        findViewById(R.id.imgSelectText).setOnClickListener(this);
        findViewById(R.id.imgRandomImage).setOnClickListener(this);
        findViewById(R.id.imgCustomImage).setOnClickListener(this);
        findViewById(R.id.imgDownload).setOnClickListener(this);
        findViewById(R.id.imgShare).setOnClickListener(this);
    }

    private void setData() {

        // Missing extras leave oldQuote and oldImageUrl null, and those same values are what a
        // sheet's null result restores later.
        if (getIntent() != null) {
            oldImageUrl = getIntent().getStringExtra("url");
            oldQuote = getIntent().getStringExtra("text");

            txtQuotesText.setText(oldQuote);
            Glide.with(imgQuotes).load(oldImageUrl).into(imgQuotes);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgSelectImage: {
                SheetFragment bottomSheetFragment = new SheetFragment();

                Bundle bundle = new Bundle();
                // The image sheet here and the quote sheet below report their choices to
                // onImageSelected and onQuoteSelected.
                bundle.putInt("type", SheetFragment.T_IMAGE);
                bottomSheetFragment.setArguments(bundle);

                bottomSheetFragment.show(getSupportFragmentManager(), "");

            }
            break;

            case R.id.imgSelectText: {
                SheetFragment bottomSheetFragment = new SheetFragment();

                Bundle bundle = new Bundle();
                bundle.putInt("type", SheetFragment.T_TEXT);
                bottomSheetFragment.setArguments(bundle);

                bottomSheetFragment.show(getSupportFragmentManager(), "");

            }
            break;

            case R.id.imgRandomImage:
                // With no URL list, the button does nothing.
                if (AppController.getInstance().getImageUrls() != null) {
                    Random random = new Random();

                    // nextInt(size) gives an index from 0 to size - 1; with 5 URLs it is one of 0
                    // to 4.
                    int index = random.nextInt(AppController.getInstance().getImageUrls().size());
                    // Stored in oldImageUrl, so this random image becomes the one a later null
                    // image-sheet result restores.
                    oldImageUrl = AppController.getInstance().getImageUrls().get(index);

                    Glide.with(imgQuotes).load(oldImageUrl).into(imgQuotes);
                    savedUrl = null;
                }

                break;

            case R.id.imgCustomImage:
                pickImage();
                break;

            case R.id.imgDownload:
                forShare = false;
                QuoteViewActivityPermissionsDispatcher.downloadImageWithPermissionCheck(this);
                break;

            case R.id.imgShare:
                forShare = true;
                QuoteViewActivityPermissionsDispatcher.downloadImageWithPermissionCheck(this);
                break;
        }
    }

    @NeedsPermission(WRITE_EXTERNAL_STORAGE)
    public void downloadImage() {
        // A non-null savedUrl means the current quote and image are already on disk, so that file
        // is reused instead of rendering again.
        if (savedUrl == null) {
            // Render the quote container into a bitmap
            View view = findViewById(R.id.containerView);
            // The drawing cache is on only while the bitmap is taken from it, then switched off
            // again.
            view.setDrawingCacheEnabled(true);
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            File file;
            // Share writes to a temporary file and download to a permanent one. A null file means
            // storage could not be reached, and only a toast is shown.
            if (forShare) file = FileUtility.createFileForTempImage();
            else file = FileUtility.createFileForImage();

            if (file != null) {
                String path = FileUtility.saveImageToPath(bitmap, file);
                // The temporary share path is never stored in savedUrl, so a later download still
                // renders and saves a permanent file.
                if (forShare)
                    AppUtils.shareImage(this, file, true);
                else {
                    savedUrl = path;
                    showFileSavedLocation(savedUrl);
                }
            } else ToastUtil.showShortToast("Unable to access storage");
        } else {

            // Both actions reuse the saved file: share sends it, and download only shows its
            // location again.
            if (forShare)
                AppUtils.shareImage(this, new File(savedUrl), true);
            else
                showFileSavedLocation(savedUrl);

        }
    }

    /**
     * Opens the cropper with guidelines and a fixed 13:9 frame; the crop comes back to
     * onActivityResult under CropImage's request code.
     */
    public void pickImage() {
        CropImage.activity()
                .setGuidelines(CropImageView.Guidelines.ON)
                .setFixAspectRatio(true)
                .setAspectRatio(13, 9)
                .start(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, and a crop that does not end with RESULT_OK leaves the
        // image and savedUrl unchanged.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // The cropped Uri is not kept in oldImageUrl, so a later null image-sheet result
                // returns to the intent or random image, not to this crop.
                Glide.with(imgQuotes).load(resultUri).into(imgQuotes);
                savedUrl = null;
            }
        }
    }


    @Override
    public void onImageSelected(String url) {
        // Both branches use the same cross-fade; only the source differs.
        if (url == null)
            Glide.with(imgQuotes).load(oldImageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(imgQuotes);
        else
            Glide.with(imgQuotes).load(url)
                    .transition(DrawableTransitionOptions.withCrossFade()).into(imgQuotes);

        savedUrl = null;
    }

    @Override
    public void onQuoteSelected(String quote) {
        if (quote == null)
            txtQuotesText.setText(oldQuote);
        else
            txtQuotesText.setText(quote);

        savedUrl = null;
    }


    /**
     * Gives no explanation and goes straight to the system request through proceed.
     */
    @OnShowRationale(WRITE_EXTERNAL_STORAGE)
    void OnShowRationale(PermissionRequest permissionRequest) {
        permissionRequest.proceed();
    }


    /**
     * Allow runs the whole check again, which reaches downloadImage with the forShare value from
     * the last click.
     */
    @OnPermissionDenied(WRITE_EXTERNAL_STORAGE)
    void OnPermissionDenied() {
        AlertUtils.with(this)
                .setAlertMessage("Storage Permission is required to access this feature.")
                .setIconId(R.drawable.dialog_ic_warning)
                .setNegativeButtonLabel(R.string.cancel)
                .setPositiveButtonLabel(R.string.allow)
                .setListener(new AlertUtils.OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        QuoteViewActivityPermissionsDispatcher.downloadImageWithPermissionCheck(QuoteViewActivity.this);
                    }

                })
                .show();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The dispatcher matches the request code and calls downloadImage or one of the two
        // refusal dialogs. Without this forwarding, a granted request would never save or share.
        QuoteViewActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached when the system will no longer show the prompt, so Allow sends the user to this
     * app's settings screen instead of asking again.
     */
    @OnNeverAskAgain(WRITE_EXTERNAL_STORAGE)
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
                })
                .show();
    }

    private void showFileSavedLocation(String path) {
        // The snackbar needs a view inside the layout; R.id.container is the one used here.
        Snackbar sn = Snackbar.make(findViewById(R.id.container), "File saved at " + path, Snackbar.LENGTH_LONG);
        // The View action opens ImageViewerActivity with a one-item list that holds the saved
        // path.
        sn.setAction("View", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> temp = new ArrayList<>();
                temp.add(path);

                Intent intent = new Intent(v.getContext(), ImageViewerActivity.class);
                intent.putExtra(ImageViewerActivity.KEY_IMAGES, temp);
                startActivity(intent);
            }
        });
        sn.show();

    }

    /**
     * The request runs asynchronously and the ad appears only from onAdLoaded; errors, media
     * downloads, clicks and impressions are ignored.
     */
    private void loadNativeAd() {

        nativeAd = new NativeAd(this, "YOUR_NATIVE_PLACEMENT_ID");


        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(final Ad ad) {
                // Ignores callbacks for any other ad object, and also for this one once nativeAd
                // has been cleared.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();
    }

    /**
     * unregisterView detaches the ad from any views it was bound to before the new layout is
     * built. Only the title and the call-to-action button are registered as clickable; the media
     * and icon views are passed separately.
     */
    private void inflateAd(NativeAd nativeAd) {
        FrameLayout container = findViewById(R.id.fl_adplaceholder);
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.ad_fb_quote_view, container, false);
        container.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(container.getContext(), nativeAd, true);
        // Index 0 puts the AdChoices view first in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    @Override
    protected void onDestroy() {

        if (nativeAd != null) {
            // unregisterView comes before destroy so the ad lets go of the views it was bound to
            // in inflateAd.
            nativeAd.unregisterView();
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
