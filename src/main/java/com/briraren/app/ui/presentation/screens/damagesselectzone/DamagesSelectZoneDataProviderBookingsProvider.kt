/*
 * Lazy initializer that returns Bookings from the userScope Koin scope, which is opened under the
 * User qualifier if absent.
 */
package com.briraren.app.ui.presentation.screens.damagesselectzone

import com.briraren.app.core.manager.Bookings
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class DamagesSelectZoneDataProviderBookingsProvider(private val component: KoinComponent) :
    () -> Bookings {
    override fun invoke(): Bookings =
        component.getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
}
