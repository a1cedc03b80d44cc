/*
 * Drives the restart screen. Every back action returns to the key screen, and the screen's
 * coroutines run in the current fragment's lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.restart

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.Fragment
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.presentation.definition.Base

/**
 * The provider is cast to the restart data-provider contract before it reaches the base class, so
 * any other IDataProvider fails with a ClassCastException at construction.
 */
@AnalyticsLoggerAnnotation(tag = "Connection Issues - Kill app")
class KeyConnectivityRestartPresenter(
    provider: Base.IDataProvider,
    view: Base.IView,
) : BasePresenter<KeyConnectivityRestartDef.IDataProvider, Base.IView>(provider as KeyConnectivityRestartDef.IDataProvider, view),
    KeyConnectivityRestartDef.IPresenter {

    /** The screen's coroutines live as long as its fragment. */
    override val coroutineScope: CoroutineScope
        get() = (currentFragment as Fragment).lifecycleScope

    /**
     * Pops the back stack to the entry named by KeyFragment's class name, and returns true to
     * report the event as handled.
     */
    override fun onBackPressed(): Boolean {
        this.popBackStackTo(KeyFragment::class.java.name)
        return true
    }
}
