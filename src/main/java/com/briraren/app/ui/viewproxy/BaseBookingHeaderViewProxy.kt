package com.briraren.app.ui.viewproxy

import androidx.viewbinding.ViewBinding

import com.briraren.app.core.manager.SearchManager
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderPresenter
import com.briraren.app.ui.presentation.presenter.IBookingHeaderView
import com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingContainerCTAState
import com.briraren.app.ui.view.BookingStickyFooter
import com.briraren.app.ui.view.InteractiveBookingHeader
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * Base view proxy for screens that need to interact with the [InteractiveBookingHeader].
 * These screens will likely also be displaying a [com.briraren.app.ui.presentation.screens.makebookingcontainer.BookingContainerCTAState.StickyFooter].
 *
 * If they are **not**, please do not use this class.
 */
abstract class BaseBookingHeaderViewProxy<P : IBookingHeaderPresenter> constructor(
    viewBinding: ViewBinding,
    val bookingHeader: InteractiveBookingHeader,
    val stickyFooter: BookingStickyFooter,
) : BaseViewProxy<P>(viewBinding), IBookingHeaderView {

    /**
     * Listeners only forward to abstract callbacks when clicked, which is after subclass
     * construction, so subclass fields are ready by then.
     */
    init {
        // The header row shows the place and dates, so a tap changes them; the footer's confirm
        // button goes on to the next step.
        bookingHeader.setOnClickListener {
            presenter.onFooterClicked()
        }
        bookingHeader.setNavigationOnClickListener {
            onNavigationClicked()
        }
        stickyFooter.setOnConfirmClickListener {
            onBottomFooterCTAReady()
        }
        stickyFooter.setOnPriceDetailClickListener {
            onPricingDetailClicked()
        }
    }

    /**
     * dates may be null and is passed to the header unchanged. Final, so subclasses cannot change
     * how the header is bound.
     */
    final override fun showSearchDates(locationName: String, dates: SearchManager.SearchDates?) {
        bookingHeader.setDates(dates)
        bookingHeader.locationName = locationName
    }

    /**
     * Final, so every subclass binds the footer the same way.
     */
    final override fun showStickyFooter(ctaState: BookingContainerCTAState.StickyFooter) {
        stickyFooter.bindCtaState(ctaState)
    }

    /**
     * The "CTA" (search or details) button on the header.
     */
    abstract fun onBookingHeaderReady()

    /** The header's back arrow. */
    open fun onNavigationClicked() {
        (presenter as BasePresenter<*, *>).activity.onBackPressed()
    }

    /** The footer's confirm button. */
    open fun onBottomFooterCTAReady() = onBookingHeaderReady()

    /** The footer's price, which opens the price details. */
    open fun onPricingDetailClicked() = presenter.onSearchRequested()

}
