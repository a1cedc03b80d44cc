/*
 * Decides where the DCAR lights screen leads next. The back press, the toolbar and the
 * call-to-action all end in navigateNext, which branches on the isAccident flag the fragment
 * passes in.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgedcarlights

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentFragment
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import navigation.FragmentNavigator

@AnalyticsLoggerAnnotation(tag = "Transfer Detail Info - Light")
class SolmeZaDCARLightsPresenter(
    dataProvider: SolmeZaDCARLightsDataProvider,
    viewProxy: SolmeZaDCARLightsViewProxy,
    val isAccident: Boolean
) : BasePresenter<SolmeZaDCARLightsDataProvider, SolmeZaDCARLightsViewProxy>(
    dataProvider, viewProxy
), SolmeZaDCARLightsDef.IPresenter {

    /**
     * Back moves forward instead of going back; returning true reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        navigateNext()
        return true
    }

    /**
     * With isAccident true it swaps in a new AccidentFragment; otherwise it opens the key screen.
     */
    fun navigateNext() {
        if (isAccident) {
            // if the screen was opened from the accident flow, go back to it
            replaceFragment(AccidentFragment(), false, true)
        } else {
            // The !! throws if the presenter has no activity at the time of the call.
            FragmentNavigator.openFragment(
                KeyFragment::class.java,
                "getName(...)",
                activity!! as ContainerActivity
            )
        }
    }
}
