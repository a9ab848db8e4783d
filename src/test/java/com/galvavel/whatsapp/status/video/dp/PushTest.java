/*
 * Builds data messages and feeds them to FireMessagingService directly, then reads the posted
 * notifications through the Robolectric notification shadow. The first test checks which screen
 * each message type opens, the picture handling and the notification-only case. The second seeds
 * the stored id counter and checks where it wraps.
 */
package com.galvavel.whatsapp.status.video.dp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.galvavel.whatsapp.status.video.dp.activity.HomeActivity;
import com.galvavel.whatsapp.status.video.dp.firebase.FireMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * A pushed message becomes a notification that opens the right screen.
 */
public class PushTest extends AppTestBase {

    /**
     * Field initializers run again for each test, so each test has its own created service.
     */
    private final FireMessagingService service = Robolectric.setupService(FireMessagingService.class);
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * The title "New <type>" is what posted() later uses to find the notification.
     */
    private void push(String type, String imageUrl) {
        Map<String, String> data = new HashMap<>();
        data.put("title", "New " + type);
        data.put("body", "Tap to see it");
        data.put("type", type);
        if (imageUrl != null) data.put("imageUrl", imageUrl);
        service.onMessageReceived(new RemoteMessage(data, null));
    }

    private Notification posted(String type) {
        for (Notification notification : notifications.getAllNotifications()) {
            // Notifications are matched by title because their ids come from the service's
            // counter.
            if (("New " + type).equals(notification.extras.getString(Notification.EXTRA_TITLE))) return notification;
        }
        return null;
    }

    private Intent opens(String type) {
        // The intent saved in the notification's PendingIntent, read through its shadow.
        return shadowOf(posted(type).contentIntent).getSavedIntent();
    }

    @Test
    public void messagesOpenTheirTabOrTheStore() throws Exception {
        push("1", null);
        push("2", "file:stubs/data/images/quote1.png");
        push("3", "file:stubs/data/images/none.png");
        push("9", null);
        // settle is needed because the posts do not all appear at once, for example while an image
        // is fetched.
        assertTrue(settle(() -> notifications.size() == 4));

        Intent video = opens("1");
        assertEquals(HomeActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(1, video.getIntExtra("tab", -1));
        // Single top, so an open home activity gets the intent through onNewIntent.
        assertTrue((video.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        // A message without imageUrl has no big picture.
        assertNull(posted("1").extras.get(Notification.EXTRA_PICTURE));
        // The quote message has the downloaded picture.
        assertEquals(2, opens("2").getIntExtra("tab", -1));
        assertNotNull(posted("2").extras.get(Notification.EXTRA_PICTURE));
        // An image that can't be had still gives the text; the update message opens the store.
        assertEquals(Intent.ACTION_VIEW, opens("3").getAction());
        assertEquals("market://details?id=" + app().getPackageName(), opens("3").getDataString());
        // The type with no tab, 9 here, carries no tab extra.
        assertFalse(opens("9").hasExtra("tab"));

        // A notification-only message posts nothing.
        service.onMessageReceived(new RemoteMessage(new HashMap<>(), "body only"));
        // The count is still four: nothing new was posted.
        assertEquals(4, notifications.size());
    }

    @Test
    public void notificationIdsCycleFromOneTo999() {
        // Seeds the stored counter that the service reads.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putInt("notifyId", 998).commit();
        push("1", null);
        push("1", null);
        // The two pushes take ids 999 and then 1, so the counter wraps past 999.
        assertNotNull(notifications.getNotification(999));
        assertNotNull(notifications.getNotification(1));
        assertEquals(2, notifications.size());
    }
}
