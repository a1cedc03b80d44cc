/*
 * Contract for a listener told of each lifecycle step of an activity, along with the fragment
 * being resumed or paused when there is one.
 */
package com.briraren.app.core.manager

import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * Only the activity interceptor is available
 */
interface Interceptor {

    /**
     * Called with the activity, a fragment that may be null, and the lifecycle step that happened.
     */
    fun onEvent(
        activity: Activity,
        resumeOrPausingFragment: Fragment?,
        interceptorEvent: InterceptorEvent
    )

    enum class InterceptorEvent {
        OnPreCreated,
        OnCreated,
        OnPostCreate,
        OnPreStarted,
        OnStarted,
        OnPostStarted,
        OnPreResumed,
        OnResumed,
        OnPostResumed,
        OnPrePaused,
        OnPaused,
        OnPostPaused,
        OnPreStopped,
        OnStopped,
        OnPostStopped,
        OnPreDestroyed,
        OnDestroyed,
        OnPostDestroyed,
        OnPreSaveInstanceState,
        OnActivitySaveInstanceState,
        OnPostSaveInstanceState,
    }
}
