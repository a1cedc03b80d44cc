/*
 * Stateless static wrappers over Android notification, color-filter and service-binding calls,
 * each passing its parameters on to a single platform method.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

import java.util.concurrent.Executor;

/**
 * Helper methods for notifications
 */
public abstract class NotificationHelper {

    /**
     * Sets Google Play services as the notification delegate
     *
     * @param notificationManager Notification manager
     */
    public static void setGmsNotificationDelegate(NotificationManager notificationManager) {
        // Hands notification delegation to the package named by this fixed string;
        // clearNotificationDelegate below undoes it by passing null.
        notificationManager.setNotificationDelegate("com.google.android.gms");
    }

    /**
     * Removes the registered notification delegate
     *
     * @param notificationManager Notification manager
     */
    public static void clearNotificationDelegate(NotificationManager notificationManager) {
        notificationManager.setNotificationDelegate(null);
    }

    public static BlendModeColorFilter createBlendModeFilter(int parameter, BlendMode mod) {
        return new BlendModeColorFilter(parameter, mod);
    }

    /**
     * Reorders the parameters: flags come first here but second in Context.bindService, and the
     * connection moves after the executor. The result is bindService's own boolean.
     */
    public static boolean bindServiceWithFlags(int flags, Context context, Intent service, ServiceConnection conn, Executor executor) {
        return context.bindService(service, flags, executor, conn);
    }

    public static void noop() {
    }
}
