/*
 * Resolves the AnalyticsManager from the Koin scope "environmentScope" with qualifier Environment,
 * creating that scope if it is absent; the side-photos presenter uses it as a lazy initializer.
 */
package com.briraren.app.ui.presentation.screens.endrentalsidephotos

import com.briraren.app.core.manager.AnalyticsManager

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class SyveFenSidePhotosPresenterEnvironmentScopeInjection(private val component: KoinComponent) :
    () -> AnalyticsManager {
    override fun invoke(): AnalyticsManager = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
}
