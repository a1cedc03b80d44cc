/*
 * Card states keyed by byte: zero not available, one out, two in.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

enum class CardState(val byte: Byte) {
    NOT_AVAILABLE(0x00),
    OUT(0x01),
    IN(0x02);

    companion object
}
