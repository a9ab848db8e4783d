/*
 * Collects every file in the status download directory on a background thread and records each
 * file's last-modified time. It sorts the list oldest first and passes it to OnLoadListener on the
 * main thread. Files of any type are included, and an existing directory with no files gives an
 * empty list rather than null.
 */
package com.galvavel.whatsapp.status.video.dp.helper;

import android.os.AsyncTask;

import com.galvavel.whatsapp.status.video.dp.beans.MediaInfoBean;
import com.galvavel.whatsapp.status.video.dp.other.FileUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LoadSavedTask extends AsyncTask<Void, Void, ArrayList<MediaInfoBean>> {

    private OnLoadListener listener;

    public LoadSavedTask(OnLoadListener listener) {
        this.listener = listener;
    }

    @Override
    protected ArrayList<MediaInfoBean> doInBackground(Void... params) {

        String dirPath = FileUtility.getStatusDownloadDirectory();
        File   dir     = new File(dirPath);
        ArrayList<MediaInfoBean> mediaList = new ArrayList<>();
        if(dir.exists()) {
            File[] files = dir.listFiles();
            if(files != null && files.length > 0) {
                for(File file : files) {
                    MediaInfoBean mediaInfo = new MediaInfoBean();
                    mediaInfo.filePath         = file.getPath();
                    mediaInfo.fileName         = file.getName();
                    mediaInfo.savedFilePath    = file.getPath();
                    // Stored so the sort below can order by it; File.lastModified reports 0 when
                    // the time cannot be read, so such a file sorts first.
                    mediaInfo.lastModifiedDate = file.lastModified();
                    mediaList.add(mediaInfo);
                }
            }
        }
        // Ascending order: a file modified at time 1000 comes before one at 2000, so the newest
        // file ends up last.
        Collections.sort(mediaList, new Comparator<MediaInfoBean>() {
            @Override
            public int compare(MediaInfoBean lhs, MediaInfoBean rhs) {
                return lhs.lastModifiedDate.compareTo(rhs.lastModifiedDate);
            }
        });
        return mediaList;
    }

    @Override
    protected void onPostExecute(ArrayList<MediaInfoBean> mediaInfoBeans) {
        super.onPostExecute(mediaInfoBeans);
        listener.onSavedStatusLoad(mediaInfoBeans);
    }

    public interface OnLoadListener {
        void onSavedStatusLoad(ArrayList<MediaInfoBean> mediaList);
    }
}
