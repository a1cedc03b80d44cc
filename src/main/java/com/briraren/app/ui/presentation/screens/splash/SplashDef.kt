/*
 * Contracts shared by the splash view, presenter and data provider; the presenter exposes its
 * analytics manager and the callbacks for loaded data, failed startup and language attributes.
 */
package com.briraren.app.ui.presentation.screens.splash

import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

class SplashDef {

    interface IView : Base.IView

    interface IPresenter : JetpackPresenter {
        val analyticsManager: AnalyticsManager
        fun setLanguageAttributes()
        fun onDataLoaded()
        fun onInitFailed()
    }

    interface IDataProvider : Base.IDataProvider
}
