/*
 * Supplier that, on each call, fetches the CarConnectorFactory from the Koin scope with id
 * environmentScope, creating that scope on first use.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import com.briraren.app.core.manager.car.CarConnectorFactory
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class EnvironmentCarConnectorFactoryProvider(
    private val component: KoinComponent,
) : () -> CarConnectorFactory {
    override fun invoke() = component.getKoin().getOrCreateScope("environmentScope", named("Environment"))
        .get<CarConnectorFactory>()
}
