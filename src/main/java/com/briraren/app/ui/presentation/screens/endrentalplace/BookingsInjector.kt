/*
 * Supplies Bookings on each call from the Koin scope userScope, which is created under the User
 * qualifier when it is absent.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.Bookings

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

internal class BookingsInjector(private val component: KoinComponent) : () -> Bookings {
    override fun invoke(): Bookings = component.getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
}
