/*
 * Places, names, finds, copies and deletes the app's media files under a single root folder. Each
 * method picks that root again on every call: the external storage directory when its state is
 * MEDIA_MOUNTED, otherwise AppController.getInstance().getFilesDir(). It then appends one of the
 * path constants, so the same call can land in a different place as storage is mounted or removed.
 * The create methods make missing directories and files, while the lookup methods only test that
 * something exists and return null when nothing is there. Most failures are printed and turned
 * into null or an empty string, but saveStatus declares IOException and rethrows.
 */
package com.galvavel.whatsapp.status.video.dp.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.galvavel.whatsapp.status.video.dp.app.AppController;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class FileUtility {
    public static final long MAX_DOCUMENT_SIZE = 10240000;
    /**
     * Each path constant starts and ends with a slash because callers put it straight after the
     * root directory and before a file name.
     */
    public static final String DOCUMENT_VIDEO_PATH = "/VideoStatusQuotes/Videos/";
    public static final String DOCUMENT_IMAGES_PATH = "/VideoStatusQuotes/Images/";
    public static final String STATUS_PATH = "/VideoStatusQuotes/Statuses/";
    public static final String DOCUMENT_TEMP_PATH = "/VideoStatusQuotes/.Temp/";

    /**
     * Builds the full path for fileName in the videos directory and creates that directory if it
     * is absent, but does not create the file. For example, "a.mp4" gives
     * <root>/VideoStatusQuotes/Videos/a.mp4.
     */
    public static String createFileForVideo(String fileName) {
        File file;
        String path;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            file = new File(Environment.getExternalStorageDirectory()
                    + FileUtility.DOCUMENT_VIDEO_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = Environment.getExternalStorageDirectory()
                    + FileUtility.DOCUMENT_VIDEO_PATH + fileName;
        } else {
            file = new File(AppController.getInstance().getFilesDir()
                    + FileUtility.DOCUMENT_VIDEO_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            path = AppController.getInstance().getFilesDir()
                    + FileUtility.DOCUMENT_VIDEO_PATH + fileName;
        }

        return path;
    }

    /**
     * Creates a new empty .jpg file with the prefix sx4 and a unique name in the images directory,
     * making the directory first if needed. It returns null if createTempFile throws IOException.
     */
    public static File createFileForImage() {
        File mDestFile;
        File mPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mPath = new File(Environment.getExternalStorageDirectory()
                    + FileUtility.DOCUMENT_IMAGES_PATH);
            if (!mPath.exists()) {
                mPath.mkdirs();
            }
        } else {
            mPath = new File(AppController.getInstance().getFilesDir()
                    + FileUtility.DOCUMENT_IMAGES_PATH);
            if (!mPath.exists()) {
                mPath.mkdirs();
            }
        }
        try {
            mDestFile = File.createTempFile("sx4", ".jpg", mPath);
        } catch (IOException e) {
            e.printStackTrace();
            mDestFile = null;
        }

        return mDestFile;
    }

    /**
     * Works like createFileForImage but uses the hidden .Temp directory, whose contents
     * eraseTempFiles deletes.
     */
    public static File createFileForTempImage() {
        File mDestFile;
        File mPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mPath = new File(Environment.getExternalStorageDirectory()
                    + FileUtility.DOCUMENT_TEMP_PATH);
            if (!mPath.exists()) {
                mPath.mkdirs();
            }
        } else {
            mPath = new File(AppController.getInstance().getFilesDir()
                    + FileUtility.DOCUMENT_TEMP_PATH);
            if (!mPath.exists()) {
                mPath.mkdirs();
            }
        }
        try {
            mDestFile = File.createTempFile("sx4", ".jpg", mPath);
        } catch (IOException e) {
            e.printStackTrace();
            mDestFile = null;
        }

        return mDestFile;
    }

    /**
     * Deletes the direct children of the temp directory, but only under the root chosen on this
     * call, so files under the other root stay. File.delete returns false for a non-empty
     * subdirectory, and that result is ignored.
     */
    public static void eraseTempFiles() {
        File mPath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mPath = new File(Environment.getExternalStorageDirectory()
                    + FileUtility.DOCUMENT_TEMP_PATH);
            if (mPath.exists()) {
                // listFiles returns null when the path is not a readable directory, so returning
                // here avoids looping over null.
                if (mPath.listFiles() == null) {
                    return;
                }
                for (File f : mPath.listFiles()) {
                    f.delete();
                }
            }
        } else {
            mPath = new File(AppController.getInstance().getFilesDir()
                    + FileUtility.DOCUMENT_TEMP_PATH);
            if (mPath.exists()) {
                if (mPath.listFiles() == null) {
                    return;
                }
                for (File f : mPath.listFiles()) {
                    f.delete();
                }
            }
        }
    }

    /**
     * Creates an empty .nomedia marker in the directory if there is none. Any error while creating
     * it is printed and ignored.
     */
    private static void checkForNoMedia(File directory) {
        File noMedia = new File(directory, ".nomedia");
        if (!noMedia.exists()) {
            try {
                noMedia.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up imageName in the statuses directory without creating anything. It returns the path
     * only when both the directory and the file exist, and null otherwise.
     */
    public static String getStatusDownloadedPath(String imageName) {
        File mStatusDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mStatusDir = new File(Environment.getExternalStorageDirectory() + STATUS_PATH);
        } else {
            mStatusDir = new File(AppController.getInstance().getFilesDir() + STATUS_PATH);
        }
        if (!mStatusDir.exists()) {
            return null;
        }
        File mFile = new File(mStatusDir.getPath() + "/" + imageName);
        if (mFile.exists()) {
            return mFile.getPath();
        }
        return null;
    }

    /**
     * Maps a remote name to its local video by appending _vid.mp4. For example, "abc" becomes
     * <root>/VideoStatusQuotes/Videos/abc_vid.mp4, which is returned only if it already exists,
     * otherwise null.
     */
    public static File getLocalFile(String remoteFile) {
        remoteFile = remoteFile + "_vid.mp4";
        File mMediaDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mMediaDir = new File(Environment.getExternalStorageDirectory()
                    + DOCUMENT_VIDEO_PATH
                    + remoteFile);
            if (mMediaDir.exists()) {
                return mMediaDir;
            }
        } else {
            mMediaDir = new File(AppController.getInstance().getFilesDir()
                    + DOCUMENT_VIDEO_PATH
                    + remoteFile);
            if (mMediaDir.exists()) {
                return mMediaDir;
            }
        }

        return null;
    }

    /**
     * Returns the last path segment only for a file that exists; any missing path gives the
     * literal "file".
     */
    public static String getFileName(String filePath) {
        File mFile = new File(filePath);
        if (mFile.exists()) {
            return mFile.getName();
        }
        return "file";
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to destFile, replacing its contents, and returns
     * the path. An exception while writing gives null. An exception while closing is printed but
     * does not change the result.
     */
    public static String saveImageToPath(Bitmap bitmap, File destFile) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(destFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return destFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * objectSize must be a String holding a decimal byte count. For example, "2048" is formatted
     * by Formatter.formatShortFileSize for the context's locale. Zero, null, non-numeric or
     * non-String input gives an empty string.
     */
    public static String getFileSizeInMb(Context context, Object objectSize) {
        String resultStr = "";
        try {
            long longVal = Long.parseLong((String) objectSize);
            if (longVal != 0) {
                resultStr = Formatter.formatShortFileSize(context, longVal);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    /**
     * Passes a single path to MediaScannerConnection.scanFile with no MIME type and no completion
     * callback. The scan runs asynchronously and its result is not observed.
     */
    public static void callScanIntent(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /**
     * The result is in bytes. It is 0 for an empty path or a missing file.
     */
    public static long getFileSize(String filePath) {
        long size = 0L;
        if (!TextUtils.isEmpty(filePath)) {
            File f = new File(filePath);
            if(f.exists()) {
                size = f.length();
            }
        }
        return size;
    }

    /**
     * Returns the File for statusName in the statuses directory, creating the directory and an
     * empty file when they are absent. If createNewFile throws, the error is printed and the File
     * is still returned.
     */
    public static File getStatusDestinationFile(String statusName) {
        File mStatusDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mStatusDir = new File(Environment.getExternalStorageDirectory() + STATUS_PATH);
            if (!mStatusDir.exists()) {
                mStatusDir.mkdirs();
            }
        } else {
            mStatusDir = new File(AppController.getInstance().getFilesDir() + STATUS_PATH);
            if (!mStatusDir.exists()) {
                mStatusDir.mkdirs();
            }
        }
        File mFile = new File(mStatusDir.getPath() + "/" + statusName);
        if (!mFile.exists()) {
            try {
                mFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return mFile;
    }

    public static String getStatusDownloadDirectory() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory() + STATUS_PATH;
        }
        return AppController.getInstance().getFilesDir() + STATUS_PATH;
    }

    /**
     * Copies srcPath into the statuses directory under statusName and returns the destination
     * path. FileOutputStream opens the destination without append, so an existing status with that
     * name is truncated and overwritten.
     */
    public static String saveStatus(String statusName, String srcPath) throws IOException {
            FileChannel src = null;
            FileChannel dst = null;
            File srcFile = new File(srcPath);
            File destFile = FileUtility.getStatusDestinationFile(statusName);
            if (destFile != null) {
                try {
                    src = new FileInputStream(srcFile).getChannel();
                    dst = new FileOutputStream(destFile).getChannel();
                    // A single transferFrom call from position 0, for the source size taken at the
                    // moment of the call.
                    dst.transferFrom(src, 0, src.size());
                } catch (Throwable e) {
                    if (src != null) {
                        src.close();
                    }
                    if (dst != null) {
                        dst.close();
                    }
                    // drop the partially written copy
                    destFile.delete();
                    throw e;
                }
                // On success the channels are closed here, since the catch branch has already
                // handled closing on the failure path.
                if (src != null) {
                    src.close();
                }
                if (dst != null) {
                    dst.close();
                }
                return destFile.getPath();
            }
        return null;
    }

    // type 1 selects the images directory, anything else the videos directory
    public static File getDownloadsDir(int type) {
        // Unlike the create methods, this never makes the directory. It returns the directory only
        // if it is already present, and null otherwise.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file;
            if (type == 1) {
                file =  new File(Environment.getExternalStorageDirectory()
                        + DOCUMENT_IMAGES_PATH);
            }else{
                file =  new File(Environment.getExternalStorageDirectory()
                        + DOCUMENT_VIDEO_PATH);
            }
            if (file.exists()) {
                return file;
            }
        } else {
            File file;
            if (type == 1) {
                file = new File(AppController.getInstance().getFilesDir()
                        + DOCUMENT_IMAGES_PATH);
            }else{
                file = new File(AppController.getInstance().getFilesDir()
                        + DOCUMENT_VIDEO_PATH);
            }
            if (file.exists()) {
                return file;
            }

        }
        return null;
    }
}
