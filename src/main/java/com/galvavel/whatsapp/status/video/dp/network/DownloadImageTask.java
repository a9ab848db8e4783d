/*
 * Downloads one image off the main thread and hands it to a callback. execute(url) runs
 * doInBackground on a worker thread, which opens the URL, decodes the stream into a Bitmap and
 * closes the stream. onPostExecute then runs on the main thread and calls onImageLoaded for a
 * bitmap or onFailed for null. Any Throwable during the download, and data BitmapFactory cannot
 * decode, both end up as null.
 */
package com.galvavel.whatsapp.status.video.dp.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {

    private OnImageLoadCallback loadCallback;

    public DownloadImageTask(OnImageLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    private Bitmap downloadImageBitmap(String sUrl) {
        Bitmap bitmap = null;
        try {
            InputStream in = new URL(sUrl).openStream();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        return downloadImageBitmap(params[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // With a null callback the result is dropped without notice.
        if(loadCallback != null) {
            if (bitmap == null) {
                loadCallback.onFailed();
            } else {
                loadCallback.onImageLoaded(bitmap);
            }
        }
    }

    public interface OnImageLoadCallback {
        void onImageLoaded(Bitmap bitmap);

        void onFailed();
    }
}
