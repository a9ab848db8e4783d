package com.galvavel.whatsapp.status.video.dp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvavel.whatsapp.status.video.dp.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import stubs.youtube.YouTubeServer;

/**
 * Starts the stand-ins (the YouTube server and the database file from stubs/data), launches
 * screens and closes them after each test, so no screen stays subscribed to EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private static YouTubeServer youTubeServer;
    private static NetworkInfo onlineInfo;
    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startStandIns() throws Exception {
        if (youTubeServer == null) youTubeServer = new YouTubeServer("stubs/data/youtube.json");
        System.setProperty("youtube.rootUrl", youTubeServer.getRootUrl());
        System.setProperty("firebase.database.file", "stubs/data/firebase.json");
        // A phone's shared storage, as the status and save folders expect.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Each test has its own storage folder, while FileProvider keeps the first one it saw.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : launched) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Takes the device off the network, or puts it back on.
     */
    protected static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (onlineInfo == null) onlineInfo = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(online ? onlineInfo : null);
    }

    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        launched.add(controller);
        return controller.setup().get();
    }

    /**
     * Delivers a new intent to a launched activity, as Android does for a single-top one.
     */
    protected void newIntent(Activity activity, Intent intent) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity) controller.newIntent(intent);
        }
    }

    /**
     * Builds a launched activity anew, as Android does when the phone turns; returns the new one.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : launched) {
            if (controller.get() == activity) return (T) controller.recreate().get();
        }
        throw new IllegalArgumentException("not launched");
    }

    /**
     * Builds the view of a bottom screen anew while its fragment stays, as when it comes back
     * from the back stack.
     */
    protected static void rebuildView(HomeActivity home, int tab) {
        Fragment fragment = home.getSupportFragmentManager().findFragmentByTag("tab" + tab);
        home.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
    }

    /**
     * Answers the activity's last permission request as the system's dialog does, with one
     * result for each permission; returns the permissions asked for.
     */
    protected static String[] answerPermissions(Activity activity, int result) throws Exception {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(activity, request.requestCode, answer);
        return request.requestedPermissions;
    }

    /**
     * Runs the main looper, letting background tasks finish, until the condition holds (at most
     * 10 s); returns whether it did.
     */
    protected static boolean settle(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    protected static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The view with this id in the list's row at position, once the row is laid out.
     */
    protected static View item(RecyclerView list, int position, int id) throws Exception {
        assertTrue(settle(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /**
     * The texts of the shown TextViews under root, in layout order.
     */
    protected static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (!root.isShown()) return texts;
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Draws the window into a PNG (needs @GraphicsMode(NATIVE)).
     */
    protected static File screenshot(View decorView, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
