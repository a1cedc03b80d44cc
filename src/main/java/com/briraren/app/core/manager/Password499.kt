/*
 * Holds a password in memory and erases it 30 seconds after the latest non-null assignment, each
 * new value restarting that delay on the main handler.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.util.ThreadHelper

class Password499 internal constructor(private val mThreadHelper: ThreadHelper) {

    var password: String? = null
        set(value) {
            field = value
            value?.let {
                mThreadHelper.mainHandler.removeCallbacks(clearTask)
                mThreadHelper.mainHandler.postDelayed(clearTask, 30_000L)
            }
        }

    private val clearTask = Runnable { password = null }
}
