/*
 * Scans a given status folder on a background thread, sorts its files into images, GIFs and videos
 * by extension, and reports each group to OnLoadListener on the main thread. Each entry keeps the
 * file's current path plus the path FileUtility gives for a saved copy with the same name. A
 * missing or empty folder produces a null result, which becomes a single onNotFound call instead
 * of the three list callbacks.
 */
package com.galvavel.whatsapp.status.video.dp.helper;

import android.os.AsyncTask;

import com.galvavel.whatsapp.status.video.dp.beans.MediaInfoBean;
import com.galvavel.whatsapp.status.video.dp.other.FileUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LoadTask extends AsyncTask<Void, Void, HashMap<Integer, ArrayList<MediaInfoBean>>> {

    private OnLoadListener listener;
    /**
     * Path of the folder to scan, taken from the constructor's source argument.
     */
    private String         parentDir;

    public LoadTask(String source, OnLoadListener listener) {
        parentDir     = source;
        this.listener = listener;
    }

    @Override
    protected HashMap<Integer, ArrayList<MediaInfoBean>> doInBackground(Void... params) {

        File dir = new File(parentDir);
        if(dir.exists()) {
            File[] files = dir.listFiles();
            if(files != null && files.length > 0) {

                HashMap<Integer, ArrayList<MediaInfoBean>> rsMap = new HashMap<>();
                ArrayList<MediaInfoBean> imgList             = new ArrayList<>();
                ArrayList<MediaInfoBean> gifList            = new ArrayList<>();
                ArrayList<MediaInfoBean> vdoList            = new ArrayList<>();
                for(File file : files) {
                    MediaInfoBean mediaInfo = new MediaInfoBean();
                    mediaInfo.filePath      = file.getPath();
                    mediaInfo.fileName      = file.getName();
                    // The saved path is derived from the file name alone, so files with the same
                    // name from different folders map to the same saved location.
                    mediaInfo.savedFilePath = FileUtility.getStatusDownloadedPath(mediaInfo.fileName);
                    // Names ending in jpg or jpeg are images, .gif are GIFs and .mp4 are videos;
                    // others such as "y.webp" are skipped. A folder holding only skipped files
                    // still returns three empty lists, not null, so onNotFound is not called.
                    if(file.getName().endsWith(".jpg") || file.getName().endsWith("jpeg")) {
                        imgList.add(mediaInfo);
                    } else if(file.getName().endsWith(".gif")) {
                        gifList.add(mediaInfo);
                    } else if(file.getName().endsWith(".mp4")) {
                        vdoList.add(mediaInfo);
                    }
                }
                // Keys 1, 2 and 3 are read back by the same numbers in onPostExecute, so they must
                // stay in step.
                rsMap.put(1, imgList);
                rsMap.put(2, gifList);
                rsMap.put(3, vdoList);
                return rsMap;
            }
        }
        // null marks a missing or empty folder, and onPostExecute turns it into onNotFound.
        return null;
    }

    @Override
    protected void onPostExecute(HashMap<Integer, ArrayList<MediaInfoBean>> mediaList) {
        super.onPostExecute(mediaList);
        if(mediaList != null) {
            listener.onImageStatusLoad(mediaList.get(1));
            listener.onGifStatusLoad(mediaList.get(2));
            listener.onVideoStatusLoad(mediaList.get(3));
        } else {
            listener.onNotFound();
        }
    }

    public interface OnLoadListener {
        void onImageStatusLoad(ArrayList<MediaInfoBean> mediaList);
        void onGifStatusLoad(ArrayList<MediaInfoBean> mediaList);
        void onVideoStatusLoad(ArrayList<MediaInfoBean> mediaList);
        void onNotFound();
    }
}
