package com.briraren.app.core.manager.car

import android.app.Notification

/**
 * Notification interface to override if any class needs to expose a notification
 */
interface CarNotificationInterface {
    /**
     * Non-null, unlike the shared CarConnectionNotificationCreator.notification field.
     */
    fun getNotification(): Notification
}
