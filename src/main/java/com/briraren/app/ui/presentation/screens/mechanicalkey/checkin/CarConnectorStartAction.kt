/*
 * Function object that ignores its Unit argument and returns whatever carConnector.enableStart()
 * gives back.
 */
package com.briraren.app.ui.presentation.screens.mechanicalkey.checkin

import com.briraren.app.core.manager.car.CarConnector

@Suppress("unused")
private class CarConnectorStartAction(
    val carConnector: CarConnector
) : Function1<Unit, Any?> {
    override fun invoke(p1: Unit): Any? {
        return carConnector.enableStart()
    }
}
