/*
 * Declares the three contracts of the update-booking screen: a view, a presenter and a data
 * provider. The data provider calls back into the presenter with search results, modification
 * results and errors, and it reads the presenter's isDeliveryRequested while building a
 * modification. The presenter exposes both getter functions and read-only properties for the
 * screen's texts, dates, options and flags, plus actions for navigation, retry, submit and back
 * handling. The view only covers progress, loading, messages, the empty state and an
 * input-validity flag.
 */
package com.briraren.app.ui.presentation.screens.updatebooking

import com.briraren.app.core.model.server.Airport
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.BookingModificationResult
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.presentation.definition.Base
import org.joda.time.DateTime

interface UpdateBookingDef {

    /**
     * Display operations the presenter can drive on the screen, together with the validity flag it
     * can read.
     */
    interface IView : Base.IView {
        fun showProgress()
        fun hideProgress()
        fun showMessage(pMessage: String)
        fun showEmptyState()
        val isInputValid: Boolean
        fun setLoading(pLoading: Boolean)
    }

    /**
     * Parameterises BaseDataProvider. Its onSearchResult, onError, onModificationResult and
     * reportError receive the outcomes of the data provider's calls on the main thread.
     */
    interface IPresenter : Base.IPresenter {
        fun getAirportId(): String?
        fun getBookingEndText(): String
        fun getBookingStartText(): String
        fun getCouponCode(): String?
        fun getDurationDays(): Int
        fun getEndDate(): String
        /**
         * Nullable, so a missing mileage count can be told apart from zero.
         */
        fun getMileageCount(): Int?
        fun getParkingName(): String
        fun getPassengerNote(): String
        fun getReturnDateText(): String
        fun getSelectedOptions(): List<Option>
        fun getSelectedParkingId(): String?
        fun getStartDate(): String
        fun getSubtitle(): String
        fun getTitle(): String
        fun getVehicleModel(): String
        fun getVehicleName(): String
        fun hasPendingChanges(): Boolean
        fun isDeliveryRequested(): Boolean
        fun isModificationAllowed(): Boolean
        fun isPriceChanged(): Boolean
        fun selectParking()
        fun selectedOptionsList(): List<Option>
        fun showCars()
        fun showInsurances()
        fun showOptions()

        fun onRetry()
        val isLoading: Boolean
        val primaryLabel: String
        val title: String
        val subtitle: String
        val parkingName: String
        val vehicleName: String
        val vehicleModel: String
        val startDate: String
        val endDate: String
        val bookingStartText: String
        val endDateText: String
        val availableOptions: List<Option>
        val selectedOptions: List<Option>
        /**
         * The option lists are Option models, not the plain codes the data provider sends in its
         * requests.
         */
        val note: String?
        val passengerCount: Int?
        val selectedParkingId: String?
        val durationDays: Int
        val airportId: String?
        val isDeliveryRequested: Boolean
        val isModificationAllowed: Boolean
        val isPriceChanged: Boolean
        val passengerNote: String?
        val couponCode: String?

        fun reportError(error: Throwable)
        fun bindBooking(pBooking: Booking)
        fun refreshView()
        fun showDatePicker()
        /**
         * Also called with null when the search request could not be built.
         */
        fun onError(error: Throwable?)
        /**
         * Receives the search response that searchAvailability subscribes to.
         */
        fun onSearchResult(pResult: SearchResult)
        fun onSubmitClicked()
        /**
         * Receives the server's response after submitModification sends the request.
         */
        fun onModificationResult(pResult: BookingModificationResult)
        fun onBookingUpdated()
        fun dismissDialog()
        /**
         * Read-only flag alongside the hasPendingChanges() function.
         */
        val hasPendingChanges: Boolean

        fun onBackPressed3()
    }

    /**
     * Lookups take location ids or vehicle codes. Searches and submissions report back through the
     * presenter rather than return values.
     */
    interface IDataProvider : Base.IDataProvider {
        fun findParking(pIserLocationId: String): Parking?

        fun describeVehicle(pVehicleCode: String?): String

        fun findAirport(pLocationId: String): Airport?

        fun convertDate(pSource: DateTime?, pLocationId: String): DateTime

        /**
         * True only when the location's airport lists at least one terminal. submitModification
         * uses it to decide whether to attach flight info.
         */
        fun hasAirportTerminals(pLocationId: String): Boolean

        fun getVehicleSideviewImage(pCode: String?): String?

        fun findVehicle(pVehicleCode: String?): Vehicle?

        fun submitModification(pBooking: Booking, pOfferedOption: SearchResult.Result)

        /**
         * Accepts a null location id, unlike the other location lookups.
         */
        fun findParkingAddress(pLocationId: String?): String?

        fun searchAvailability(pBooking: Booking, pIsQuickCache: Boolean)

        /**
         * Stages the pending location as the current one before the booking is handed to the
         * shared update helper.
         */
        fun startModification(pBooking: Booking, pVehicleCode: String?)
    }

}
