/*
 * Maps a raw byte to one of four state enums by a linear search over values() for the entry whose
 * byte field matches. Each function extends the enum's companion, so it is called as, for example,
 * LockState.toLockState(b). A byte that matches no entry yields a fallback instead of an
 * exception: NOT_AVAILABLE for CardState and UNKNOWN for the other three.
 */
package com.briraren.app.core.manager.car.invers.ble.cbcommunication.extensions

import com.briraren.app.core.manager.car.invers.ble.cbstate.CardState
import com.briraren.app.core.manager.car.invers.ble.cbstate.LockState
import com.briraren.app.core.manager.car.invers.ble.cbstate.OpeningState
import com.briraren.app.core.manager.car.invers.ble.cbstate.PowerState

fun CardState.Companion.toCardState(value: Byte): CardState {
    // If two entries share a byte value, firstOrNull returns the one declared first.
    return CardState.values().firstOrNull { it.byte == value } ?: CardState.NOT_AVAILABLE
}

fun LockState.Companion.toLockState(value: Byte): LockState {
    return LockState.values().firstOrNull { it.byte == value } ?: LockState.UNKNOWN
}

fun OpeningState.Companion.toOpeningState(value: Byte): OpeningState {
    return OpeningState.values().firstOrNull { it.byte == value } ?: OpeningState.UNKNOWN
}

fun PowerState.Companion.toPowerState(value: Byte): PowerState {
    return PowerState.values().firstOrNull { it.byte == value } ?: PowerState.UNKNOWN
}
