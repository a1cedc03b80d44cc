/*
 * Holds a Handler bound to the main looper, for posting work onto the main thread.
 */
package com.briraren.app.core.util

import android.os.Handler
import android.os.Looper

class ThreadHelper {

    val mainHandler = Handler(Looper.getMainLooper())
}
