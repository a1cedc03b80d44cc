/*
 * Each call returns the SearchManager held by the environmentScope Koin scope, opening that scope
 * first if it is not open yet.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.SearchManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class EnvironmentSearchManagerProvider(
    private val component: KoinComponent,
) : () -> SearchManager {
    override fun invoke() = component.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<SearchManager>()
}
