/*
 * Returns the FeatureManager on each call from the Koin scope with id environmentScope and
 * qualifier Environment, creating that scope only if it does not exist yet.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.manager.FeatureManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class BookingDetailPresenterFeatureManagerProvider(private val component: KoinComponent) :
    () -> FeatureManager {
    override fun invoke(): FeatureManager {
        return component.getKoin().getOrCreateScope(
            "environmentScope", named("Environment")
        ).get<FeatureManager>()
    }
}
