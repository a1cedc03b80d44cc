/*
 * Resolves Bookings from the Koin scope with id "userScope" and qualifier User, creating that
 * scope first when it is absent; the side-photos data provider passes it to lazy.
 */
package com.briraren.app.ui.presentation.screens.endrentalsidephotos

import com.briraren.app.core.manager.Bookings

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class SyveFenSidePhotosDataProviderUserScopeInjection(private val component: KoinComponent) : () -> Bookings {
    override fun invoke(): Bookings =
        component.getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
}
