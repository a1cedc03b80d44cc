/*
 * Counts resumed activities and keeps Intercom's bottom padding in line with the bottom navigation
 * bar. Only activity-level events (no fragment) move the counter. Every resume event, for an
 * activity or a fragment, resets the padding. It uses the bar height for a BottomBarable fragment
 * shown in a ContainerActivity, and 0 in all other cases.
 */
package com.briraren.app.core.manager

import android.app.Activity
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.flow.MutableStateFlow

class VirtuoLifecycleInterceptor : Interceptor {
    private val resumedCount = MutableStateFlow(0)

    override fun onEvent(
        activity: Activity,
        fragment: Fragment?,
        event: Interceptor.InterceptorEvent
    ) {
        // The count is right only if resumes and pauses come in pairs; for example, two activities
        // resumed and then one paused leaves 1.
        if (fragment == null) {
            if (event == Interceptor.InterceptorEvent.OnResumed) resumedCount.value++
            else if (event == Interceptor.InterceptorEvent.OnPaused) resumedCount.value--
        }

        if (event == Interceptor.InterceptorEvent.OnResumed) {
            val bottomNavHeight = if (fragment != null) {
                if (fragment is BottomBarable) {
                    (activity as? ContainerActivity)?.getBottomNavigationView()?.doOnLayout {
                        Intercom.client().setBottomPadding(it.height)
                    }
                    (activity as? ContainerActivity)?.getBottomNavigationView()?.height ?: 0
                } else {
                    0
                }
            } else {
                0
            }

            Intercom.client().setBottomPadding(bottomNavHeight)
        }
    }

    /**
     * True while at least one activity has been resumed and not yet paused.
     */
    fun isAnyActivityResumed(): Boolean {
        return resumedCount.value > 0
    }
}
