/*
 * Position and fix values as plain numbers, none nullable or range-checked.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

data class Gps1(val latitude: Float, val longitude: Float, val timestamp: Int, val speed: Short, val hdop: Short, val quality: Byte, val satellites: Byte)
