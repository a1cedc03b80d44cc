/*
 * Handles taps in the returning-earlier bottom sheet, where the action code given at construction
 * picks the behaviour. On CONTINUE it tracks an analytics event, shows loading and asks the
 * vehicle state manager for a connector for the presenter's booking. Once that connector is
 * connected, proceedToSyveFen(true) is called on the presenter reached through the data provider.
 * If connecting fails, proceedToSyveFen(false) is called instead. Any other code, CLOSE included,
 * dismisses the bottom sheet.
 */
package com.briraren.app.ui.presentation.screens.returningearliermodal

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ReturningEarlierModalClickListener(
    private val proxy: ReturningEarlierModalViewProxy,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            CONTINUE -> {
                val presenter = proxy.presenter as ReturningEarlierModalPresenter
                presenter.analyticsManager.value.trackEvent(AnalyticsEvent("booking_detail_end_from_return_car"))
                presenter.showLoading(true)
                val provider = presenter.dataProvider as ReturningEarlierModalDataProvider
                val booking = presenter.booking
                // Connect to the vehicle first unless it is already connected
                val connection = provider.vehicleStateManager.value.resolveConnector(booking)
                // An existing connection skips the connect call and proceeds at once.
                if (connection.isConnectedToVehicle) {
                    (provider.presenter as ReturningEarlierModalPresenter).proceedToSyveFen(true)
                } else {
                    // The connection runs on the io scheduler and results arrive on the main
                    // thread, so both the success and the error branch can update the UI.
                    connection.connect()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                            { (provider.presenter as ReturningEarlierModalPresenter).proceedToSyveFen(true) },
                            { (provider.presenter as ReturningEarlierModalPresenter).proceedToSyveFen(false) },
                        )
                }
            }
            else -> (proxy.presenter as ReturningEarlierModalPresenter).bottomSheet.dismiss()
        }
    }

    companion object {
        const val CONTINUE = 0
        const val CLOSE = 1
    }
}
