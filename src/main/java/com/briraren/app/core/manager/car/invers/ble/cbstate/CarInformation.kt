/*
 * Groups five parts of car state, each nullable so any can be missing.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

data class CarInformation(val drivingInformation: DrivingInformation?, val status1: Status1?, val gps1: Gps1?, val cardMonitoring: CardMonitoring?, val modemStatus: ModemStatus?)
