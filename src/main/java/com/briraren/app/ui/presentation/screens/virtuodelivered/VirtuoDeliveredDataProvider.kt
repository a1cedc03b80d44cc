/*
 * Data provider for the delivered screen, exposing Locations taken from the shared environment
 * Koin scope.
 */
package com.briraren.app.ui.presentation.screens.virtuodelivered

import com.briraren.app.core.manager.Locations
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class VirtuoDeliveredDataProvider : BaseDataProvider<VirtuoDeliveredDef.IPresenter>() {
    // Resolved from the "environmentScope" Koin scope
    val locations: Locations by lazy {
        // The lookup runs on first access only. getOrCreateScope reuses the scope with id
        // environmentScope, or creates it with the Environment qualifier.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
}
