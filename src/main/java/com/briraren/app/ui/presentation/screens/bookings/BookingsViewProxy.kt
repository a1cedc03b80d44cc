package com.briraren.app.ui.presentation.screens.bookings

import android.view.View
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.Booking
import com.briraren.app.databinding.FragmentBookingsBinding
import com.briraren.app.ui.presentation.screens.bookingdetail.BookingDetailNavigation
import com.briraren.app.ui.presentation.screens.bookingdetail.initBookingDetailNavigation
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

/**
 * The proxy view of [BookingsFragment].
 */
class BookingsViewProxy(viewBinding: FragmentBookingsBinding) :
    BaseViewProxy<BookingsDef.IPresenter>(viewBinding), BookingsDef.IView,
    BookingsViewInteraction {

    val binding = viewBinding
    /**
     * The proxy is its own interaction, so holder callbacks reach the presenter through the
     * overrides below.
     */
    private val adapter = BookingsAdapter(context, this)

    // Resolved from the environment scope on first access
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    init {
        // set adapter
        binding.bookings.adapter = adapter
        // listeners
        binding.swipeRefreshLayout.setOnRefreshListener { (presenter as BookingsPresenter).showFilterProgress() }
        // Every listener casts the presenter to BookingsPresenter, so any other presenter type
        // throws ClassCastException.
        binding.actionButton.setOnClickListener {
            (presenter as BookingsPresenter).openNavigation()
        }
        // The empty-state call to action behaves the same as the action button.
        binding.noBookingCTA.setOnClickListener {
            (presenter as BookingsPresenter).openNavigation()
        }
        binding.addAVoucher.setOnClickListener {
            (presenter as BookingsPresenter).openVoucher()
        }
    }

    override fun onFilterSelected(filterType: BookingsAdapterItem.FilterType) {
        presenter.onFilterSelected(filterType)
    }

    /**
     * Called when a booking is clicked. Tracks the event and redirects the user to the booking details.
     * @param booking The clicked [Booking].
     */
    internal fun onBookingClicked(booking: Booking) {
        val bookingsPresenter = presenter as BookingsPresenter
        // The status comes from the data provider, not from a field read directly on the booking.
        val status = (bookingsPresenter.dataProvider as BookingsDataProvider).getBookingStatus(booking)
        when (status) {
            // The bookings still to come track "rentals_next".
            // Statuses not listed track nothing but still open the detail.
            Booking.Status.UNCONFIRMED, Booking.Status.CONFIRMED, Booking.Status.WARRANTY_HELD -> {
                bookingsPresenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_next"))
            }
            Booking.Status.STARTED -> {
                bookingsPresenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_current"))
            }
            Booking.Status.ENDED -> {
                bookingsPresenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_past"))
            }
            Booking.Status.CANCELED -> {
                bookingsPresenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_cancel"))
            }
            else -> Unit
        }

        // Runs before the detail fragment is added.
        initBookingDetailNavigation()
        bookingsPresenter.addFragment(BookingDetailNavigation.newInstance(booking, false), false)
    }

    /**
     * Shows the renter's bookings.
     * @param [allRenterBookings] the list of bookings made by the renter.
     * @param [loggedIn] whether the renter is logged in.
     */
    override fun showBookings(allRenterBookings: ArrayList<BookingsAdapterItem>, loggedIn: Boolean) {
        adapter.submitList(allRenterBookings)
        // Pull-to-refresh works only when logged in. The logged-out view and the action button are
        // never visible together.
        binding.swipeRefreshLayout.isEnabled = loggedIn
        binding.noBookingsLoggedOutView.visibility = if (loggedIn) View.GONE else View.VISIBLE
        binding.actionButton.visibility = if (loggedIn) View.VISIBLE else View.GONE
        // Stops the spinner started by a pull-to-refresh.
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun onFilterChanged(filter: BookingsAdapterItem.FilterType) {
        presenter.onFilterChanged(filter)
    }
}
