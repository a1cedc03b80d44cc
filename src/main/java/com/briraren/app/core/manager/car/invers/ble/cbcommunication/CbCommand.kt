package com.briraren.app.core.manager.car.invers.ble.cbcommunication

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Each command sets a single distinct bit, so masks never overlap.
 */
enum class CbCommand(private val bit: Int) {
    CENTRAL_LOCK_CLOSE(0b00000001), //Lock doors
    CENTRAL_LOCK_OPEN(0b00000010), //Unlock doors
    IMMOBILIZER_LOCK(0b00000100), //Turn on immobilizer
    IMMOBILIZER_UNLOCK(0b00001000), //Turn off immobilizer
    BOARD_RESET(0b00010000),
    GSM_RESET(0b00100000),
    GPRS_RESET(0b01000000),
    BLE_RESET(0b10000000),
    TRIGGER_RELAY(0b100000000),
    READ_TAG(0b1000000000),
    TRIGGER_DISCONNECT(0b10000000000),
    TRIGGER_RELAY_EXTENDED(0b100000000000);

    internal fun toMask() = bit

    // Encodes the command mask as a 4-byte little-endian integer
    internal fun toByteArray(): ByteArray {
        val buffer = ByteBuffer
            .allocate(BYTE_SIZE)
            .order(ByteOrder.LITTLE_ENDIAN)
            .putInt(toMask())
        // For example TRIGGER_RELAY, 0x100, becomes the bytes 00 01 00 00.
        return buffer.array()
    }

    companion object {
        private const val BYTE_SIZE = 4
    }
}
