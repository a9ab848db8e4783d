/*
 * Drives the status saver tab, the saved media screen, the image viewer, the video player and the
 * background load tasks against real files on external storage. Tests build files with file(),
 * which writes known content and a chosen modification time. Copies can then be compared byte for
 * byte, and sort order can be predicted. Most screen tests grant storage, launch an activity and
 * wait for the lists to fill. They then click row buttons and check the intents started, the files
 * made or removed, and the toast or error text shown. Deletes go through a confirmation dialog,
 * which confirmDialog answers with its positive button.
 */
package com.galvavel.whatsapp.status.video.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.galvavel.whatsapp.status.video.dp.activity.ExoActivity;
import com.galvavel.whatsapp.status.video.dp.activity.HomeActivity;
import com.galvavel.whatsapp.status.video.dp.activity.ImageViewerActivity;
import com.galvavel.whatsapp.status.video.dp.activity.MediaViewActivity;
import com.galvavel.whatsapp.status.video.dp.beans.MediaInfoBean;
import com.galvavel.whatsapp.status.video.dp.helper.LoadSavedMediaTask;
import com.galvavel.whatsapp.status.video.dp.helper.LoadSavedTask;
import com.galvavel.whatsapp.status.video.dp.helper.LoadTask;
import com.galvavel.whatsapp.status.video.dp.other.FileUtility;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The status saver, the saved media screen, the image viewer and the video player.
 */
public class StatusTest extends AppTestBase {

    /**
     * The folder that the status tab lists and that LoadTask is pointed at.
     */
    private static File statuses() {
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    /**
     * The folder that saving copies into and that the saved section and saved media screen list. A
     * copy keeps the status's file name.
     */
    private static File savedDir() {
        return new File(Environment.getExternalStorageDirectory(), "VideoStatusQuotes/Statuses");
    }

    /**
     * Creates dir if needed and writes "content of " plus the name, so each file's bytes differ.
     * The modification time is set after the stream is closed, because writing would change it,
     * and it drives the oldest-first order checked later.
     */
    private static File file(File dir, String name, long modified) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("content of " + name).getBytes());
        }
        file.setLastModified(modified);
        return file;
    }

    private static void grantStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Always answers the newest dialog, so it must be called right after the click that opens the
     * confirmation.
     */
    private static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnAlertPositive).performClick();
    }

    @Test
    public void statusesAreSavedSharedOpenedAndSavedOnesDeleted() throws Exception {
        // Tab 3 is the status tab. Its rVGifStatus list holds the saved section, which starts
        // hidden because nothing is saved yet.
        File image = file(statuses(), "a.jpg", 1000);
        File video = file(statuses(), "b.mp4", 2000);
        grantStorage();
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 3));
        RecyclerView images = home.findViewById(R.id.rVImageStatus);
        RecyclerView videos = home.findViewById(R.id.rVVideoStatus);
        RecyclerView saved = home.findViewById(R.id.rVGifStatus);
        assertTrue(settle(() -> count(images) == 1 && count(videos) == 1));
        assertEquals(View.GONE, home.findViewById(R.id.layoutGifStatus).getVisibility());

        // Saving copies the status into the saved folder under the same name. The content check
        // shows the copy holds these bytes.
        item(images, 0, R.id.imgSaveStatus).performClick();
        File copy = new File(savedDir(), "a.jpg");
        assertEquals("content of a.jpg", new String(Files.readAllBytes(copy.toPath())));
        // The saved section shows the copy at once.
        assertTrue(settle(() -> count(saved) == 1));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layoutGifStatus).getVisibility());

        // A saved status opens its copy.
        item(images, 0, R.id.imgSaveStatus).performClick();
        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertEquals(ImageViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(copy.getPath(), viewer.getStringArrayListExtra(ImageViewerActivity.KEY_IMAGES).get(0));

        item(videos, 0, R.id.imgStatusImage).performClick();
        // Tapping a video's image starts the player with the status file's own path, not a copy.
        assertEquals(video.getPath(), shadowOf(home).getNextStartedActivity().getStringExtra(ExoActivity.KEY_VIDEO_URL));

        item(videos, 0, R.id.imgShareStatus).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());

        // Deleting the saved copy asks first, then empties the saved section.
        item(saved, 0, R.id.imgSaveStatus).performClick();
        confirmDialog();
        assertFalse(copy.exists());
        assertTrue(image.exists());
        assertEquals(View.GONE, home.findViewById(R.id.layoutGifStatus).getVisibility());
        // The status is shown unsaved again: a tap saves it anew.
        item(images, 0, R.id.imgSaveStatus).performClick();
        assertTrue(copy.exists());

        // View all opens MediaViewActivity set to the saved statuses type.
        home.findViewById(R.id.viewAllDowloaded).performClick();
        Intent all = shadowOf(home).getNextStartedActivity();
        assertEquals(MediaViewActivity.KEY_SAVED_STATUS, all.getStringExtra("type"));
    }

    @Test
    public void storagePermissionIsAskedForUntilGranted() throws Exception {
        // Nothing granted yet (the package manager's record too).
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).requestedPermissions = new String[0];
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 3));
        TextView error = home.findViewById(R.id.txtErrorText);
        TextView retry = home.findViewById(R.id.btnRetry);
        // With nothing granted, the tab shows the permission message, and the retry button reads
        // Allow Permission instead of Retry.
        assertEquals("Read storage permission is required to show statuses.", error.getText().toString());
        assertEquals("Allow Permission", retry.getText().toString());

        // Never asked: the system is asked. A denial it won't ask again about leads to settings.
        retry.performClick();
        // answerPermissions returns the permissions the screen asked for, and the status tab asks
        // for write access first. With no rationale due, the positive button of the dialog after a
        // denial opens the app details settings.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, answerPermissions(home, PackageManager.PERMISSION_DENIED)[0]);
        confirmDialog();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // A rationale is due: it goes on to ask again. A plain denial offers to ask again or not.
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // The error text is blanked so that the later check proves the denial path sets it again.
        error.setText("");
        retry.performClick();
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        // The negative button declines to ask again and puts the permission message back.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertNegative).performClick();
        assertEquals("Read storage permission is required to show statuses.", error.getText().toString());

        // Granted: the statuses folder is read, and there is none.
        retry.performClick();
        // Access is granted before the answer, so the screen finds it when the result comes in.
        // With an empty statuses folder it shows No read status found, and the button becomes
        // Retry.
        grantStorage();
        answerPermissions(home, PackageManager.PERMISSION_GRANTED);
        assertTrue(settle(() -> "No read status found".equals(error.getText().toString())));
        assertEquals("Retry", retry.getText().toString());

        // Already granted: Retry reads at once.
        file(statuses(), "c.jpg", 1000);
        // Access is already held, so Retry reads the folder at once and lists the new file.
        retry.performClick();
        assertTrue(settle(() -> count(home.findViewById(R.id.rVImageStatus)) == 1));
    }

    @Test
    public void savedMediaScreenOpensSharesAndDeletes() throws Exception {
        File image = file(savedDir(), "x.jpg", 1000);
        File video = file(savedDir(), "y.mp4", 2000);
        // A text file in the saved folder is neither image nor video, and it must appear on
        // neither page.
        file(savedDir(), "notes.txt", 3000);
        MediaViewActivity media = launch(MediaViewActivity.class,
                new Intent(app(), MediaViewActivity.class).putExtra("type", MediaViewActivity.KEY_SAVED_STATUS));
        assertEquals("Saved Statuses", ((TextView) media.findViewById(R.id.txtMediaTitle)).getText().toString());
        // The screen asks for storage access and reads once it is allowed.
        grantStorage();
        // This screen asks for read access first, unlike the status tab.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, answerPermissions(media, PackageManager.PERMISSION_GRANTED)[0]);
        ViewPager pager = media.findViewById(R.id.viewPager);
        // Page 0 of the pager lists images and page 1 lists videos. Both lists share one id, so
        // each is found from its own page view.
        RecyclerView images = pager.getChildAt(0).findViewById(R.id.rvTextList);
        RecyclerView videos = pager.getChildAt(1).findViewById(R.id.rvTextList);
        assertTrue(settle(() -> count(images) == 1 && count(videos) == 1));

        item(images, 0, R.id.imgStatusImage).performClick();
        Intent viewer = shadowOf(media).getNextStartedActivity();
        assertEquals(image.getPath(), viewer.getStringArrayListExtra(ImageViewerActivity.KEY_IMAGES).get(0));
        // The viewer opens on position 0, the tapped row.
        assertEquals(0, viewer.getIntExtra(ImageViewerActivity.POSITION, -1));

        item(videos, 0, R.id.imgShareStatus).performClick();
        assertEquals("video/*", ((Intent) shadowOf(media).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // On this screen the save button deletes the saved file after confirmation. It then
        // empties the image page and shows Status deleted and the empty message, leaving the
        // video.
        item(images, 0, R.id.imgSaveStatus).performClick();
        confirmDialog();
        assertFalse(image.exists());
        assertEquals(0, count(images));
        assertEquals("Status deleted", ShadowToast.getTextOfLatestToast());
        View emptyImages = pager.getChildAt(0).findViewById(R.id.txtErrorText);
        assertEquals("Its lonely here! Seems like you haven't saved any image yet.", ((TextView) emptyImages).getText().toString());
        assertTrue(video.exists());
    }

    @Test
    public void savedMediaScreenBuiltAgainFillsItsRestoredPages() throws Exception {
        file(savedDir(), "x.jpg", 1000);
        MediaViewActivity media = launch(MediaViewActivity.class,
                new Intent(app(), MediaViewActivity.class).putExtra("type", MediaViewActivity.KEY_SAVED_STATUS));
        // The activity is recreated before the permission is answered, so the answer reaches the
        // new instance, whose restored pages must still load.
        media = recreate(media);
        grantStorage();
        answerPermissions(media, PackageManager.PERMISSION_GRANTED);
        ViewPager pager = media.findViewById(R.id.viewPager);
        RecyclerView images = pager.getChildAt(0).findViewById(R.id.rvTextList);
        assertTrue(settle(() -> count(images) == 1));
    }

    @Test
    public void statusScreenBuiltAgainListsAndSavesAgain() throws Exception {
        file(statuses(), "a.jpg", 1000);
        grantStorage();
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 3));
        assertTrue(settle(() -> count(home.findViewById(R.id.rVImageStatus)) == 1));
        // After the tab view is rebuilt, the new list fills again. A save from it must reach the
        // new saved section.
        rebuildView(home, 3);
        RecyclerView images = home.findViewById(R.id.rVImageStatus);
        assertTrue(settle(() -> count(images) == 1));
        // The saved section of the new view hears of the save.
        item(images, 0, R.id.imgSaveStatus).performClick();
        assertTrue(settle(() -> count(home.findViewById(R.id.rVGifStatus)) == 1));
    }

    @Test
    public void imageViewerStartsAtPositionAndVideoPlayerPlaysFile() {
        ArrayList<String> paths = new ArrayList<>();
        for (int i = 1; i <= 3; i++) paths.add("stubs/data/images/quote" + i + ".png");
        // Position 1 of three paths makes the pager open on the second image.
        ImageViewerActivity viewer = launch(ImageViewerActivity.class, new Intent(app(), ImageViewerActivity.class)
                .putExtra(ImageViewerActivity.KEY_IMAGES, paths).putExtra(ImageViewerActivity.POSITION, 1));
        ViewPager pager = viewer.findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        // Each page shows its image in a zoomable ImageViewTouch.
        assertTrue(pager.findViewById(R.id.imgZoomable) instanceof it.sephiroth.android.library.imagezoom.ImageViewTouch);

        ExoActivity player = launch(ExoActivity.class, new Intent(app(), ExoActivity.class)
                .putExtra(ExoActivity.KEY_VIDEO_URL, "/sdcard/b.mp4"));
        VideoView videoView = player.findViewById(R.id.videoView);
        assertEquals("/sdcard/b.mp4", shadowOf(videoView).getVideoPath());
        assertTrue(videoView.isPlaying());
    }

    @Test
    public void loadTasksSplitByTypeAndSortSavedOldestFirst() throws Exception {
        // The statuses mix types and times: a jpg and a jpeg, one gif, one mp4 and a txt that no
        // listener receives. The saved folder holds new.jpg, which is also a status, and old.mp4,
        // which is older by modification time.
        file(statuses(), "new.jpg", 3000);
        file(statuses(), "anim.gif", 1000);
        file(statuses(), "clip.mp4", 2000);
        file(statuses(), "photo.jpeg", 1000);
        file(statuses(), "readme.txt", 1000);
        file(savedDir(), "new.jpg", 5000);
        file(savedDir(), "old.mp4", 4000);
        HashMap<String, List<MediaInfoBean>> found = new HashMap<>();
        new LoadTask(statuses().getPath(), new LoadTask.OnLoadListener() {
            public void onImageStatusLoad(ArrayList<MediaInfoBean> list) { found.put("images", list); }
            public void onGifStatusLoad(ArrayList<MediaInfoBean> list) { found.put("gifs", list); }
            public void onVideoStatusLoad(ArrayList<MediaInfoBean> list) { found.put("videos", list); }
            public void onNotFound() { found.put("none", new ArrayList<>()); }
        }).execute();
        // LoadSavedTask returns all saved files in one list sorted oldest first, so old.mp4 at
        // 4000 comes before new.jpg at 5000.
        new LoadSavedTask(list -> found.put("saved", list)).execute();
        // Mode 1 splits the saved folder into images and videos. Mode 2 reads the downloads folder
        // VideoStatusQuotes/Images, whose file is written just before that task is started.
        new LoadSavedMediaTask(1, new LoadSavedMediaTask.OnLoadListener() {
            public void onImageLoaded(ArrayList<MediaInfoBean> list) { found.put("savedImages", list); }
            public void onVideoLoaded(ArrayList<MediaInfoBean> list) { found.put("savedVideos", list); }
        }).execute();
        file(new File(Environment.getExternalStorageDirectory(), "VideoStatusQuotes/Images"), "sx4quote.png", 1000);
        new LoadSavedMediaTask(2, new LoadSavedMediaTask.OnLoadListener() {
            public void onImageLoaded(ArrayList<MediaInfoBean> list) { found.put("downloadImages", list); }
            public void onVideoLoaded(ArrayList<MediaInfoBean> list) { found.put("downloadVideos", list); }
        }).execute();
        // A folder that does not exist calls onNotFound, which is recorded as missing.
        new LoadTask(new File(statuses(), "missing").getPath(), new LoadTask.OnLoadListener() {
            public void onImageStatusLoad(ArrayList<MediaInfoBean> list) { }
            public void onGifStatusLoad(ArrayList<MediaInfoBean> list) { }
            public void onVideoStatusLoad(ArrayList<MediaInfoBean> list) { }
            public void onNotFound() { found.put("missing", new ArrayList<>()); }
        }).execute();
        // Nine keys: three from the first LoadTask, saved, two from each media task, and missing.
        // The key none stays absent because that folder has files.
        assertTrue(settle(() -> found.size() == 9));

        // The jpg and the jpeg count as images, the gif goes to its own list, and readme.txt is in
        // none of them.
        assertEquals(2, found.get("images").size());
        assertEquals("anim.gif", found.get("gifs").get(0).fileName);
        assertEquals("clip.mp4", found.get("videos").get(0).fileName);
        for (MediaInfoBean bean : found.get("images")) {
            // A status already saved points at its copy.
            assertEquals(bean.fileName.equals("new.jpg") ? new File(savedDir(), "new.jpg").getPath() : null, bean.savedFilePath);
        }
        assertNull(found.get("none"));
        assertEquals("old.mp4", found.get("saved").get(0).fileName);
        assertEquals("new.jpg", found.get("saved").get(1).fileName);
        assertEquals("new.jpg", found.get("savedImages").get(0).fileName);
        assertEquals("old.mp4", found.get("savedVideos").get(0).fileName);
        // Downloads take every file of their folder, and a missing folder gives an empty list.
        assertEquals("sx4quote.png", found.get("downloadImages").get(0).fileName);
        assertTrue(found.get("downloadVideos").isEmpty());
    }

    @Test
    public void saveStatusCopiesAndDropsPartOfAFailedCopy() throws Exception {
        File source = file(statuses(), "s.mp4", 1000);
        // saveStatus copies the source into the saved folder under the given name and returns the
        // copy's path.
        String path = FileUtility.saveStatus("s.mp4", source.getPath());
        assertEquals(new File(savedDir(), "s.mp4").getPath(), path);
        assertEquals("content of s.mp4", new String(Files.readAllBytes(new File(path).toPath())));

        // A missing source throws IOException, and no partly written copy is left under the target
        // name.
        try {
            FileUtility.saveStatus("gone.mp4", new File(statuses(), "gone.mp4").getPath());
            throw new AssertionError("a missing source saves nothing");
        } catch (IOException expected) {
            assertFalse(new File(savedDir(), "gone.mp4").exists());
        }
    }

    @Test
    public void savingAStatusThatIsGoneSaysSo() throws Exception {
        File image = file(statuses(), "a.jpg", 1000);
        grantStorage();
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class).putExtra("tab", 3));
        RecyclerView images = home.findViewById(R.id.rVImageStatus);
        assertTrue(settle(() -> count(images) == 1));
        // The file is removed after listing, so the row still shows it. Saving then fails with a
        // toast, and the saved section stays hidden.
        image.delete();
        item(images, 0, R.id.imgSaveStatus).performClick();
        assertEquals("Unable to save file", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, home.findViewById(R.id.layoutGifStatus).getVisibility());
    }
}
