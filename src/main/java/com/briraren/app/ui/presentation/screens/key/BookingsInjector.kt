/*
 * Each invocation looks up Bookings in the Koin scope userScope qualified User, reusing that scope
 * when it exists and creating it otherwise.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.Bookings
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class BookingsInjector(private val component: KoinComponent) : Function0<Bookings> {
override fun invoke(): Bookings = component.getKoin().getOrCreateScope("userScope", named("User")).get(
        qualifier = null,
        clazz = Bookings::class,
        parameters = null
)}
