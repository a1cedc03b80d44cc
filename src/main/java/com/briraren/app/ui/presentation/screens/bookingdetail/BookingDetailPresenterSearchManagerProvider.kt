/*
 * Returns the SearchManager on each call from the Koin scope with id environmentScope and
 * qualifier Environment, creating that scope only if it does not exist yet.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail

import com.briraren.app.core.manager.SearchManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class BookingDetailPresenterSearchManagerProvider(private val component: KoinComponent) :
    () -> SearchManager {
    override fun invoke(): SearchManager {
        return component.getKoin().getOrCreateScope(
            "environmentScope", named("Environment")
        ).get<SearchManager>()
    }
}
