/*
 * Restarts the given AnimatorSet each time an animation it observes ends, so the set loops. The
 * cancel, repeat and start callbacks do nothing.
 */
package com.briraren.app.ui.presentation.screens.transfertbadgeinverslights

import android.animation.Animator
import android.animation.AnimatorSet

class AnimatorRestartListener(
    val set: AnimatorSet
) : Animator.AnimatorListener {

    override fun onAnimationEnd(animator: Animator) {
        set.start()
    }

    override fun onAnimationCancel(animator: Animator) {
        // Nothing to do
    }

    override fun onAnimationRepeat(animator: Animator) {
        // Nothing to do
    }

    override fun onAnimationStart(animator: Animator) {
        // Nothing to do
    }
}
