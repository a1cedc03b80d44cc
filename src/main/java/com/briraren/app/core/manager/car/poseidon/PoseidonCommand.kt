/*
 * Defines seven commands, each holding a fixed four-character code string.
 */
package com.briraren.app.core.manager.car.poseidon

enum class PoseidonCommand(val code: String) {
    CONNECT("CONN"),
    OPEN("UDOO"),
    OPEN_AND_ENABLE_START("UDAS"),
    CLOSE("LDOO"),
    ENABLE_START("ASTA"),
    DISABLE_START("DSTA"),
    REFRESH_DATA("REFD")
}
