/*
 * Each invocation fetches a DeviceManager from the Koin scope environmentScope qualified
 * Environment, creating that scope only when no scope with this id exists.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.DeviceManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class DeviceManagerInjector(private val component: KoinComponent) : Function0<DeviceManager> {
override fun invoke(): DeviceManager = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get(
        qualifier = null,
        clazz = DeviceManager::class,
        parameters = null
)}
