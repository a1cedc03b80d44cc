package com.briraren.app.core.manager.car

import android.app.Notification

/**
 * Holds a generated notification shared across the application
 */
abstract class CarConnectionNotificationCreator {
    companion object {

        /**
         * JvmField exposes this to Java as a plain static field. It stays null until something
         * assigns it.
         */
        @JvmField
        var notification: Notification? = null
    }
}
