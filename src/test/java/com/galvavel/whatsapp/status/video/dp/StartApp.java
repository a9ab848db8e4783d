package com.galvavel.whatsapp.status.video.dp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.galvavel.whatsapp.status.video.dp.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/**
 * Starts the app as Android starts its launcher, with the stand-ins running, prints what the
 * screen shows and writes a screenshot to target/screenshots/home-tab-N.png. Not part of the test
 * run: mvn test -Dtest=StartApp [-Dtab=0..3].
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        int tab = Integer.parseInt(System.getProperty("tab", "0"));
        // The status screen reads the phone's statuses once the user has allowed storage access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        for (int i = 1; i <= 3; i++) {
            Files.copy(new File("stubs/data/images/quote" + i + ".png").toPath(), new File(statuses, "status" + i + ".jpg").toPath());
        }

        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("tab", tab);
        Activity activity = launch(HomeActivity.class, intent);
        settle(() -> false);

        for (String text : texts(activity.getWindow().getDecorView())) System.out.println("| " + text);
        File png = screenshot(activity.getWindow().getDecorView(), new File("target/screenshots/home-tab-" + tab + ".png"));
        System.out.println("screenshot: " + png.getPath());
    }
}
