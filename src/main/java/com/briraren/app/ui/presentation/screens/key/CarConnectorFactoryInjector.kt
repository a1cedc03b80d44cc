/*
 * Supplies a CarConnectorFactory from the Koin scope environmentScope qualified Environment; the
 * first call creates the scope and later calls with the same id reuse it.
 */
package com.briraren.app.ui.presentation.screens.key

import com.briraren.app.core.manager.car.CarConnectorFactory
import org.koin.core.component.KoinComponent
import org.koin.core.qualifier.named

class CarConnectorFactoryInjector(private val component: KoinComponent) : Function0<CarConnectorFactory> {
override fun invoke(): CarConnectorFactory = component.getKoin().getOrCreateScope("environmentScope", named("Environment")).get(
        qualifier = null,
        clazz = CarConnectorFactory::class,
        parameters = null
)}
