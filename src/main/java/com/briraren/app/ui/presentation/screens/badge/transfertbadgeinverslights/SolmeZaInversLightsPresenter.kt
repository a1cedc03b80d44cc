/*
 * Drives the lights screen: on construction it colors the view from the doors-locked flag and
 * starts blinking, and a back press moves forward instead of back, to the accident screen or the
 * key screen.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgeinverslights

import com.briraren.app.ui.presentation.screens.transfertbadgeinverslights.SolmeZaInversLightsViewProxy
import com.briraren.presentation.definition.Base
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.accident.AccidentFragment
import com.briraren.app.ui.presentation.screens.key.KeyFragment

@AnalyticsLoggerAnnotation(tag = "Transfer Detail Info - Light")
class SolmeZaInversLightsPresenter(
    provider: SolmeZaInversLightsDataProvider,
    view: SolmeZaInversLightsViewProxy,
    val isAccident: Boolean
)
    : BasePresenter<Base.IDataProvider, Base.IView>(provider, view)
    , SolmeZaInversLightsDef.IPresenter {

    init {
        // Locked doors give green and unlocked give red; the color is assigned before blink is
        // called.
        view.color = if (provider.doorsLocked) SolmeZaInversLightsViewProxy.Color.Green else SolmeZaInversLightsViewProxy.Color.Red
        view.blink()
    }

    /**
     * Returning true marks the back press as consumed, so the default back navigation does not
     * also run.
     */
    override fun onBackPressed(): Boolean {
        navigateNext()
        return true
    }

    fun navigateNext() {
        // The accident path pushes AccidentFragment and drops the current fragment from the stack;
        // the other path opens KeyFragment, and the !! throws if the presenter has no activity at
        // that moment.
        if(isAccident) {
            pushFragment(AccidentFragment(), excludeCurrentFragment = true)
        } else {
            navigation.FragmentNavigator.openFragment(KeyFragment::class.java, "getName(...)", activity!! as ContainerActivity)
        }
    }
}
