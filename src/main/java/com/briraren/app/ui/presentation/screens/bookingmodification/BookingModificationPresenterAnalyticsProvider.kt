/*
 * On each call, supplies an AnalyticsManager looked up in the Koin scope "environmentScope" with
 * the Environment qualifier, creating that scope on first use.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.core.manager.AnalyticsManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class BookingModificationPresenterAnalyticsProvider(
    private val component: KoinComponent
) : () -> AnalyticsManager {
    override fun invoke(): AnalyticsManager =
        component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
}
