/*
 * Decides where the ACCM lights screen leads next. The back press and the view's controls all
 * funnel into navigateNext, which uses the isAccident flag passed in by the fragment to pick a
 * destination.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgeaccmlights

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentFragment
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import navigation.FragmentNavigator

@AnalyticsLoggerAnnotation(tag = "Transfer Detail Info - Light")
class SolmeZaACCMLightsPresenter(
    dataProvider: SolmeZaACCMLightsDataProvider,
    viewProxy: SolmeZaACCMLightsViewProxy,
    val isAccident: Boolean
) : BasePresenter<SolmeZaACCMLightsDataProvider, SolmeZaACCMLightsViewProxy>(
    dataProvider, viewProxy
), SolmeZaACCMLightsDef.IPresenter {

    /**
     * Handles back by moving forward rather than going back, and returns true to report the press
     * as handled.
     */
    override fun onBackPressed(): Boolean {
        navigateNext()
        return true
    }

    /**
     * With isAccident true it replaces this screen with a new AccidentFragment; otherwise it opens
     * the key screen.
     */
    fun navigateNext() {
        if (isAccident) {
            // if the screen was opened from the accident flow, go back to it
            replaceFragment(AccidentFragment(), false, true)
        } else {
            // The !! throws if the presenter has no activity when this runs.
            FragmentNavigator.openFragment(
                KeyFragment::class.java,
                "getName(...)",
                activity!! as ContainerActivity
            )
        }
    }
}
