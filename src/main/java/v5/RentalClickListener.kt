/*
 * Handles taps on current and future rental rows. Kind 0, kind 2 and any other value except 1
 * forward the booking to the view proxy. Kind 1, which the secondary constructor always sets,
 * handles the rental's missing-information stage. That path logs an analytics event naming the
 * stage, then opens the screen or action that matches the stage's ordinal, reading the current
 * user from the data provider's userManager.
 */
package v5

import android.view.View

import androidx.core.os.bundleOf

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.NavigationUtil
import com.briraren.app.core.util.goToStartOfDocumentUploadFlow
import com.briraren.app.core.util.openFiscalCodeScreen
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.bookings.BookingsAdapterItem
import com.briraren.app.ui.presentation.screens.bookings.BookingsDataProvider
import com.briraren.app.ui.presentation.screens.bookings.BookingsFragment
import com.briraren.app.ui.presentation.screens.bookings.BookingsPresenter
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewHolder
import com.briraren.app.ui.presentation.screens.bookings.BookingsViewProxy
import com.briraren.app.ui.presentation.screens.completeaccountaddressmanually.CompleteAccountAddressManuallyFragment
import com.briraren.app.ui.presentation.screens.createaccountpin.CreateAccountPinFragment
import com.briraren.app.ui.presentation.screens.dvla.DvlaFragment
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteFragment

class RentalClickListener constructor(val holder: BookingsViewHolder.CurrentAndFutureRentalViewHolder, val rental: BookingsAdapterItem.CurrentAndFutureRental, val kind: Int)
: View.OnClickListener {

    /**
     * Takes the rental first and fixes kind to 1, so listeners built this way always run the
     * missing-info flow.
     */
    constructor(rental: BookingsAdapterItem.CurrentAndFutureRental, holder: BookingsViewHolder.CurrentAndFutureRentalViewHolder) : this(holder, rental, 1)

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                (holder.interaction as BookingsViewProxy).onBookingClicked(rental.booking)
            }
            1 -> {
                val booking = rental.booking
                // A null booking ends the click with no event and no navigation. Otherwise
                // missing_info_detail holds the stage enum's name in lower case, or null when
                // there is no stage.
                if (booking != null) {
                    (holder.interaction as BookingsViewProxy).let { viewProxy: BookingsViewProxy ->
                        (viewProxy.presenter as BookingsPresenter).let { presenter: BookingsPresenter ->
                            presenter.analyticsManager.trackEvent(
                                AnalyticsEvent(
                                    "rentals_missing_info",
                                    firebaseExtra = bundleOf(
                                        Pair(
                                            "missing_info_detail", rental.criticalStageType?.name?.lowercase()
                                        )
                                    )
                                )
                            )

                            // Stages are matched by their declaration order
                            when (rental.criticalStageType?.ordinal) {
                                // A null stage type matches no branch, and neither do ordinals
                                // above 5, so in those cases only the analytics event is sent.
                                // Ordinals 0 and 1 share this branch.
                                0, 1 -> {
                                    // A user with a phone number goes to document upload. A
                                    // missing user or missing phone number counts as false and
                                    // opens account PIN creation in completion mode. The activity
                                    // is passed as null if it is not a ContainerActivity.
                                    if ((presenter.dataProvider as BookingsDataProvider).userManager.currentUser?.hasPhoneNumber() == true) {
                                        NavigationUtil.goToStartOfDocumentUploadFlow(presenter.activity as? ContainerActivity)
                                    } else {
                                        presenter.addFragment(CreateAccountPinFragment.newInstance(isAccountCompletion = true), false)
                                    }
                                }
                                4 -> {
                                    // The fiscal code value is built from the user manager and
                                    // this booking before the screen opens.
                                    NavigationUtil.openFiscalCodeScreen(presenter.activity,
                                        BookingUtil.createMissingFiscalCode(
                                            (presenter.dataProvider as BookingsDataProvider).userManager, booking
                                        )
                                    )
                                }
                                2 -> {
                                    // Navigation is made visible before the warranty retry starts
                                    // for this booking.
                                    presenter.setNavigationVisible(true)
                                    (presenter.dataProvider as BookingsDataProvider).retryWarranty(booking)
                                }
                                3 -> {
                                    presenter.addFragment(DvlaFragment.newInstance(), false)
                                }
                                5 -> {
                                    // This stage logs a second event after rentals_missing_info.
                                    presenter.analyticsManager.trackEvent(AnalyticsEvent("rentals_complete_address"))

                                    val userAddress = (presenter.dataProvider as BookingsDataProvider).userManager.currentUser?.userAddress

                                    // A complete address goes to place autocomplete. An incomplete
                                    // one that has all form fields goes to manual completion,
                                    // prefilled with the stored address. A null or partial address
                                    // also falls back to autocomplete. Each screen gets
                                    // BookingsFragment's class name as its origin.
                                    if (userAddress?.isComplete() == true) {
                                        presenter.addFragment(PlaceAutocompleteFragment.newInstance(BookingsFragment::class.java.name), false)
                                    } else if (userAddress != null && userAddress.hasAllFormFields()) {
                                        presenter.addFragment(
                                            CompleteAccountAddressManuallyFragment.newInstance(
                                                (presenter.dataProvider as BookingsDataProvider).userManager.currentUser?.userAddress,
                                                originScreenName = BookingsFragment::class.java.name
                                            ),
                                            false
                                        )
                                    } else {
                                        presenter.addFragment(PlaceAutocompleteFragment.newInstance(BookingsFragment::class.java.name), false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                (holder.interaction as BookingsViewProxy).onBookingClicked(rental.booking)
            }
            else -> {
                (holder.interaction as BookingsViewProxy).onBookingClicked(rental.booking)
            }
        }
    }
}
