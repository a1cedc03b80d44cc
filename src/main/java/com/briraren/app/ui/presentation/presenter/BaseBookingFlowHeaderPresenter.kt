/*
 * Keeps a booking flow header in step with the search manager by collecting two of its flows on
 * the main dispatcher from construction onward. A RefreshNeeded price state redraws only the
 * sticky footer, while each non-null total price triggers refresh(), which redraws both the search
 * dates and the footer. The footer state is built from the searched or booked rental days and the
 * provider's formatted prices. Subclasses can change refresh and footer enablement, but the search
 * and footer click actions are final.
 */
package com.briraren.app.ui.presentation.presenter

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.dataprovider.BaseBookingFlowHeaderDataProvider
import com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal.BookingHeaderDateModalFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingContainerCTAState
import com.briraren.app.ui.presentation.screens.pendingsearchpricedetails.PendingSearchPriceDetailsFragment
import com.briraren.app.ui.viewproxy.BaseBookingHeaderViewProxy
import com.briraren.presentation.definition.Base
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.briraren.app.core.util.VLog

/**
 * Base class for booking flow headers.
 *
 * It observes the [SearchManager] price state in order to display the sticky footer accordingly.
 */
@Suppress("UNCHECKED_CAST")
abstract class BaseBookingFlowHeaderPresenter<P, V>(
    provider: BaseBookingFlowHeaderDataProvider<*>,
    view: BaseBookingHeaderViewProxy<*>,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<P, V>(provider as P, view as V), IBookingHeaderPresenter
        where P : Base.IDataProvider, P : IBookingHeaderDataProvider,
              V : Base.IView, V : IBookingHeaderView {

    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    // Default returned by isStickyFooterEnabled(); it stays true unless a subclass overrides that
    // method.
    @JvmField
    val stickyFooterEnabled = true

    init {
        // Both collectors are tied to the lifecycle scope passed in, so they start when the
        // presenter is built rather than waiting for a later call.
        lifecycleCoroutineScope.launch(Dispatchers.Main) {
            provider.searchManager.priceState.collect {
                when (it) {
                    is SearchManager.PriceState.RefreshNeeded -> {
                        view.showStickyFooter(createStickyFooterState())
                    }
                    SearchManager.PriceState.UpToDate -> {
                        // nothing
                    }
                }
            }
        }
        lifecycleCoroutineScope.launch(Dispatchers.Main) {
            provider.searchManager.totalPriceData.collect {
                // Null total price values are ignored, so only a present value triggers a refresh.
                if (it != null) {
                    refresh()
                }
            }
        }
    }

    final override fun onSearchRequested() {
        // Returns without showing anything when there is no AppCompatActivity to host the
        // fragment.
        val activity = getActivity() as? AppCompatActivity ?: return
        PendingSearchPriceDetailsFragment().showNow(activity.supportFragmentManager, "PendingSearchPriceDetailsFragment")
    }

    final override fun onFooterClicked() {
        BookingHeaderDateModalFragment.showIn(getActivity())
    }

    /**
     * Shows the search dates and the sticky footer again.
     */
    open fun refresh() {
        (dataProvider as BaseBookingFlowHeaderDataProvider<*>).apply {
            view.showSearchDates(getBookingLocation()?.title.orEmpty(), searchManager.searchDates)
            view.showStickyFooter(createStickyFooterState())
        }
    }

    /**
     * Override to add a screen specific behavior
     */
    open fun isStickyFooterEnabled(): Boolean = stickyFooterEnabled

    fun createStickyFooterState(): BookingContainerCTAState.StickyFooter =
        (dataProvider as BaseBookingFlowHeaderDataProvider<*>).run {
            // On the confirm step the days come from the current booking, otherwise from the searched dates
            val numberOfRentalDays: Float =
                (if (searchManager.currentStep == SearchManager.Step.CONFIRM_BOOKING) {
                    bookings.currentBooking?.let {
                        DateUtil.computeDaysBetween(it.startDate, it.endDate)
                    }
                } else {
                    searchManager.searchDates?.let { DateUtil.computeDaysBetween(it.startDate, it.endDate) }
                } ?: 0F)
                    .takeIf { it > 0F } ?: run {
                    VLog.w("Unable to show footer because numberOfRentalDays is 0")
                    1f
                }
            with(this) {
                // The per-day price is the getDuration() value divided by the day count and
                // rounded to the nearest integer; for example, 250 over 3 days gives 83.33, which
                // is shown as 83.
                BookingContainerCTAState.StickyFooter(
                    totalPriceFormatted = formatPrice(getDuration()),
                    numberOfDay = numberOfRentalDays,
                    pricePerDay = formatPrice((getDuration() / numberOfRentalDays).roundToInt()),
                    isPaymentState = searchManager.currentStep == SearchManager.Step.CONFIRM_BOOKING,
                    isCTAEnabled = isStickyFooterEnabled()
                )
            }
        }
}
