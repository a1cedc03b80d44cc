package com.briraren.app.ui.presentation.screens.bluetoothactivation

import android.app.Activity
import android.content.Intent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.ui.presentation.presenter.BasePresenter

/** Asks the user to switch Bluetooth on; the screen is left once the system dialog reports it on. */
@AnalyticsLoggerAnnotation(tag = "Bluetooth Activation")
class BluetoothActivationPresenter(
    provider: BluetoothActivationDataProvider,
    view: BluetoothActivationViewProxy,
) : BasePresenter<BluetoothActivationDataProvider, BluetoothActivationViewProxy>(provider, view),
    BluetoothActivationDef.IPresenter {

    // 52 is the request code of the enable-Bluetooth intent started by the continue button.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 52 && resultCode == Activity.RESULT_OK) {
            activity?.onBackPressed()
        }
    }
}
