/*
 * Function object that reveals the retry button on the presenter's splash view; the view must be a
 * SplashViewProxy or the cast throws.
 */
package com.briraren.app.ui.presentation.screens.splash

import android.view.View

internal class SplashInitFailedAction(
    private val presenter: SplashPresenter
) : () -> Unit {
    override fun invoke() {
        val viewBinding = (presenter.view as SplashViewProxy).binding
        viewBinding.retryButton.visibility = View.VISIBLE
    }
}
