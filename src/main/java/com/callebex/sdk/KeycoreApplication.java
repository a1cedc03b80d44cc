/*
 * Builds a default SDK Notification in onCreate and holds it until setNotification swaps it for a
 * caller's non-null one. From Android O on, it first registers a notification channel with the
 * system. The static methods forward logging setup to OtaLogger.
 */
package com.callebex.sdk;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.leanplum.j_2;
import com.callebex.sdk.core.tool.OtaLogger;

import timber.log.Timber;

// Creates the SDK notification and, from Android O on, its notification channel
public class KeycoreApplication extends Application {

    public static final int NOTIFICATION_ID = 5198913;
    private static final String NOTIFICATION_CHANNEL_ID = "CALLEBEX_SDK_NOTIFICATION_CHANNEL_ID";
    private static final String NOTIFICATION_CHANNEL_NAME = "CALLEBEX_SDK_NOTIFICATION_CHANNEL_NAME";
    /**
     * Null until onCreate runs; afterwards setNotification's null check keeps it non-null.
     */
    private Notification notification;

    /**************************************************************************
     * Logger
     *************************************************************************/

    public static void addTree(Timber.Tree tree) {
        OtaLogger.addTree(tree);
    }

    public static boolean isInDebugMode() {
        return OtaLogger.isInDebugMode();
    }

    public static void setDebugMode(boolean mDebugMode) {
        OtaLogger.setDebugMode(mDebugMode);
    }

    /**************************************************************************
     * Life cycle
     *************************************************************************/

    public Notification getNotification() {
        return this.notification;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final int sdkInt = Build.VERSION.SDK_INT;
        // The channel ID is passed to the builder at once; versions before O ignore it.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        NotificationManager manager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from API 26, and must be registered with the manager before a
        // notification posted to them can show.
        if (sdkInt >= Build.VERSION_CODES.O) {
            // The channel object comes from j_2.b() and is registered as returned.
            NotificationChannel notificationChannel = j_2.b();
            manager.createNotificationChannel(notificationChannel);
            notificationBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
        }
        // Built with nothing but the channel ID set here, as the default that setNotification can
        // replace.
        this.notification = notificationBuilder.build();
    }

    public void setNotification(Notification notification) {
        if (notification == null) {
            throw new NullPointerException("Notification object cannot be null");
        }
        this.notification = notification;
    }
}
