/*
 * Lock states keyed by byte: zero unknown, one locked, two unlocked.
 */
package com.briraren.app.core.manager.car.invers.ble.cbstate

enum class LockState(val byte: Byte) {
    UNKNOWN(0x00),
    LOCKED(0x01),
    UNLOCKED(0x02);

    companion object
}
