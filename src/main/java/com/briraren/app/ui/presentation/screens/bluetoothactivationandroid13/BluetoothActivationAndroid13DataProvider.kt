/*
 * Data provider for the Android 13 Bluetooth activation screen; it adds nothing to its base.
 */
package com.briraren.app.ui.presentation.screens.bluetoothactivationandroid13

import com.briraren.presentation.provider.BaseDataProvider

class BluetoothActivationAndroid13DataProvider : BaseDataProvider<BluetoothActivationAndroid13Def.IPresenter>() {


}
