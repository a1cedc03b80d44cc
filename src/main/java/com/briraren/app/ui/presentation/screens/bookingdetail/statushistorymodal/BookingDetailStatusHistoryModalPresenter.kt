/*
 * Builds the fixed list of booking stage rows for the status history sheet and submits it to the
 * view's adapter, all during construction. It starts from the booking passed in, replaces it with
 * the bookings manager's copy when one has the same id, and then sets each row's connectors from
 * its neighbours. Each row also carries delivery or parking and pickup-ready flags, which are read
 * once here, so later changes appear only when the presenter is rebuilt.
 */
package com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal

import kotlinx.coroutines.CoroutineScope
import com.briraren.presentation.definition.Base
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailAdapterItem
import com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.BookingDetailStatusHistoryModalDef.IDataProvider
import com.briraren.app.ui.presentation.screens.bookingdetail.statushistorymodal.BookingDetailStatusHistoryModalDef.IPresenter
import org.koin.core.qualifier.named

class BookingDetailStatusHistoryModalPresenter(
    provider: BookingDetailStatusHistoryModalDataProvider,
    view: BookingDetailStatusHistoryModalViewProxy,
    val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    booking: Booking?,
) : BasePresenter<IDataProvider, Base.IView>(provider, view), IPresenter {
    /**
     * Backed by the fragment's lifecycle scope, so any work started in it is cancelled when the
     * fragment is destroyed.
     */
    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope
    private val featureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }

    /**
     * Assigned only when a non-null booking is passed in; shouldShowParking reads it, so it must
     * run after the assignment in init.
     */
    private lateinit var booking: Booking

    init {
        if (booking == null) {
            CrashlyticsUtil.logException(Exception("Unable to open with null booking"))
            activity?.onBackPressed()
        } else {
            this.booking = booking
            // A booking with the same id held by the bookings manager takes precedence; if there
            // is none, the argument is kept.
            val booking = provider.bookings.findBooking(booking.id) ?: booking
            this.booking = booking
            // Row order is fixed. The first row is the booking's first succeeded stage, or a
            // "confirmed" placeholder when none succeeded or stages is null. The dvla row is
            // present only for a Valid DVLA status, so the list has six rows or five.
            val items = listOf(
                booking.stages?.find { it.isSucceeded() } ?: Booking.Stage("confirmed"),
                Booking.Stage("account_validation"),
                if (booking.dvlaStatus == Booking.DVLAStatus.Valid) Booking.Stage("dvla") else null,
                Booking.Stage("authorization"),
                Booking.Stage("key-available"),
                Booking.Stage("car_availability")
            ).filterNotNull().let { list ->
                list.mapIndexed { index, stage ->
                    val prev = list.getOrNull(index = index - 1)
                    // With five rows, the row at index 0 gets a null topType and the row at index
                    // 4 a null bottomType; only rows 1 to 3 have both connectors.
                    val next = list.getOrNull(index = index + 1)
                    BookingDetailAdapterItem.BookingStageItem(
                        stage = stage,
                        type = BookingDetailAdapterItem.BookingStageType.Success.Other,
                        topType = prev?.let { BookingDetailAdapterItem.BookingStageType.Success.Other },
                        bottomType = next?.let { BookingDetailAdapterItem.BookingStageType.Success.Other },
                        isDelivery = shouldShowParking(),
                        isPickupReady = featureManager.isEnabled(Feature.ConvoyStarted)
                    )
                }
            }
            view.adapter.submitList(items)
        }
    }

    /**
     * Returns false when the location is not a Station or its parking is null. It is called once
     * per row, so the location lookup repeats for each row.
     */
    private fun shouldShowParking(): Boolean {
        // True if the booking is delivered or its station's parking has an airport
        return booking.isDelivered || (BookingUtil.getBookingLocation(booking, (dataProvider as BookingDetailStatusHistoryModalDataProvider).locations) as? BookingLocation.Station)?.parking?.hasAirport() ?: false
    }

}
