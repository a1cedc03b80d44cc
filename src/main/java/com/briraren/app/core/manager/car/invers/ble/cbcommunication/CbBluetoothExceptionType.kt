package com.briraren.app.core.manager.car.invers.ble.cbcommunication

/**
 * This enum contains all the ways how use of Bluetooth / Bluetooth LE could be restricted.
 */
enum class CbBluetoothExceptionType {
    /**
     * Bluetooth / Bluetooth LE radio is disabled
     */
    NOT_ENABLED,

    /**
     * Bluetooth / Bluetooth LE are not supported on the device
     */
    NOT_SUPPORTED,

    /**
     * A Bluetooth permission required for the operation is missing
     */
    MISSING_BLUETOOTH_PERMISSION,

    /**
     * GPS is not enabled
     */
    GPS_NOT_ENABLED
}
