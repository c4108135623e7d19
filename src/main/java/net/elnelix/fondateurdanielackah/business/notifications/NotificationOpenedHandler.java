package net.elnelix.fondateurdanielackah.business.notifications;

import com.onesignal.OneSignal;

import net.elnelix.fondateurdanielackah.business.core.ApplicationLog;

/**
 * Called by the push service when the user opens a notification; logs its title and data. The
 * service itself brings the app to its launcher screen.
 */
public class NotificationOpenedHandler implements OneSignal.OSNotificationOpenedHandler {

    @Override
    public void notificationOpened(OneSignal.OSNotificationOpenedResult result) {
        OneSignal.OSNotification notification = result.getNotification();
        ApplicationLog.i("Notification ouverte : " + notification.getTitle() + " " + notification.getAdditionalData());
    }
}
