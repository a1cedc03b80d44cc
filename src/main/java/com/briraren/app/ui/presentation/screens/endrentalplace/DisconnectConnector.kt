/*
 * Turns a Unit result into the car connector's disconnect stream set to subscribe on the IO
 * scheduler; it returns the stream without subscribing to it.
 */
package com.briraren.app.ui.presentation.screens.endrentalplace

import com.briraren.app.core.manager.car.CarConnector

import io.reactivex.schedulers.Schedulers

import kotlin.Unit

private class DisconnectConnector(private val carConnector: CarConnector) : (Unit) -> Any {
    override fun invoke(result: Unit) = carConnector.disconnect().subscribeOn(Schedulers.io())
}
