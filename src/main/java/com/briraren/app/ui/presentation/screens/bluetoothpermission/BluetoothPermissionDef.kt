/*
 * Contracts for the permission screen; only the presenter adds a member, which opens the app's
 * system settings page.
 */
package com.briraren.app.ui.presentation.screens.bluetoothpermission

import com.briraren.presentation.definition.Base

interface BluetoothPermissionDef {
    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter {
        fun openAppSettings()
    }

    interface IView : Base.IView
}
