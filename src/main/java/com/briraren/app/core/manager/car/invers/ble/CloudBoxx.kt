/*
 * Holds a qnr string paired with an integer signal strength, with data-class equality and copy.
 */
package com.briraren.app.core.manager.car.invers.ble

data class CloudBoxx(
    val qnr: String,
    val signalStrength: Int
)
