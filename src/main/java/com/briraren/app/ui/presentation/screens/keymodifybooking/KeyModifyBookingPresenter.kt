/*
 * Drives the modify-booking modal. The constructor fills the booking's start date and package
 * distance into the view. A mileage change starts either on the first onStart when modifyKm is
 * set, or when the extend-mileage button is clicked. Both paths show navigation and ask the data
 * provider for a quotation. On success onQuotationLoaded hides navigation and pushes
 * BookingModifyMileageFragment, and on failure the provider hides it and reports the error.
 */
package com.briraren.app.ui.presentation.screens.keymodifybooking

import com.briraren.presentation.definition.Base

import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingmodifymileage.BookingModifyMileageFragment
import kotlinx.coroutines.CoroutineScope
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Modify booking during rental Modal")
internal class KeyModifyBookingPresenter(
    provider: KeyModifyBookingDataProvider,
    view: KeyModifyBookingViewProxy,
    val lifecycleCoroutineScope: LifecycleCoroutineScope,
    val booking: Booking,
    private var modifyKm: Boolean,
) : BasePresenter<KeyModifyBookingDef.IDataProvider, Base.IView>(provider, view), KeyModifyBookingDef.IPresenter {
    init {
        // The start date is converted to the time of the agglomeration found for the booking's
        // parking, then formatted as day, month name and time.
        val date = DateUtil.formatDayMonthNameTime(
            DateUtil.toAgglomerationTime(
                booking.startDate,
                getKoin().getOrCreateScope(
                    "environmentScope",
                    named("Environment")
                ).get<Locations>()
                    .findAgglomerationByParkingId(booking.parkingId)),
            context
        )
        view.binding.apply {
            bookingDate.text = date
            bookingMileage.text = booking.packageDistance.toString()
        }
    }

    override val coroutineScope: CoroutineScope
        get() = lifecycleCoroutineScope

    override fun onStart() {
        if (modifyKm) {
            // Cleared before fetching so the automatic fetch runs only once. When the modal is
            // opened with true, the first onStart fetches, and any later onStart finds false and
            // does nothing.
            modifyKm = false
            setNavigationVisible(true)
            (dataProvider as KeyModifyBookingDataProvider).fetchQuotation(booking.id)
        }
    }

    fun onCloseClicked() {
        onBackPressed()
    }

    fun onExtendMileageClicked() {
        setNavigationVisible(true)
        (dataProvider as KeyModifyBookingDataProvider).fetchQuotation(booking.id)
    }

    fun onQuotationLoaded(bookingQuotationResult: BookingQuotationResult) {
        setNavigationVisible(false)
        val bookingModifyMileageFrag = BookingModifyMileageFragment()
        bookingModifyMileageFrag.arguments = bundleOf(
            "param_quotation" to bookingQuotationResult
        )
        // The quotation reaches the mileage fragment under "param_quotation".
        addFragment(bookingModifyMileageFrag, false)
    }
}
