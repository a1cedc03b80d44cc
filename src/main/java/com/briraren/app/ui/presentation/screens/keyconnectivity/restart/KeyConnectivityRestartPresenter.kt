package com.briraren.app.ui.presentation.screens.keyconnectivity.restart

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.key.KeyFragment
import com.briraren.presentation.definition.Base

@AnalyticsLoggerAnnotation(tag = "Connection Issues - Kill app")
class KeyConnectivityRestartPresenter(
    provider: Base.IDataProvider,
    view: Base.IView,
) : BasePresenter<KeyConnectivityRestartDef.IDataProvider, Base.IView>(provider, view),
    KeyConnectivityRestartDef.IPresenter {

    /**
     * Always consumes back. It unwinds the stack to the key screen rather than the previous entry,
     * so the started screen is never revisited.
     */
    override fun onBackPressed(): Boolean {
        this.popBackStackTo(KeyFragment::class.java.name)
        return true
    }
}
