/*
 * Supplies the add-promo-code presenter with the bookings store and the network, device and
 * car-connector services it needs. Each one is resolved from a Koin scope on first access.
 * Bookings comes from the "userScope" scope, and the other three come from "environmentScope".
 * Each scope is created if it does not exist yet.
 */
package com.briraren.app.ui.presentation.screens.addpromocode

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class AddPromoCodeDataProvider :
    BaseDataProvider<AddPromoCodeDef.IPresenter>(), AddPromoCodeDef.IDataProvider {
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
}
