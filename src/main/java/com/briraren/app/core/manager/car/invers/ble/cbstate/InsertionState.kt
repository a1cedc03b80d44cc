/*
 * Insertion states keyed by byte: zero unknown, one out, two in.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

enum class InsertionState(val byte: Byte) {
    UNKNOWN(0x00),
    OUT(0x01),
    IN(0x02);

    companion object
}
