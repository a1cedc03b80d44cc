/*
 * Forwards fragment lifecycle callbacks and back stack changes to analytics. Resumes and pauses of
 * fragments in the watched container go to each non-null interceptor, together with the activity.
 * Each back stack change refreshes the stored fragment count. The companion finds a fragment's
 * screen analytics information. It asks an AsyncAnalyticsRetriever presenter or fragment first and
 * falls back to the class annotation.
 */
package com.briraren.app.core.manager

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.briraren.app.ui.fragment.VirtuoFragment

/**
 * Follows the fragments shown in one container of an activity and passes their resume / pause
 * to the interceptors.
 */
class AnalyticsFragmentObserver(
    val activity: AppCompatActivity,
    val containerId: Int,
    val interceptors: List<Interceptor?>,
    val logEvents: Boolean
) : FragmentManager.FragmentLifecycleCallbacks(), FragmentManager.OnBackStackChangedListener {

    /**
     * Number of fragments held by the activity's support fragment manager after the latest back
     * stack change; it starts at 0.
     */
    var lastFragmentCount: Int = 0

    /**
     * A containerId of -1 watches every fragment, whatever container it sits in.
     */
    private fun inContainer(fragment: Fragment) = containerId == -1 || fragment.id == containerId

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (inContainer(f)) dispatch(f, Interceptor.InterceptorEvent.OnResumed)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        if (inContainer(f)) dispatch(f, Interceptor.InterceptorEvent.OnPaused)
    }

    override fun onBackStackChanged() {
        lastFragmentCount = countFragments(activity)
    }

    private fun dispatch(fragment: Fragment, event: Interceptor.InterceptorEvent) {
        // Null entries in the list are skipped; the others receive the event in list order.
        for (interceptor in interceptors) interceptor?.onEvent(activity, fragment, event)
    }

    companion object {
        fun countFragments(activity: AppCompatActivity): Int = activity.supportFragmentManager.fragments.size

        /** The presenter of a fragment gives its analytics information, as for activities. */
        fun getAnalyticsInformation(fragment: Fragment): ScreenAnalyticsInformation? {
            // A VirtuoFragment is asked through its presenter; any other fragment, or a
            // VirtuoFragment whose presenter is null, is asked directly.
            val any: Any = (fragment as? VirtuoFragment)?.presenter ?: fragment
            if (any is AsyncAnalyticsRetriever) {
                // prepare() runs before the screen name and extras are read from the retriever.
                any.prepare()
                // A non-Boolean enabled answer counts as enabled, and a non-Int container answer
                // becomes -1.
                return ScreenAnalyticsInformation(any.getScreenName(), any.getAnalyticsExtras(),
                    any.analyticsEnabled() as? Boolean ?: true, any.fragmentContainerIdentifier() as? Int ?: -1)
            }
            // With neither a retriever nor the annotation, the result is null.
            val annotation = any.javaClass.getAnnotation(AnalyticsLoggerAnnotation::class.java) ?: return null
            return ScreenAnalyticsInformation(annotation.tag, null, annotation.analyticsEnabled, annotation.fragmentContainerIdentifier)
        }
    }
}
