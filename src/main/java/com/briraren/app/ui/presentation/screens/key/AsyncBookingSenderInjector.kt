/*
 * Each time it is invoked, it resolves an AsyncBookingSender from the Koin scope with id userScope
 * and qualifier User, creating that scope if it is absent.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.AsyncBookingSender
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class AsyncBookingSenderInjector(private val component: KoinComponent) : Function0<AsyncBookingSender> {
override fun invoke(): AsyncBookingSender = component.getKoin().getOrCreateScope("userScope", named("User")).get(
        qualifier = null,
        clazz = AsyncBookingSender::class,
        parameters = null
)}
