package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * Utility methods to interact with notification channels
 */
public abstract class NotificationChannels {

    /**
     * Reference to the availability notification channel
     *
     * @param notificationManager Notification manager
     * @return Notification channel
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        // Returns null if no channel with this id has been created yet. The id must stay identical
        // to the one in createAvailabilityChannel.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    /**
     * Creates the availability notification channel
     *
     * @param channelName Channel name, will be displayed as the channel name in the Android OS settings
     * @return Created notification channel
     */
    public static NotificationChannel createAvailabilityChannel(String channelName) {
        // The id is shared with getAvailabilityChannel; the OS keeps user settings per id, so a
        // changed id creates a separate channel. High importance allows heads-up display, and the
        // app cannot raise importance once the channel is registered.
        return new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Creates the FCM fallback notification channel
     *
     * @param channelName Channel name, will be displayed as the channel name in the Android OS settings
     * @return Created notification channel
     */
    public static NotificationChannel createFallbackChannel(String channelName) {
        // The id is shared with getFallbackChannel. Default importance makes sound but no heads-up
        // display.
        return new NotificationChannel("fcm_fallback_notification_channel",
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Makes the job require that the battery is not low
     *
     * @param jobInfoBuilder Builder of job info
     */
    public static void setRequiresBatteryNotLow(JobInfo.Builder jobInfoBuilder) {
        // The job will not start while the device reports low battery.
        jobInfoBuilder.setRequiresBatteryNotLow(true);
    }

    /**
     * Removes the given rectangle from the canvas' clip region
     *
     * @param canvas Canvas to clip
     * @param rectF  Rectangle to clip out
     */
    public static void clipCanvasOut(Canvas canvas, RectF rectF) {
        // Drawing after this call skips the rectangle until the canvas is restored.
        canvas.clipOutRect(rectF);
    }

    /**
     * Retrieves the reference to the FCM fallback notification channel
     */
    public static NotificationChannel getFallbackChannel(NotificationManager notificationManager) {
        // Returns null if the fallback channel has not been created.
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

}
