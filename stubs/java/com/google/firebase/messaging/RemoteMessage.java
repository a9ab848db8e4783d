// Stand-in for Firebase Messaging (not served here; no push server); see README.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * Stand-in (see FirebaseMessagingService): a pushed message, with its data payload and, when it
 * has one, a notification body.
 */
public class RemoteMessage {

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String notificationBody) {
        this.data = data;
        this.notification = notificationBody == null ? null : new Notification(notificationBody);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
