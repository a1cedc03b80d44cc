/*
 * Loads the booking quotation for the modify-booking presenter. fetchQuotation launches a
 * coroutine on the presenter's lifecycle scope on the main dispatcher and gets BookingService from
 * the REST service provider. It hands the result to onQuotationLoaded. On any throwable it hides
 * navigation and forwards the error.
 */
package com.briraren.app.ui.presentation.screens.keymodifybooking

import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

internal class KeyModifyBookingDataProvider : BaseDataProvider<KeyModifyBookingDef.IPresenter>(), KeyModifyBookingDef.IDataProvider {
    /**
     * Resolved from the Koin "environmentScope" on the first fetch, then reused.
     */
    private val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    fun fetchQuotation(bookingId: String) {
        (presenter as KeyModifyBookingPresenter).lifecycleCoroutineScope.launch(Dispatchers.Main) {
            try {
                // If no BookingService is returned, the !! throws inside the try, so the catch
                // below handles it.
                val service = restServiceProvider.getService(BookingService::class.java)!!
                val bookingQuotationResult = service.getQuotation(
                    mutableMapOf(
                        "booking_id" to bookingId
                    )
                )
                (presenter as KeyModifyBookingPresenter).onQuotationLoaded(bookingQuotationResult)
            } catch (throwable: Throwable) {
                (presenter as KeyModifyBookingPresenter).apply {
                    setNavigationVisible(false)
                    handleError(throwable)
                }
            }
        }
    }
}
