/*
 * When the credit-usage switch is toggled, this listener refreshes the presenter's bottom bar at
 * once and then asks the data provider to change credit usage.
 */
package com.briraren.app.ui.presentation.screens.confirmbooking

import android.widget.CompoundButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ConfirmBookingCreditUsageListener(private val viewProxy: ConfirmBookingViewProxy) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val presenter = viewProxy.presenter as ConfirmBookingPresenter
        presenter.updateBottomBar(true)

        val dataProvider = presenter.dataProvider as ConfirmBookingDataProvider
        // The data provider's update runs in a main-thread coroutine tied to the presenter's
        // lifecycle, so it is dropped if that scope ends first.
        presenter.lifecycleScope.launch(Dispatchers.Main) {
            dataProvider.changeCreditUsage(isChecked)
        }
    }
}
