/*
 * Top-level state whose defaults are holders with every field set to null.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

data class CbState(val deviceInformation: DeviceInformation = DeviceInformation(null, null, null), val carInformation: CarInformation = CarInformation(null, null, null, null, null))
