/*
 * Resolves the CheckInOutManager from the Koin scope with id "environmentScope" and qualifier
 * Environment, creating that scope first if none exists yet.
 */
package com.briraren.app.ui.presentation.screens.endrentalsidephotos

import com.briraren.app.core.manager.CheckInOutManager

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class SyveFenSidePhotosDataProviderEnvironmentScopeInjection(private val component: KoinComponent) :
    () -> CheckInOutManager {
    /**
     * Each call repeats the lookup, so it runs once only when wrapped in lazy.
     */
    override fun invoke(): CheckInOutManager = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
}
