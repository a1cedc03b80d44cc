/*
 * Handles the confirm action. It shows navigation and disables the button, then on the lifecycle
 * scope sends a cancel update, refreshes the local bookings and calls the presenter's
 * onCancelSuccess. Any failure in those steps restores navigation and the button, and passes the
 * error to handleError. Any toolbar menu item goes back.
 */
package com.briraren.app.ui.presentation.screens.bookingcancel

import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.databinding.FragmentBookingCancelBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime

class BookingCancelViewProxy(val binding: FragmentBookingCancelBinding) : BaseViewProxy<BookingCancelDef.IPresenter>(binding), BookingCancelDef.IView {

    init {
        binding.matToolbar.setOnMenuItemClickListener {
            (presenter as BookingCancelPresenter).activity!!.onBackPressed()
            true
        }
        binding.confirm.setOnClickListener { onConfirmClicked(this) }
    }

    companion object {
        @JvmStatic
        fun onConfirmClicked(viewProxy: BookingCancelViewProxy) {
            (viewProxy.presenter as BookingCancelPresenter).apply presenter@{
                (dataProvider as BookingCancelDataProvider).apply {
                    val booking = bookings.findBooking(bookingId)
                    // With no matching booking, the click does nothing.
                    if (booking != null) {
                        // The button is disabled before launching, so another tap cannot start a
                        // second request while this one runs.
                        this@presenter.setNavigationVisible(true)
                        (this@presenter.view as BookingCancelViewProxy).binding.confirm.isEnabled = false
                        (presenter as BookingCancelPresenter).lifecycleScope.launch(Dispatchers.Main) {
                            try {
                                // Send request to update
                                val restService: BookingService = restServiceProvider.getService(BookingService::class.java)
                                // The request carries only the booking id, the canceled status and
                                // the current time as the event time.
                                val request = BookingUpdateRequest(booking.id, status = Booking.Status.CANCELED, eventAt = DateTime())
                                restService.update(request)

                                // Update LOCAL data
                                listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, restService, noCache = false).let {
                                    bookings.updateFromList(it.bookings)
                                    (presenter as BookingCancelPresenter).onCancelSuccess()
                                }
                            } catch (throwable: Throwable) {
                                (presenter as BookingCancelPresenter).apply {
                                    setNavigationVisible(false)
                                    (view as BookingCancelViewProxy).binding.confirm.isEnabled = true
                                    handleError(throwable)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
