/*
 * Resolves dependencies from Koin: the bus from the root scope, both managers from one environment
 * scope.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking.withbookingheader

import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.SearchManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

internal fun KoinComponent.injectRxBus(): RxBus = getKoin().get()

/**
 * Creates the scope on first call; later calls, including the analytics getter's, reuse it by id.
 */
internal fun KoinComponent.injectSearchManager(): SearchManager = getKoin()
    .getOrCreateScope("environmentScope", named("Environment"))
    .get()

internal fun KoinComponent.injectAnalyticsManager(): AnalyticsManager = getKoin()
    .getOrCreateScope("environmentScope", named("Environment"))
    .get()
