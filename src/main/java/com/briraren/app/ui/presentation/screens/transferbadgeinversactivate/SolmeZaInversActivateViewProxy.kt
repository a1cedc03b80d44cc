package com.briraren.app.ui.presentation.screens.transferbadgeinversactivate

import android.animation.ObjectAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.databinding.FragmentSolmeZaInversActivateBinding
import com.briraren.app.ui.view.runWhileAttached
import com.briraren.presentation.viewproxy.BaseViewProxy

class SolmeZaInversActivateViewProxy(viewBinding: FragmentSolmeZaInversActivateBinding) :
    BaseViewProxy<SolmeZaInversActivatePresenter>(viewBinding) {

    init {
        // Returning true marks the menu click as handled.
        viewBinding.matToolbar.setOnMenuItemClickListener {
            presenter.onHelpClicked()
            true
        }

        viewBinding.button.setOnClickListener { presenter.isSyveFenVerifyPictures() }

        // Up-and-down motion of the card image while it is on screen
        with(viewBinding.cardImageview) {
            // With a single value, the animation runs from the current translationY to the result
            // of dpToPx(50).
            val animator = ObjectAnimator.ofFloat(
                this,
                "translationY",
                *floatArrayOf(AndroidUtil.dpToPx(50))
            )
            animator.duration = 1000
            animator.repeatCount = ObjectAnimator.INFINITE
            // REVERSE with INFINITE repeats gives 1000 ms out and 1000 ms back, a 2000 ms cycle
            // while the card is on screen.
            animator.repeatMode = ObjectAnimator.REVERSE
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.start()
            runWhileAttached(animator)
        }

    }
}
