/*
 * Supplies an AsyncImageManager on each call by resolving it from the Koin scope with id
 * userScope, creating that scope under the User qualifier if it is absent.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.AsyncImageManager

import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

internal class AsyncImageManagerInjector(private val component: KoinComponent) : () -> AsyncImageManager {
    override fun invoke(): AsyncImageManager =
        component.getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>()
}
