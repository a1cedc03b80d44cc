/*
 * Returns an AnalyticsManager on each call, resolved from the Koin scope with id environmentScope,
 * which is created on first use.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.manager.AnalyticsManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class AnalyticsManagerProvider(private val component: KoinComponent) : () -> AnalyticsManager {

    override fun invoke(): AnalyticsManager = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
}
