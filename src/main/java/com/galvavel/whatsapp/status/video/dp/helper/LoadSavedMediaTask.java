/*
 * Lists saved images and videos on a background thread and delivers them on the main thread
 * through OnLoadListener. The type field picks the source. A value of 1 scans the single status
 * download directory and sorts its files by extension. Any other value reads separate image and
 * video download folders and takes every file in each without checking names. The result map
 * always holds key 1 for images and key 2 for videos, possibly empty, so the listener always gets
 * both callbacks, images first.
 */
package com.galvavel.whatsapp.status.video.dp.helper;

import android.os.AsyncTask;

import com.galvavel.whatsapp.status.video.dp.beans.MediaInfoBean;
import com.galvavel.whatsapp.status.video.dp.other.FileUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class LoadSavedMediaTask extends AsyncTask<Void, Void, HashMap<Integer, ArrayList<MediaInfoBean>>> {

    /**
     * 1 selects the single status directory; every other value selects the two download folders,
     * one per media type.
     */
    int type;
    private OnLoadListener listener;

    public LoadSavedMediaTask(int type, OnLoadListener listener) {
        this.type     = type;
        this.listener = listener;
    }

    @Override
    protected HashMap<Integer, ArrayList<MediaInfoBean>> doInBackground(Void... params) {

        // Both lists go into the map before scanning, so onPostExecute never finds a missing key,
        // even when no directory exists.
        HashMap<Integer, ArrayList<MediaInfoBean>> rsMap = new HashMap<>();
        ArrayList<MediaInfoBean> imgList             = new ArrayList<>();
        ArrayList<MediaInfoBean> vidList             = new ArrayList<>();
        rsMap.put(1, imgList);
        rsMap.put(2, vidList);

        if(type == 1) {
            String path = FileUtility.getStatusDownloadDirectory();
            // A null path or a missing folder leaves both lists empty instead of failing.
            if(path != null) {
                File dir = new File(path);
                if(dir.exists()) {
                    File[] files = dir.listFiles();
                    if(files != null && files.length > 0) {
                        for(File file : files) {
                            MediaInfoBean mediaInfo = new MediaInfoBean();
                            mediaInfo.filePath      = file.getPath();
                            mediaInfo.fileName      = file.getName();
                            // These files already sit in their saved location, so the saved path
                            // equals the source path.
                            mediaInfo.savedFilePath = file.getPath();
                            // Names ending in jpg or jpeg go to images and names ending in .mp4 go
                            // to videos; everything else is dropped, e.g. "a.jpg" is an image,
                            // "b.mp4" a video, "c.png" skipped.
                            if(file.getName().endsWith(".jpg") || file.getName().endsWith("jpeg")) {
                                imgList.add(mediaInfo);
                            } else if(file.getName().endsWith(".mp4")) {
                                vidList.add(mediaInfo);
                            }
                        }
                    }
                }
            }
        } else {
            // Folder 1 feeds the image list and folder 2 the video list, and every file in them is
            // added whatever its extension.
            File imgDir = FileUtility.getDownloadsDir(1);
            if(imgDir != null) {
                File[] images = imgDir.listFiles();
                if(images != null && images.length > 0) {
                    for (File file : images) {
                        MediaInfoBean mediaInfo = new MediaInfoBean();
                        mediaInfo.filePath = file.getPath();
                        mediaInfo.fileName = file.getName();
                        mediaInfo.savedFilePath = file.getPath();
                        imgList.add(mediaInfo);
                    }
                }
            }
            File vidDir = FileUtility.getDownloadsDir(2);
            if(vidDir != null) {
                File[] videos = vidDir.listFiles();
                if(videos != null && videos.length > 0) {
                    for (File file : videos) {
                        MediaInfoBean mediaInfo = new MediaInfoBean();
                        mediaInfo.filePath = file.getPath();
                        mediaInfo.fileName = file.getName();
                        mediaInfo.savedFilePath = file.getPath();
                        vidList.add(mediaInfo);
                    }
                }
            }
        }
        return rsMap;
    }

    @Override
    protected void onPostExecute(HashMap<Integer, ArrayList<MediaInfoBean>> mediaList) {
        super.onPostExecute(mediaList);
        // Images are delivered before videos; the listener given to the constructor must be
        // non-null here.
        listener.onImageLoaded(mediaList.get(1));
        listener.onVideoLoaded(mediaList.get(2));
    }

    public interface OnLoadListener {
        void onImageLoaded(ArrayList<MediaInfoBean> imageList);
        void onVideoLoaded(ArrayList<MediaInfoBean> videoList);
    }
}
