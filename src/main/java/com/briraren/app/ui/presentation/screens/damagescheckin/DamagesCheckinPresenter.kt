/*
 * Presenter for the check-in damages popin, tagged for analytics as "Key Checkin Modal", whose
 * only behaviour is closing the screen on back press.
 */
package com.briraren.app.ui.presentation.screens.damagescheckin

import com.briraren.presentation.definition.Base

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

@AnalyticsLoggerAnnotation(tag = "Key Checkin Modal")
class DamagesCheckinPresenter(provider: DamagesCheckinDataProvider, view: DamagesCheckinViewProxy) : BasePresenter<Base.IDataProvider, Base.IView>(provider, view), DamagesCheckinDef.IPresenter {
    /** Closes this screen. */
    override fun onBackPressed(): Boolean {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
        // Reports the press as handled even when activity is not a FragmentActivity and nothing
        // was popped.
        return true
    }
}
