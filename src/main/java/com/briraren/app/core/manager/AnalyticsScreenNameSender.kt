/*
 * Tracks a screen view on each resume event, naming the screen from the fragment if one is passed,
 * else from the activity.
 */
package com.briraren.app.core.manager

import android.app.Activity
import androidx.fragment.app.Fragment

/** Sends the analytics screen name of each activity or fragment that resumes. */
class AnalyticsScreenNameSender(private val analyticsManager: AnalyticsManager) : Interceptor {

    override fun onEvent(activity: Activity, resumeOrPausingFragment: Fragment?, interceptorEvent: Interceptor.InterceptorEvent) {
        // Every event other than OnResumed is ignored.
        if (interceptorEvent != Interceptor.InterceptorEvent.OnResumed) return
        val info = if (resumeOrPausingFragment != null) AnalyticsFragmentObserver.getAnalyticsInformation(resumeOrPausingFragment)
        else AnalyticsActivityObserver.getAnalyticsInformation(activity)
        // With no information or with analytics disabled, nothing is tracked.
        if (info == null || !info.analyticsEnabled) return
        analyticsManager.trackScreen(info.analyticsScreenName, activity)
    }
}
