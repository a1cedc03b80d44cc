package com.briraren.app.core.manager.car.invers.ble.cbcommunication

// Values the box's auth-state characteristic reports after the token is written.
enum class DebugCharacteristicState(val bytes: ByteArray) {
    TOKEN_INITIAL_VALUE(byteArrayOf(0x00)),
    TOKEN_INVALID(byteArrayOf(0x01)),
    TOKEN_EXPIRED(byteArrayOf(0x02)),
    SIGNATURE_INVALID(byteArrayOf(0x03))
}
