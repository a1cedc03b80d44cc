/*
 * Supplies an AsyncBookingSender on each call by resolving it from the Koin scope with id
 * userScope, creating that scope under the User qualifier if it is absent.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.AsyncBookingSender

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

internal class AsyncBookingSenderInjector(private val component: KoinComponent) : () -> AsyncBookingSender {
    override fun invoke(): AsyncBookingSender =
        component.getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
}
