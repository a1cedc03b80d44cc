/*
 * Checks the device Bluetooth adapter and throws a CbBluetoothException, typed NOT_SUPPORTED when
 * there is no default adapter and NOT_ENABLED when it is switched off; otherwise it returns
 * normally.
 */
package com.briraren.app.core.manager.car.invers.ble.shared

import android.bluetooth.BluetoothAdapter

import com.briraren.app.core.manager.car.invers.ble.cbcommunication.CbBluetoothException
import com.briraren.app.core.manager.car.invers.ble.cbcommunication.CbBluetoothExceptionType

object PermissionsHelper {

    @JvmStatic
    @Throws(CbBluetoothException::class)
    fun checkBluetoothEnabled() {
        // A null adapter skips apply and falls through to the elvis throw; a non-null adapter
        // makes apply return it, so the elvis branch never runs.
        BluetoothAdapter.getDefaultAdapter()?.apply {
            if (!isEnabled) {
                throw CbBluetoothException(
                    message = "Bluetooth not enabled",
                    exceptionType = CbBluetoothExceptionType.NOT_ENABLED
                )
            }
        } ?: throw CbBluetoothException(
            message = "Bluetooth not supported on this device",
            exceptionType = CbBluetoothExceptionType.NOT_SUPPORTED
        )
    }
}
