/*
 * Pairs a characteristic UUID with its raw byte value and compares the bytes by content, so two
 * instances holding equal bytes are equal and hash alike.
 */
package com.briraren.app.core.manager.car.invers.ble.cbcommunication

import java.util.UUID

class BluetoothCharacteristic(
    val uuid: UUID,
    val value: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BluetoothCharacteristic

        if (uuid != other.uuid) return false
        // Kotlin arrays compare by reference, so contentEquals is needed to match instances whose
        // separate arrays hold the same bytes.
        if (!value.contentEquals(other.value)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals above.
        result = 31 * result + value.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "BluetoothCharacteristic(uuid=$uuid, value=${value.contentToString()})"
    }
}
