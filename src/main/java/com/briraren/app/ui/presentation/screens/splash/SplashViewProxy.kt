package com.briraren.app.ui.presentation.screens.splash

import com.briraren.app.databinding.ActivitySplashBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * Defines the [SplashViewProxy] class. It presents the splash screen.
 */
internal class SplashViewProxy(viewBinding: ActivitySplashBinding) :
        BaseViewProxy<SplashDef.IPresenter>(viewBinding), SplashDef.IView {

    val binding: ActivitySplashBinding = viewBinding

    init {
        with(viewBinding) {
            // The same button serves as retry and as the update prompt, so both cases reach the
            // shared action callback.
            retryButton.setOnClickListener(actionClickCallback)
        }
    }
}
