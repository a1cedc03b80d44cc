/*
 * Data provider for the Bluetooth authorization screen; it adds nothing to its base.
 */
package com.briraren.app.ui.presentation.screens.bluetoothauthorization

import com.briraren.presentation.provider.BaseDataProvider

class BluetoothAuthorizationDataProvider : BaseDataProvider<BluetoothAuthorizationDef.IPresenter>() {


}
