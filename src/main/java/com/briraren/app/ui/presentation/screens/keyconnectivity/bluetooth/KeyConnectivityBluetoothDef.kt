/*
 * Declares the presenter and data-provider contracts for the Bluetooth connectivity screen, built
 * on the shared base interfaces.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.bluetooth

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

object KeyConnectivityBluetoothDef {

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider
}
