/*
 * Returns an AnalyticsManager each time it is invoked. Because it extends the function type, it
 * can be passed wherever a plain lambda is expected.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.AnalyticsManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

interface ConfirmBookingPresenterAnalyticsManagerInjector :
    () -> AnalyticsManager {

    class Default internal constructor(private val component: KoinComponent) :
        ConfirmBookingPresenterAnalyticsManagerInjector {
        override operator fun invoke(): AnalyticsManager {
            // Looks up the scope by the id environmentScope with the Environment qualifier,
            // creating it if it does not exist yet, so later calls reuse the same scope.
            return component.getKoin().getOrCreateScope(
                "environmentScope",
                named("Environment")
            ).get()
        }
    }
}
