/*
 * Receives activity lifecycle callbacks and forwards each one as an InterceptorEvent to all
 * interceptors. For tracked AppCompatActivities it also keeps one AnalyticsFragmentObserver
 * registered on the support fragment manager. Screen information comes from the activity, or from
 * its presenter, through AsyncAnalyticsRetriever or AnalyticsLoggerAnnotation. Observers are
 * attached on create and start and removed on stop and destroy. fragmentObservers is keyed by the
 * activity's hashCode, so a second attach replaces the first. The class is itself an Interceptor
 * whose onEvent fans one event out to the whole list.
 */
package com.briraren.app.core.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.briraren.app.ui.activity.BasePresenterAppCompatActivity

/**
 * LifecycleObserver that is responsible for instantiating and removing fragment
 * lifecycle observers.
 */
class AnalyticsActivityObserver
    (
    val interceptors: List<Interceptor?>,
    val trackFragments: Boolean,
    val logEvents: Boolean
) : Application.ActivityLifecycleCallbacks, Interceptor {
    // Keyed by activity.hashCode(), with at most one observer per activity; entries are removed in
    // detachFragmentObserver.
    val fragmentObservers = LinkedHashMap<Int, AnalyticsFragmentObserver>()
    override fun onEvent(activity: Activity, resumeOrPausingFragment: Fragment?, interceptorEvent: Interceptor.InterceptorEvent) {
        for (interceptor in interceptors) {
            // The !! makes a null entry throw a NullPointerException, so callers must pass no null
            // interceptors.
            interceptor!!.onEvent(activity, resumeOrPausingFragment, interceptorEvent)
        }
    }

    fun attachFragmentObserver(activity: Activity) {
        // The activity qualifies only when it yields screen information whose container id is not
        // -1, trackFragments is true and it is an AppCompatActivity; otherwise the method does
        // nothing.
        val container = getAnalyticsInformation(activity)?.takeIf {
            it.fragmentContainerIdentifier != -1 && trackFragments && activity is AppCompatActivity
        }
        if (container != null) {
            val lastObserver = fragmentObservers[activity.hashCode()]
            // An observer left by an earlier attach, e.g. onActivityCreated followed by
            // onActivityStarted, is unregistered first so its callbacks do not keep firing
            // alongside the new one.
            if (lastObserver != null) {
                lastObserver.activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(lastObserver)
                lastObserver.activity.supportFragmentManager.removeOnBackStackChangedListener(lastObserver)
            }
            val key = activity.hashCode()
            val appCompatActivity = activity as AppCompatActivity
            val value: AnalyticsFragmentObserver = AnalyticsFragmentObserver(
                    appCompatActivity,
                    container.fragmentContainerIdentifier,
                    interceptors,
                logEvents
            )
            appCompatActivity.supportFragmentManager.addOnBackStackChangedListener(value)
            // Seeds lastFragmentCount with the count at attach time, before any listener callback
            // can arrive.
            value.lastFragmentCount = AnalyticsFragmentObserver.countFragments(appCompatActivity)
            // The true flag registers recursively, so lifecycle events of child fragments also
            // reach the observer.
            appCompatActivity.supportFragmentManager.registerFragmentLifecycleCallbacks(value, true)
            fragmentObservers[key] = value
        }
    }

    // Unregisters both listeners and drops the map entry; does nothing when the activity has no
    // observer.
    fun detachFragmentObserver(activity: Activity) {
        val lastObserver = fragmentObservers[activity.hashCode()]
        if (lastObserver != null) {
            lastObserver.activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(lastObserver)
            lastObserver.activity.supportFragmentManager.removeOnBackStackChangedListener(lastObserver)
            fragmentObservers.remove(activity.hashCode())
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        onEvent(activity, null, Interceptor.InterceptorEvent.OnCreated)
        val container = getAnalyticsInformation(activity)
        // Repeats the checks inside attachFragmentObserver, so getAnalyticsInformation, and any
        // prepare() it calls, runs twice on this path.
        val finalContainer = if (container != null && container.fragmentContainerIdentifier != -1
                && trackFragments && activity is AppCompatActivity) container else null
        if (finalContainer != null) {
            attachFragmentObserver(activity)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        onEvent(activity, null, Interceptor.InterceptorEvent.OnDestroyed)
        detachFragmentObserver(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        onEvent(activity, null, Interceptor.InterceptorEvent.OnPaused)
    }

    override fun onActivityResumed(activity: Activity) {
        onEvent(activity, null, Interceptor.InterceptorEvent.OnResumed)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        onEvent(activity, null, Interceptor.InterceptorEvent.OnActivitySaveInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        onEvent(activity, null, Interceptor.InterceptorEvent.OnStarted)
        attachFragmentObserver(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        onEvent(activity, null, Interceptor.InterceptorEvent.OnStopped)
        // Because of the detach here and the reattach in onActivityStarted, fragment changes while
        // the activity is stopped are not tracked.
        detachFragmentObserver(activity)
    }

    companion object {
        /**
         * Reads from the presenter when the activity is a BasePresenterAppCompatActivity with a
         * non-null presenter, otherwise from the activity. An AsyncAnalyticsRetriever takes
         * precedence over the annotation: prepare() runs first, and analyticsEnabled() or
         * fragmentContainerIdentifier() results that are not a Boolean or Int fall back to true or
         * -1. Returns null when neither source is present.
         */
        fun getAnalyticsInformation(activity: Activity): ScreenAnalyticsInformation? {
            var any: Any = activity
            if(activity is BasePresenterAppCompatActivity) {
                any = activity.presenter ?: any
            }
            val loggerAnnotation = any.javaClass.getAnnotation(AnalyticsLoggerAnnotation::class.java)
            var screenInformation: ScreenAnalyticsInformation? = null
            if(any is AsyncAnalyticsRetriever) {
                any.prepare()
                screenInformation = ScreenAnalyticsInformation(
                    any.getScreenName(),
                    any.getAnalyticsExtras(),
                    any.analyticsEnabled() as? Boolean ?: true,
                    any.fragmentContainerIdentifier() as? Int ?: -1)
            } else if (loggerAnnotation != null) {
                screenInformation = ScreenAnalyticsInformation(
                    loggerAnnotation.tag,
                    null,
                    loggerAnnotation.analyticsEnabled,
                    loggerAnnotation.fragmentContainerIdentifier
                )
            }
            return screenInformation
        }
    }
}
