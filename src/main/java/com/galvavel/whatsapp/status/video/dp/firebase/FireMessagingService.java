/*
 * Turns Firebase data messages into system notifications. onMessageReceived passes a non-empty
 * data map to handleNow, which reads the title, body, imageUrl and type values. When an image URL
 * is present, handleNow waits for DownloadImageTask before calling sendNotification; otherwise it
 * calls it at once. sendNotification picks the tap target from the type code and takes a rotating
 * id from default shared preferences. It then posts on the channel named by a string resource,
 * creating that channel first on Android O and later. A payload that carries only a notification
 * part is just logged.
 */
package com.galvavel.whatsapp.status.video.dp.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.galvavel.whatsapp.status.video.dp.R;
import com.galvavel.whatsapp.status.video.dp.activity.HomeActivity;
import com.galvavel.whatsapp.status.video.dp.network.DownloadImageTask;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FireMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Type codes compared with the message's "type" value; a missing or unknown value opens
     * HomeActivity without a "tab" extra.
     */
    private String T_VIDEO = "1", T_QUOTE = "2", T_UPDATE_APP = "3";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            handleNow(remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    @Override
    public void onNewToken(String token) {
    }

    private void handleNow(Map<String, String> msgData) {


        final String title = msgData.get("title");
        final String message = msgData.get("body");
        String imageUrl = msgData.get("imageUrl");
        final String type = msgData.get("type");

        // TextUtils.isEmpty covers both a missing key (null) and an empty value, so either case
        // posts a notification without a picture straight away.
        if (!TextUtils.isEmpty(imageUrl)) {

            new DownloadImageTask(new DownloadImageTask.OnImageLoadCallback() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    if (bitmap != null)
                        sendNotification(title, message, bitmap, type);
                }

                @Override
                public void onFailed() {
                    sendNotification(title, message, null, type);
                }
            }).execute(imageUrl);
        } else {
            sendNotification(title, message, null, type);
        }
    }

    private void sendNotification(String title, String msgBody, Bitmap bitmap, String type) {

        Intent intent;
        // Calling equals on the constant means a null type matches nothing. Type "3" opens this
        // package's store listing through a market: URI instead of the app.
        if (T_UPDATE_APP.equals(type)) {
            final Uri marketUri = Uri.parse("market://details?id=" + getPackageName());
            intent = new Intent(Intent.ACTION_VIEW, marketUri);
        } else {
            intent = new Intent(this, HomeActivity.class);
            // SINGLE_TOP reuses a HomeActivity already at the top of the stack, which then
            // receives this intent and its "tab" extra through onNewIntent rather than as a new
            // instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            if (T_VIDEO.equals(type)) {
                intent.putExtra("tab", 1);
            } else if (T_QUOTE.equals(type)) {
                intent.putExtra("tab", 2);
            }
        }

        // The id is also the PendingIntent request code, so each notification keeps its own
        // intent; with one shared code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier
        // notifications.
        int notifyId = getNotificationId();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = getString(R.string.default_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_notif_icon)
                        .setContentTitle(title)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                        .setContentText(msgBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        // With a bitmap, the expanded notification shows it as a big picture with the body as
        // summary text; the large icon stays the launcher icon.
        if (bitmap != null) {
            notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(msgBody));
        }

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists makes no duplicate, so this runs on every
            // message.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Status App",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        notificationManager.notify(notifyId /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Counts from 1 to 999 and wraps. A stored 0 or no value gives 1, and 998 gives 999. A stored
     * 999 is reset to 0 so it gives 1 again. commit writes synchronously, so the next message
     * reads the new value.
     */
    private int getNotificationId() {
        int id = PreferenceManager.getDefaultSharedPreferences(this).getInt("notifyId", 0);
        if (id == 999)
            id = 0;
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("notifyId", ++id).commit();
        return id;
    }
}
