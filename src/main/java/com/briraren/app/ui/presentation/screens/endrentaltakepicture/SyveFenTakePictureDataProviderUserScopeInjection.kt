/*
 * Resolves Bookings from the Koin scope "userScope" with qualifier User, creating that scope if it
 * is absent; the take-picture data provider reads it through lazy.
 */
package com.briraren.app.ui.presentation.screens.endrentaltakepicture

import com.briraren.app.core.manager.Bookings

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class SyveFenTakePictureDataProviderUserScopeInjection(private val component: KoinComponent) : () -> Bookings {
    override fun invoke(): Bookings =
        component.getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
}
