/*
 * Handles the three consent choices. Each one logs an analytics event, forwards the choice to the
 * data provider and closes the screen with a back press. The analytics manager is resolved lazily
 * from a Koin scope, which is created the first time it is needed.
 */
package com.briraren.app.ui.presentation.screens.carposition

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import org.koin.core.qualifier.StringQualifier

/**
 * This is the presenter for the car position screen.
 */
@AnalyticsLoggerAnnotation(tag = "Key Vehicle Documents")
class CarPositionPresenter(provider: CarPositionDef.IDataProvider,
                           view: CarPositionDef.IView) :
        BasePresenter<CarPositionDef.IDataProvider, CarPositionDef.IView>(provider, view),
        CarPositionDef.IPresenter {

    // the analytics manager lives in the shared environment scope
    private val analytics: AnalyticsManager by lazy {
        // Runs only on the first logged event; if the environmentScope scope does not exist yet,
        // it is created here.
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }

    override fun onFindCarYes() {
        analytics.logEvent(AnalyticsEvent("Find my car Yes", "Find_my_car_Yes"))
        provider.allowBookingLocation()
        // Throws if the presenter is no longer attached to an activity, after the choice has
        // already been saved.
        activity!!.onBackPressed() // close the screen
    }

    override fun onFindCarNo() {
        analytics.logEvent(AnalyticsEvent("Find my car No", "Find_my_car_No"))
        // Unlike the other two choices, closing is requested before the deny is written. The safe
        // call skips closing when no activity is attached, but the deny is still saved.
        activity?.onBackPressed()
        provider.denyBookingLocation()
    }

    override fun onFindCarYesForever() {
        analytics.logEvent(AnalyticsEvent("Find my car Yes Forever", "Find_my_car_Yes_Forever"))
        provider.allowAllLocation()
        activity!!.onBackPressed() // close the screen
    }
}
