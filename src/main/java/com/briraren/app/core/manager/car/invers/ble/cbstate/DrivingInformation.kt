/*
 * Three numeric driving values, none nullable and none checked on construction.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

data class DrivingInformation(val fuelLevel: Short, val speedInHectometers: Int, val totalMileage: Int)
