/*
 * Presents the splash screen, keeping its binding for the presenter and wiring the retry button to
 * one listener that either starts the immediate Play update or relaunches startup.
 */
package com.briraren.app.ui.presentation.screens.splash

import android.view.View
import com.briraren.app.databinding.ActivitySplashBinding
import com.google.android.play.core.install.model.AppUpdateType
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * Defines the [SplashViewProxy] class. It presents the splash screen.
 */
internal class SplashViewProxy(viewBinding: ActivitySplashBinding) :
        BaseViewProxy<SplashDef.IPresenter>(viewBinding), SplashDef.IView {

    val binding: ActivitySplashBinding = viewBinding

    /** Starts the store update when an update is required, otherwise launches the startup again. */
    private val actionClickCallback = View.OnClickListener {
        val presenter = presenter as SplashPresenter
        // Hidden first so a relaunch cannot be triggered twice; the update branch shows it again
        // because the update stays required.
        binding.retryButton.visibility = View.GONE
        // The update message is visible only after runIfNoForcedUpdate found a forced update, so
        // its visibility selects the branch.
        if (binding.updateMessage.visibility == View.VISIBLE) {
            binding.retryButton.visibility = View.VISIBLE
            presenter.appUpdateInfo?.let {
                // Request code 123 is checked in SplashPresenter.onActivityResult; the activity
                // non-null assertion throws if the presenter has none.
                presenter.appUpdateManager.startUpdateFlowForResult(it, AppUpdateType.IMMEDIATE, presenter.activity!!, 123)
            }
        } else {
            (presenter.dataProvider as SplashDataProvider).launch()
        }
    }

    init {
        with(viewBinding) {
            retryButton.setOnClickListener(actionClickCallback)
        }
    }
}
