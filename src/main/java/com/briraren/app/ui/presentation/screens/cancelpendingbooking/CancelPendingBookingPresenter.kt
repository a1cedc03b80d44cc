/*
 * Controls the pending-booking cancel screen. Construction looks up the booking: if it exists, its
 * parking image goes to the view, otherwise the screen backs out. A cancel click shows loading and
 * hands the booking to the provider. The provider answers through onCancelSuccess or showError,
 * and both turn loading off.
 */
package com.briraren.app.ui.presentation.screens.cancelpendingbooking

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.StringQualifier

@AnalyticsLoggerAnnotation(tag = "MyBookings Cancel Pending")
class CancelPendingBookingPresenter(
    provider: CancelPendingBookingDef.IDataProvider,
    view: CancelPendingBookingDef.IView,
    lifecycleScope: LifecycleCoroutineScope,
    private val bookingId: String?
) : BasePresenter<CancelPendingBookingDef.IDataProvider, CancelPendingBookingDef.IView>(
    provider,
    view
), CancelPendingBookingDef.IPresenter {

    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
    }

    /**
     * The data provider launches its delete work in this lifecycle scope.
     */
    override val coroutineScope: CoroutineScope = lifecycleScope

    init {
        // These casts throw ClassCastException if a different IDataProvider or IView
        // implementation is passed in.
        val dataProvider = provider as CancelPendingBookingDataProvider
        val booking = dataProvider.getBooking(bookingId)
        if (booking != null) {
            val imageUrl = dataProvider.getParkingImageUrl(booking)
            (view as CancelPendingBookingViewProxy).loadStationImage(imageUrl)
        } else {
            // An unknown or null bookingId closes the screen immediately.
            activity?.onBackPressed()
        }
    }

    override fun showError(e: Throwable?) {
        showLoading(false)
        view.setLoading(false)
        // A null error only clears the loading state.
        e?.let { super.handleError(it) }
    }

    override fun onBack() {
        activity?.onBackPressed()
    }

    override fun onCancelSuccess() {
        // The event is logged before the loading state is cleared and the screen is left.
        analyticsManager.logEvent(AnalyticsEvent("Cancel Pending", "Cancel_Pending"))
        showLoading(false)
        view.setLoading(false)
        activity?.onBackPressed()
    }

    override fun onCancelClicked() {
        // A null id or a booking that cannot be found does nothing, and loading is never shown.
        bookingId?.let { bookingId ->
            provider.getBooking(bookingId)?.let { booking ->
                showLoading(true)
                view.setLoading(true)
                provider.deletePending(booking)
            }
        }
    }
}
