/*
 * Modem and cell registration values, mostly small numeric fields with no checks.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

/**
 * localIp is typed as List<Any>, so code reading it must cast each element itself.
 */
data class ModemStatus(
    val signalQuality: Byte,
    val gsmRegState: Byte,
    val gprsRegState: Byte,
    val act: Byte,
    val locationAreaCode: Short,
    val cellId: Int,
    val mcc: Short,
    val mnc: Short,
    val localIp: List<Any>,
    val eps: Byte
)
