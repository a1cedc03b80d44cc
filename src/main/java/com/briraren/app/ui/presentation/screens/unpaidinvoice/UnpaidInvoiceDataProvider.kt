/*
 * Finds the most recent ended booking that has unpaid invoices and turns it into an Invoices
 * outcome for the presenter. refreshUnpaidBookings launches on the presenter's coroutineScope, so
 * a presenter must be attached first. Every outcome, failures included, is delivered through
 * UnpaidInvoicePresenter.showResult.
 */
package com.briraren.app.ui.presentation.screens.unpaidinvoice

import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.BookingsSorting
import com.briraren.app.core.net.request.getBookingsWithSorting
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class UnpaidInvoiceDataProvider : BaseDataProvider<UnpaidInvoicePresenter>(), UnpaidInvoiceDef.IDataProvider {

    /**
     * Both services come lazily from the same Koin scope, which is created on first use if it does
     * not exist yet.
     */
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }

    fun refreshUnpaidBookings() {
        presenter.coroutineScope.launch {
            try {
                // Requests up to 10 ended bookings sorted by unpaid invoice, with a no-cache
                // header, then keeps only the bookings flagged as having unpaid invoices.
                val bookings = getBookingsWithSorting(
                        restServiceProvider.getService(BookingService::class.java),
                        0,
                        status = Booking.Status.ENDED,
                        limit = 10,
                        deviceId = deviceManager.deviceId.orEmpty(),
                        sorting = BookingsSorting.HasUnpaidInvoice,
                        headers = hashMapOf("header_no_cache" to "true")
                    ).bookings
                    .filter { it.has_unpaid_invoices }

                val result = if (bookings.isEmpty()) {
                    Invoices.Empty
                } else {
                    val booking = bookings[0]
                    Invoices.Result(
                        booking,
                        booking.invoices?.filter { !it.paid }?.size.let {
                            if (it == 1) Invoices.InvoiceType.ONE_BOOKING_ONE_INVOICE else Invoices.InvoiceType.ONE_BOOKING_MANY_INVOICES
                        }
                    )
                }
                (presenter as UnpaidInvoicePresenter).showResult(result)
            } catch (exception: Throwable) {
                (presenter as UnpaidInvoicePresenter).showResult(Invoices.Error(exception))
            }
        }
    }
}
