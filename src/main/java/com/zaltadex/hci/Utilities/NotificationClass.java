/*
 * Registers the app's single high-importance, vibrating notification channel and exposes its id,
 * so code posting notifications uses the same id that was registered.
 */
package com.zaltadex.hci.Utilities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The channel that the app's push messages are posted to (API 26 and up).
 */
public class NotificationClass {

    private static final String MAIN_NOTIFICATION_ID = "hci_main_notifications";

    public void createMainNotificationChannel(Context context) {
        // Notification channels exist only from Android 8.0 (API 26); on older versions nothing is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(getMainNotificationId(),
                    "HCI notifications", NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("Check-in, schedule and business messages");
            channel.enableVibration(true);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Posters must use this id; otherwise their notifications are not tied to the channel created
     * above.
     */
    public String getMainNotificationId() {
        return MAIN_NOTIFICATION_ID;
    }
}
