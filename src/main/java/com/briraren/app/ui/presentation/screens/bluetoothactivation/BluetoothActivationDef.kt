/*
 * Presenter contract for Bluetooth activation; it adds nothing to Base.IPresenter.
 */
package com.briraren.app.ui.presentation.screens.bluetoothactivation

import com.briraren.presentation.definition.Base

interface BluetoothActivationDef {
    interface IPresenter : Base.IPresenter
}
