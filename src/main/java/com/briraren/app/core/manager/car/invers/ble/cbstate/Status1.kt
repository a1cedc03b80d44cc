/*
 * Car status flags typed by their kind of state, plus two raw numeric values.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

/**
 * Units come from the field names: voltage is in tenths of a volt, so 125 means 12.5 V, and range
 * is in kilometres.
 */
data class Status1(
    val ignition: PowerState,
    val centralLock: LockState,
    val immobilizer: LockState,
    val doors: OpeningState,
    val windows: OpeningState,
    val lights: PowerState,
    val handbrake: LockState,
    val centralLockCan: LockState,
    val boardVoltageInDeciVolt: Short,
    val charge: PowerState,
    val quickCharge: PowerState,
    val chargeAdapter: InsertionState,
    val cruisingRangeInKm: Short,
    val alarmInput1: PowerState,
    val alarmInput2: PowerState,
    val relayState: PowerState
)
