/*
 * Connects the Android 13 Bluetooth screen's data provider and view proxy through BasePresenter,
 * logged for analytics under its tag; its own code only overrides finish.
 */
package com.briraren.app.ui.presentation.screens.bluetoothactivationandroid13

import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

/** Explains how to switch Bluetooth on from Android 13 on; closing leaves the screen. */
@AnalyticsLoggerAnnotation(tag = "Bluetooth Activation Android 13")
class BluetoothActivationAndroid13Presenter(
    provider: BluetoothActivationAndroid13DataProvider,
    view: BluetoothActivationAndroid13ViewProxy,
) : BasePresenter<BluetoothActivationAndroid13DataProvider, BluetoothActivationAndroid13ViewProxy>(provider, view),
    BluetoothActivationAndroid13Def.IPresenter {

    override fun finish() {
        // With no activity attached, the safe call makes finish do nothing.
        activity?.onBackPressed()
    }
}
