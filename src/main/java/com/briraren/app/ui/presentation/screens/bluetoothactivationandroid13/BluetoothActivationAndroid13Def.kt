/*
 * Presenter contract for the Android 13 Bluetooth activation screen, which holds only a finish
 * call.
 */
package com.briraren.app.ui.presentation.screens.bluetoothactivationandroid13

import com.briraren.presentation.definition.Base

interface BluetoothActivationAndroid13Def {
    interface IPresenter : Base.IPresenter {
        fun finish()
    }
}
