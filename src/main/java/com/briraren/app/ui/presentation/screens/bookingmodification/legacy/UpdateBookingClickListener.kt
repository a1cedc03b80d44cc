/*
 * Sends a click on the booking-modification screen to one action, chosen by the integer `type`
 * fixed at construction. Each branch casts the view proxy's presenter to UpdateBookingPresenter.
 * It then opens a sub-screen fragment built from the current booking, opens the date picker on the
 * view proxy, or confirms the pending modification through the data provider.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.legacy

import android.view.View
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansFragment
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingFragment

/**
 * Types come in pairs (0/1, 2/3, 5/6, 7/8, 9/10) that share a branch, while 4 stands alone. Any
 * other value, negative or above 10, falls through to the insurances screen.
 */
class UpdateBookingClickListener(
    val viewProxy: UpdateBookingViewProxy,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0,
            1 -> {
                (viewProxy.presenter as UpdateBookingPresenter).openCarSelection()
            }
            2,
            3 -> {
                val presenter = viewProxy.presenter as UpdateBookingPresenter
                presenter.addFragment(
                    AirportAccessRevampMeansFragment.newInstance(
                        AirportAccessMode.ModifyBooking(presenter.getBooking()),
                    ),
                    false,
                )
            }
            // Confirmation runs only when the data provider holds a selected search result;
            // otherwise the click does nothing. The button is disabled before confirmModifications
            // is called, so further taps on it cannot send the request again.
            4 -> {
                val presenter = viewProxy.presenter as UpdateBookingPresenter
                val dataProvider = presenter.dataProvider as UpdateBookingDataProvider
                val searchResult = dataProvider.getSelectedResult()
                if (searchResult != null) {
                    (presenter.view as UpdateBookingViewProxy).binding.button.isEnabled = false
                    presenter.setNavigationVisible(true)
                    val booking = presenter.getBooking()
                    dataProvider.confirmModifications(booking, searchResult)
                }
            }
            5,
            6 -> {
                val presenter = viewProxy.presenter as UpdateBookingPresenter
                presenter.addFragment(SelectParkingFragment.newInstance(presenter.getBooking()), false)
            }
            7,
            8 -> {
                viewProxy.openDatePicker()
            }
            9,
            10 -> {
                (viewProxy.presenter as UpdateBookingPresenter).openOptions()
            }
            else -> {
                (viewProxy.presenter as UpdateBookingPresenter).openInsurances()
            }
        }
    }
}
