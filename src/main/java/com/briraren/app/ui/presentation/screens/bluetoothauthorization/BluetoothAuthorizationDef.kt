/*
 * Contracts for the Bluetooth authorization screen: the presenter can finish, and the view adds
 * nothing.
 */
package com.briraren.app.ui.presentation.screens.bluetoothauthorization

import com.briraren.presentation.definition.Base

interface BluetoothAuthorizationDef {
    interface IPresenter : Base.IPresenter {
        fun finish()
    }

    interface IView : Base.IView {

    }
}
