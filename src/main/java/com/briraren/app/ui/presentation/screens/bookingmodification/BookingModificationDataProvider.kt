/*
 * Supplies the booking-modification screen with its data and runs its two submit flows. It keeps
 * the booking passed in at construction and resolves that booking's location and parking through
 * Locations. It reads the allowed modification types from an UpdateBookingManager, and all of its
 * dependencies come lazily from named Koin scopes. confirmModifications and
 * updateWithModifications call into that manager, then cast the presenter to
 * BookingModificationPresenter to hide loading and navigate, refresh or report an error.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification

import com.briraren.app.ui.presentation.screens.bookingmodification.revamp.BookingModificationPresenter
import androidx.core.os.bundleOf
import com.briraren.app.R
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.AvailableModifications.AvailableModificationType
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.isOfType
import com.briraren.app.ui.presentation.presenter.showErrorMessage
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingConfirmFragment
import com.briraren.app.ui.presentation.screens.updatebookingconfirm.UpdateBookingMode
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class BookingModificationDataProvider(
    booking: Booking?
) : BaseDataProvider<BookingModificationDef.IPresenter>(),
    BookingModificationDef.IDataProvider {
    /**
     * Each dependency is fetched on first use from a named Koin scope, which is created if it does
     * not exist yet. Only AsyncBookingSender comes from the user scope; the others come from the
     * environment scope.
     */
    private val locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val updateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    private val asyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>()
    }
    private val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    /**
     * When the constructor gets a null booking this stays unset, and any call to getBooking then
     * throws UninitializedPropertyAccessException. A non-null booking is therefore a precondition
     * for nearly every method here.
     */
    private lateinit var booking: Booking

    init {
        booking?.let { this.booking = it }
    }

    fun getBooking(): Booking = booking

    fun getBookingLocation() = BookingUtil.getLocation(getBooking(), locations)

    /**
     * Returns true if the booking's station has an alive parking, falling back to the
     * station stored in the update manager.
     */
    fun hasValidParking(): Boolean {
        // check first from booking
        val action = getBookingLocation()
        // Only a Station location carries a parking, so every other location type gives null here
        // and sends the check to the fallback.
        val existingParking = (action as? BookingLocation.Station)?.parking
        // The fallback runs when the location is missing, has no parking, or its parking is not
        // alive; only an alive parking on the booking returns true directly.
        return if (action == null || existingParking == null || !existingParking.isAlive()) {
            // if station cannot be found from booking info, fallback to stored info
            val newHardwareId = getUpdateBookingManager().hardwareId
            // The parking is looked up by the manager's stored hardwareId. The result is true only
            // when that parking is found and alive, because `== true` turns a null anywhere in the
            // chain into false.
            locations.findParkingById(newHardwareId)?.let { BookingLocation.Station(it) }
                ?.let { it.parking != null && it.parking!!.isAlive() } == true
        } else {
            true
        }
    }

    fun getAvailableModifications() = getUpdateBookingManager().availableModifications

    fun hasCarModelModification() =
        getAvailableModifications().contains(AvailableModificationType.CarModel)

    fun hasOptionsModification() =
        getAvailableModifications().contains(AvailableModificationType.Options)

    fun hasPhysicalOptionsModification() =
        getAvailableModifications().contains(AvailableModificationType.PhysicalOptions)

    fun hasEndDateModification() =
        getAvailableModifications().contains(AvailableModificationType.EndDate)

    fun hasProtectionsModification() =
        getAvailableModifications().contains(AvailableModificationType.Protections)

    fun hasStartDateModification() =
        getAvailableModifications().contains(AvailableModificationType.StartDate)

    fun hasStationModification() =
        getAvailableModifications().contains(AvailableModificationType.Station)

    /**
     * The booking's options must be non-null, otherwise `!!` throws NullPointerException. The same
     * holds for getRemovableOptions.
     */
    fun getActivatableOptions() = getBooking().options!!.filter { it.canBeActivated() }

    fun getRemovableOptions() = getBooking().options!!.filter { it.canBeRemoved() }

    fun getUpdateBookingManager() = updateBookingManager

    suspend fun confirmModifications() {
        try {
            // For an extension no update is sent here: the current booking and the manager's
            // extendInfo go to the confirm screen. Any exception hides loading and goes to
            // handleError.
            if (getUpdateBookingManager().modifications?.context?.isExtension() == true) {
                val extendInfo = getUpdateBookingManager().extendInfo
                (presenter as BookingModificationPresenter).showLoading(false)
                (presenter as BookingModificationPresenter).navigateTo(
                    UpdateBookingConfirmFragment().apply {
                        // The confirm fragment reads its mode from this bundle key.
                        arguments = bundleOf(
                            "param_update_booking_mode" to UpdateBookingMode.BookingExtension(
                                getBooking(),
                                extendInfo
                            )
                        )
                    },
                    false,
                    true
                )
            } else {
                // For every other change, update() is awaited first, and the returned booking is
                // shown beside the current one.
                val newBooking = getUpdateBookingManager().update().booking
                (presenter as BookingModificationPresenter).showLoading(false)
                (presenter as BookingModificationPresenter).navigateTo(
                    UpdateBookingConfirmFragment.newInstance(
                        getBooking(),
                        newBooking
                    ),
                    false,
                    true
                )
            }
        } catch (e: Exception) {
            (presenter as BookingModificationPresenter).showLoading(false)
            (presenter as BookingModificationPresenter).handleError(e)
        }
    }

    suspend fun updateWithModifications() {
        try {
            // For an extension this branch only reads extendInfo and discards it. Otherwise
            // confirmUpdate(true) is awaited before loading is hidden and the view refreshes.
            if (getUpdateBookingManager().modifications?.context?.isExtension() == true) {
                getUpdateBookingManager().extendInfo
            } else {
                getUpdateBookingManager().confirmUpdate(true)
            }
            (presenter as BookingModificationPresenter).showLoading(false)
            (presenter as BookingModificationPresenter).refreshView()
        } catch (e: Exception) {
            (presenter as BookingModificationPresenter).showLoading(false)
            // An APIException goes to the presenter's handleError, and any other failure shows the
            // generic update-booking error string. Both paths still refresh the view afterwards.
            if (e.isOfType(APIException::class.java)) {
                (presenter as BookingModificationPresenter).handleError(e)
            } else {
                (presenter as BookingModificationPresenter).showErrorMessage(R.string.error_update_booking)
            }
            (presenter as BookingModificationPresenter).refreshView()
        }
    }
}
