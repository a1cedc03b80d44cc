package com.briraren.app.ui.presentation.screens.transfertbadgedcarlights

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.briraren.app.databinding.FragmentSolmeZaDcarLightsBinding
import com.briraren.app.ui.view.runWhileAttached
import com.briraren.presentation.viewproxy.BaseViewProxy

class SolmeZaDCARLightsViewProxy(
    viewBinding: FragmentSolmeZaDcarLightsBinding
) : BaseViewProxy<SolmeZaDCARLightsPresenter>(viewBinding) {

    init {
        // Returns false when no presenter is attached, leaving the menu click unconsumed.
        viewBinding.matToolbar.setOnMenuItemClickListener { presenter?.onHelpClicked() ?: false }
        viewBinding.cta.setOnClickListener { presenter?.isSyveFenVerifyPictures() }
        // Fades lightImageview to alpha 0 over 250 ms, then back over 250 ms, looping while it is on
        // screen. One blink cycle is 500 ms. The 500 ms start delay applies only before the first fade.
        val animator = ObjectAnimator.ofFloat(viewBinding.lightImageview, "alpha", 0f).apply {
            startDelay = 500
            duration = 250
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = AccelerateDecelerateInterpolator()
        }
        animator.start()
        viewBinding.lightImageview.runWhileAttached(animator)
    }
}
