/*
 * Three nullable text fields, any of which may be left unset.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

data class DeviceInformation(val firmwareRevision: String?, val softwareRevision: String?, val manufacturerName: String?)
