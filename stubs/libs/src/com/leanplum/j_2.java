// Stand-in for a notification-channel helper that R8 moved into this package: the key SDK's foreground-service channel.
package com.leanplum;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

public final class j_2 {
    @TargetApi(Build.VERSION_CODES.O)
    public static NotificationChannel b() {
        return new NotificationChannel("CALLEBEX_SDK_NOTIFICATION_CHANNEL_ID", "Car connection", NotificationManager.IMPORTANCE_LOW);
    }
}
