/*
 * Power states keyed by byte: zero unknown, one off, two on.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

enum class PowerState(val byte: Byte) {
    UNKNOWN(0x00),
    OFF(0x01),
    ON(0x02);

    companion object
}
