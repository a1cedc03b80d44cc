/*
 * Returns a FeatureManager on each call, resolved from the Koin scope with id environmentScope,
 * which is created on first use.
 */
package com.briraren.app.ui.presentation.screens.quanorel

import com.briraren.app.core.manager.FeatureManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class FeatureManagerProvider(private val component: KoinComponent) : () -> FeatureManager {

    override fun invoke(): FeatureManager = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
}
