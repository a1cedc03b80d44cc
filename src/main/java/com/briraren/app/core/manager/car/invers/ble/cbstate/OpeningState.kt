/*
 * Opening states keyed by byte: zero unknown, one closed, two open.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

enum class OpeningState(val byte: Byte) {
    UNKNOWN(0x00),
    CLOSED(0x01),
    OPEN(0x02);

    companion object
}
