/*
 * Resolves Bookings from the Koin scope userScope, created with the User qualifier if absent, on
 * each invocation.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.Bookings
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class UserBookingsProvider(
    private val component: KoinComponent,
) : () -> Bookings {
    override fun invoke() = component.getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
}
