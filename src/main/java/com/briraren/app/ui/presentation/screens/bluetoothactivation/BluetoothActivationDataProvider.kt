/*
 * Data provider for the Bluetooth activation screen, adding nothing to BaseDataProvider.
 */
package com.briraren.app.ui.presentation.screens.bluetoothactivation

import com.briraren.presentation.provider.BaseDataProvider

class BluetoothActivationDataProvider : BaseDataProvider<BluetoothActivationDef.IPresenter>()
