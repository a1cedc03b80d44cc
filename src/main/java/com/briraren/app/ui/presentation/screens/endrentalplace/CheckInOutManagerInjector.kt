/*
 * Supplies a CheckInOutManager on each call from the Koin scope environmentScope, creating it
 * under the Environment qualifier when it is absent.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.CheckInOutManager

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

internal class CheckInOutManagerInjector(private val component: KoinComponent) : () -> CheckInOutManager {
    override fun invoke() =
        component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CheckInOutManager>()
}
