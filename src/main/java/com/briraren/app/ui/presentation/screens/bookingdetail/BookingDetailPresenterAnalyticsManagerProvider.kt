/*
 * Returns the AnalyticsManager on each call from the Koin scope with id environmentScope and
 * qualifier Environment, creating that scope only if it does not exist yet.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.manager.AnalyticsManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class BookingDetailPresenterAnalyticsManagerProvider(private val component: KoinComponent) :
    () -> AnalyticsManager {
    override fun invoke(): AnalyticsManager {
        return component.getKoin().getOrCreateScope(
            "environmentScope", named("Environment")
        ).get<AnalyticsManager>()
    }
}
