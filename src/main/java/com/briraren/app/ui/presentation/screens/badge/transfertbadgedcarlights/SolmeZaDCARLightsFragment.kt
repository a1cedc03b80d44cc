/*
 * Builds the DCAR lights screen's presenter and does the view wiring itself, since its view proxy
 * adds no behaviour. Toolbar menu clicks and call-to-action clicks both go to the presenter's
 * navigateNext. The light image blinks through an endless alpha animation tied to the image's
 * attachment. The accident flag read from the arguments decides where navigateNext leads.
 */
package com.briraren.app.ui.presentation.screens.badge.transfertbadgedcarlights

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.briraren.app.R
import com.briraren.app.core.util.readBoolean
import com.briraren.app.databinding.FragmentSolmeZaDcarLightsBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.view.runWhileAttached

class SolmeZaDCARLightsFragment : BaseFragment() {

    override val layoutId: Int get() = R.layout.fragment_transfer_badge_dcar_lights

    fun isBackable() = true

    override fun createPresenter(view: View): BasePresenter<*, *> {

        val dataProvider = SolmeZaDCARLightsDataProvider()
        val viewBinding = FragmentSolmeZaDcarLightsBinding.bind(view)
        val viewProxy = SolmeZaDCARLightsViewProxy(viewBinding)

        // viewProxy.presenter is read only when a click arrives; the cast throws if it is null or
        // not a SolmeZaDCARLightsPresenter.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            (viewProxy.presenter as SolmeZaDCARLightsPresenter).navigateNext()
            // Any menu item moves on, and true marks the click consumed.
            true
        }

        viewBinding.cta.setOnClickListener {
            (viewProxy.presenter as SolmeZaDCARLightsPresenter).navigateNext()
        }

        // Blink the light while it is on screen
        val lightAnimation =
            ObjectAnimator.ofFloat(viewBinding.lightImageview, "alpha", 0f)
        // Waits 500 ms, then fades alpha to 0 over 250 ms and reverses, so each blink cycle is 500
        // ms and stops when the light leaves the screen.
        lightAnimation.startDelay = 500L
        lightAnimation.duration = 250
        lightAnimation.repeatCount = ObjectAnimator.INFINITE
        lightAnimation.repeatMode = ObjectAnimator.REVERSE
        lightAnimation.interpolator = AccelerateDecelerateInterpolator()
        // Started right away; runWhileAttached then ties this same animator to the image's attach
        // state.
        lightAnimation.start()
        viewBinding.lightImageview.runWhileAttached(lightAnimation)

        // A missing argument gives false, which sends navigateNext to the key screen.
        val isAccident = arguments.readBoolean("param_is_accident", false)

        return SolmeZaDCARLightsPresenter(dataProvider, viewProxy, isAccident)
    }
}
