package com.galvavel.whatsapp.status.video.dp.helper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.google.api.services.youtube.YouTube;

import java.io.File;

public class AppUtils {

    /**
     * Root of the YouTube Data API. The system property "youtube.rootUrl" points it elsewhere,
     * such as a local server; without it the real API root is used.
     */
    public static String getYoutubeRootUrl() {
        return System.getProperty("youtube.rootUrl", YouTube.DEFAULT_ROOT_URL);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * fromApp is true for an image the app rendered itself (a quote) and false for a status; both
     * are sent the same way.
     */
    public static void shareImage(Context context, File file, boolean fromApp) {
        share(context, file, "image/*");
    }

    /**
     * The callers pass 6 for type; the file goes out as a video.
     */
    public static void shareVideo(Context context, int type, File file) {
        share(context, file, "video/*");
    }

    private static void share(Context context, File file, String mimeType) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Loads a font from the assets folder by its file name.
     */
    public static Typeface getTypeface(Context context, String fontName) {
        return Typeface.createFromAsset(context.getAssets(), fontName);
    }
}
