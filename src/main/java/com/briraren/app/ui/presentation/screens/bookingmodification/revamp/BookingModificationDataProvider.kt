/*
 * Supplies the booking modification screen with the booking being edited, the modification types
 * the server allows, and the actions that price or submit a change. Its collaborators come lazily
 * from Koin scopes, so none is resolved until first use. The suspend methods call the update
 * manager and then drive the presenter. On success they redraw content or push the confirmation
 * fragment, and on an exception they hand the error to the presenter. Every presenter call casts
 * to BookingModificationPresenter, so the attached presenter must be that class.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

import androidx.core.os.bundleOf
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.AvailableModifications
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingConfirmFragment
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingMode
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * Class handling data for the BookingModification screen
 */
class BookingModificationDataProvider(
    booking: Booking?
) : BaseDataProvider<BookingModificationDef.IPresenter>(), BookingModificationDef.IDataProvider {

    /**
     * Locations, the update manager and the configuration loader come from the "Environment"
     * scope, while the sender and the user manager come from the "User" scope. getOrCreateScope
     * reuses an existing scope with the same id.
     */
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    private val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }

    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    /**
     * Stays uninitialised when the constructor receives null, and reading it then throws
     * UninitializedPropertyAccessException, so code that may lack a booking should read
     * bookingOrNull.
     */
    lateinit var booking: Booking

    /** The booking, or null when the screen was opened without one. */
    val bookingOrNull: Booking? get() = if (::booking.isInitialized) booking else null

    init {
        if (booking != null) this.booking = booking
    }

    /**
     * Null when the manager holds no available modifications; the has... checks below turn that
     * null into false.
     */
    fun getAvailableModifications(): ArrayList<AvailableModifications.AvailableModificationType>? = updateBookingManager.availableModifications?.modificationTypes

    fun hasOptionModification() = getAvailableModifications()?.contains(AvailableModifications.AvailableModificationType.Options) ?: false

    fun hasEndDateModification() = getAvailableModifications()?.contains(AvailableModifications.AvailableModificationType.EndDate) ?: false

    fun hasStartDateModification() = getAvailableModifications()?.contains(AvailableModifications.AvailableModificationType.StartDate) ?: false

    fun hasStationModification() = getAvailableModifications()?.contains(AvailableModifications.AvailableModificationType.Station) ?: false

    /**
     * Keeps only physical options; a booking with null options yields an empty list.
     */
    fun getAvailableOptions() = booking.options?.filter { it.isPhysical } ?: listOf()

    fun getBookingLocation() = BookingUtil.getBookingLocation(booking, locations)

    /**
     * True at once when the booking location is a station whose parking has an airport. Otherwise
     * it looks up the parking for the manager's pickup location code and checks that one, giving
     * false when no parking matches.
     */
    fun hasParking(): Boolean = getBookingLocation().let { bookingLocation ->
        if ((bookingLocation as? BookingLocation.Station)?.parking?.hasAirport() == true) {
            true
        } else {
            // Fall back to the parking of the pickup location
            locations.findParkingById(updateBookingManager.pickupLocationCode)?.let {
                BookingLocation.Station(it).parking.hasAirport()
            } ?: false
        }
    }

    suspend fun updateWithModifications() {
        // Both the success and failure paths call updateBottomBar(false) and renderContent, so the
        // content is redrawn either way; on failure handleError runs before the redraw.
        try {
            // A quotation context fetches a quote, and any other context reruns the search with
            // the modifications; the returned value is not used here.
            if (updateBookingManager.availableModifications?.context?.isQuotation == true) {
                updateBookingManager.getBookingQuotation()
            } else {
                updateBookingManager.searchWithModifications(true)
            }
            (presenter as BookingModificationPresenter).updateBottomBar(false)
            (presenter as BookingModificationPresenter).renderContent()
        } catch (e: Exception) {
            (presenter as BookingModificationPresenter).updateBottomBar(false)
            (presenter as BookingModificationPresenter).handleError(e)
            (presenter as BookingModificationPresenter).renderContent()
        }
    }

    /**
     * Produces the confirmation step, and unlike updateWithModifications its failure path does not
     * call renderContent.
     */
    suspend fun confirmModifications() {
        try {
            if (updateBookingManager.availableModifications?.context?.isQuotation == true) {
                val quotation: BookingQuotationResult = updateBookingManager.getBookingQuotation()
                (presenter as BookingModificationPresenter).updateBottomBar(false)
                // The quotation path wraps the booking and the quote in a BookingExtension mode
                // under the "param_update_booking_mode" argument key; the other path builds a
                // modification request and uses newInstance. Neither adds the fragment to the back
                // stack.
                val mode =
                    UpdateBookingMode.BookingExtension((presenter as BookingModificationPresenter).dataProvider.booking, quotation)
                (presenter as BookingModificationPresenter).addFragment(
                    fragment = UpdateBookingConfirmFragment().apply {
                        arguments = bundleOf("param_update_booking_mode" to mode)
                    },
                    addToBackStack = false
                )
            } else {
                val modification = updateBookingManager.createModificationRequest()
                (presenter as BookingModificationPresenter).updateBottomBar(false)
                (presenter as BookingModificationPresenter).addFragment(
                    UpdateBookingConfirmFragment.newInstance(
                        (presenter as BookingModificationPresenter).dataProvider.booking,
                        modification.bookingmodification
                    ),
                    false
                )
            }
        } catch (e: Exception) {
            (presenter as BookingModificationPresenter).updateBottomBar(false)
            (presenter as BookingModificationPresenter).handleError(e)
        }
    }

}
