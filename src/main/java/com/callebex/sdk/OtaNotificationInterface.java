package com.callebex.sdk;

import android.app.Notification;

/** Implemented by the host Application: gives the key service the notification it runs in the foreground with. */
public interface OtaNotificationInterface {
    Notification getNotification();

    void setNotification(Notification notification);
}
