/*
 * Empty data provider that binds the base provider to this screen's presenter type.
 */
package com.briraren.app.ui.presentation.screens.bluetoothpermission

import com.briraren.presentation.provider.BaseDataProvider

class BluetoothPermissionDataProvider : BaseDataProvider<BluetoothPermissionDef.IPresenter>(), BluetoothPermissionDef.IDataProvider
