/*
 * Supplies FeatureManager on demand from the environmentScope Koin scope, looked up on every call
 * rather than captured at construction.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.FeatureManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class EnvironmentFeatureManagerProvider(
    private val component: KoinComponent,
) : () -> FeatureManager {
    override fun invoke() = component.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<FeatureManager>()
}
