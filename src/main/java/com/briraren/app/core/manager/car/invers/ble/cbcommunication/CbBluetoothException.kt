/*
 * Exception that carries a message plus an optional CbBluetoothExceptionType, which callers must
 * treat as possibly null.
 */
package com.briraren.app.core.manager.car.invers.ble.cbcommunication

class CbBluetoothException(
    message: String,
    val exceptionType: CbBluetoothExceptionType?
) : Exception(message)
