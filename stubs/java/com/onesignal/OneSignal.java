/*
 * Stand-in for the OneSignal push service SDK, which no registry here serves. It keeps the app id
 * and the opened-notification handler the app registers, and lets a run open a notification:
 * the handler gets it and the launcher screen is started, as the service does by default.
 */
package com.onesignal;

import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

public class OneSignal {

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public static class OSNotification {
        private final String title;
        private final JSONObject additionalData;

        OSNotification(String title, JSONObject additionalData) {
            this.title = title;
            this.additionalData = additionalData;
        }

        public String getTitle() {
            return title;
        }

        public JSONObject getAdditionalData() {
            return additionalData;
        }
    }

    public static class OSNotificationOpenedResult {
        private final OSNotification notification;

        OSNotificationOpenedResult(OSNotification notification) {
            this.notification = notification;
        }

        public OSNotification getNotification() {
            return notification;
        }
    }

    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler openedHandler;

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** What the service does when the user taps a notification. */
    public static void openNotification(String title, JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(title, additionalData)));
        }
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(launch);
        }
    }
}
