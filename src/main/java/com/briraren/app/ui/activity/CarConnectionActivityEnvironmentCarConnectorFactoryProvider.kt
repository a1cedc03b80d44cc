/*
 * Supplies a CarConnectorFactory from Koin's "environmentScope" scope, which getOrCreateScope
 * creates under the Environment qualifier if it does not exist yet.
 */
package com.briraren.app.ui.activity

import com.briraren.app.core.manager.car.CarConnectorFactory
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent

private class CarConnectionActivityEnvironmentCarConnectorFactoryProvider : () -> CarConnectorFactory {
    override fun invoke(): CarConnectorFactory =
        KoinJavaComponent.getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
}
