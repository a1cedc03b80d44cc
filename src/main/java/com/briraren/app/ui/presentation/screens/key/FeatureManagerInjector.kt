/*
 * Each invocation fetches a FeatureManager from the Koin scope environmentScope qualified
 * Environment, creating that scope only when no scope with that id exists yet.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.FeatureManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class FeatureManagerInjector(private val component: KoinComponent) : Function0<FeatureManager> {
override fun invoke(): FeatureManager = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get(
        qualifier = null,
        clazz = FeatureManager::class,
        parameters = null
)}
