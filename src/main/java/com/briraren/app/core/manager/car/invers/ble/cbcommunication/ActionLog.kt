/*
 * Three action kinds: connecting, disconnecting and sending a command.
 */
package com.briraren.app.core.manager.car.invers.ble.cbcommunication

enum class ActionLog {
    CONNECT,
    DISCONNECT,
    SEND_COMMAND
}
