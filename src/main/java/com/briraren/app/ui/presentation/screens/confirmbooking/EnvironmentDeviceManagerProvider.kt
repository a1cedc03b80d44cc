/*
 * Each invocation resolves DeviceManager from the Koin scope environmentScope, which is created
 * under the Environment qualifier if it does not exist yet.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.DeviceManager
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class EnvironmentDeviceManagerProvider(
    private val component: KoinComponent,
) : () -> DeviceManager {
    override fun invoke() = component.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<DeviceManager>()
}
