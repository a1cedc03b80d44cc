/*
 * Records the most recently started activity in currentActivity and logs creation, destruction,
 * start and stop. Each start overwrites the field, and each stop clears it only when it still
 * holds that activity.
 */
package com.briraren.app.core.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivitiesWatcher : Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null

    override fun onActivityCreated(activity: Activity, savedState: Bundle?) {
        VLog.d("${activity}")
    }

    override fun onActivityDestroyed(activity: Activity) {
        VLog.d("${activity}")
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        VLog.d("${activity}")
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        VLog.d("${activity}")
        // A new activity usually starts before the previous one stops, so an unconditional clear
        // would drop the one now on screen.
        if (currentActivity == activity) {
            currentActivity = null
        }
    }
}
