/*
 * Returns a SearchManager on each call, resolved from the same Koin scope the analytics injector
 * uses: id environmentScope, qualifier Environment. That scope is created on the first call if it
 * does not exist yet.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.SearchManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

interface ConfirmBookingPresenterSearchManagerInjector : () -> SearchManager {

    class Default internal constructor(private val component: KoinComponent) :
        ConfirmBookingPresenterSearchManagerInjector {
        override operator fun invoke(): SearchManager {
            return component.getKoin().getOrCreateScope(
                "environmentScope",
                named("Environment")
            ).get()
        }
    }
}
