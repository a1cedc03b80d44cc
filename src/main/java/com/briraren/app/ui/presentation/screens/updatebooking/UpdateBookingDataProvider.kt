/*
 * Gives the update-booking presenter its lookups and its network calls. It resolves parkings,
 * airports, vehicles and agglomerations from managers in the environment Koin scope.
 * searchAvailability and submitModification each build a BookingRequest, taking values staged in
 * UpdateBookingManager first and falling back to the original Booking. Each request runs on the
 * RxJava io scheduler, and its result or error reaches the presenter on the main thread.
 * startModification moves the pending location into locationId, which changes the location that
 * later searches and submissions read.
 */
package com.briraren.app.ui.presentation.screens.updatebooking

import android.annotation.SuppressLint
import android.text.TextUtils
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.Vehicles
import com.briraren.app.core.model.BookingRequest
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Airport
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.SearchService
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.SearchUtil
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class UpdateBookingDataProvider : BaseDataProvider<UpdateBookingDef.IPresenter>(), UpdateBookingDef.IDataProvider {

    // Resolved from the "environmentScope" scope
    private val locations: Locations by lazy {
        // Every lazy property asks for the same scope id and qualifier, so Koin hands back one
        // shared scope instance. Resolution waits until the property is first read.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    private val vehicles: Vehicles by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Vehicles>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }

    /**
     * Injected from the default Koin context, not the environment scope. It is only used to build
     * the search and booking headers.
     */
    private val preferences by inject<VPreference>()

    override fun findParking(pLocationId: String): Parking? = locations.parkingById(pLocationId)

    override fun describeVehicle(pCode: String?): String {
        val vehicle = vehicles.get(pCode)
        var result = ""
        // An unknown or null code leaves the result as an empty string. Make "A" with model "B"
        // gives "A B".
        vehicle?.let { result = it.make + " " + it.model }
        return result
    }

    override fun findAirport(pLocationId: String): Airport? = locations.parkingById(pLocationId)?.airport

    override fun convertDate(pSource: DateTime?, pLocationId: String): DateTime =
        DateUtil.withTime(pSource, locations.findAgglomeration(pLocationId))

    /**
     * Returns false when the parking, its airport or its terminal collection is missing or empty,
     * so true needs at least one terminal.
     */
    override fun hasAirportTerminals(pLocationId: String): Boolean {
        val terminals = locations.parkingById(pLocationId)?.airport?.terminals
        return !(terminals == null || terminals.isEmpty())
    }

    override fun getVehicleSideviewImage(pCode: String?): String? =
        vehicles.get(pCode)?.imageUrl(Vehicle.VehicleImages.VehicleImageType.Sideview180)

    override fun findVehicle(pCode: String?): Vehicle? = vehicles.get(pCode)

    override fun findParkingAddress(pLocationId: String?): String? = locations.parkingById(pLocationId)?.address

    override fun startModification(pBooking: Booking, pVehicleCode: String?) {
        updateBookingManager.apply {
            // Promotes the pending location and clears it. After this, searchAvailability falls
            // through to locationId, and submitModification reads the same value.
            locationId = pendingLocationId
            pendingLocationId = null
        }
        BookingUtil.updateBooking(null, null, updateBookingManager, pBooking, false, vehicleCode = pVehicleCode)
    }

    /**
     * The Disposable returned by subscribe is not kept, hence the lint suppression; the same holds
     * for submitModification.
     */
    @SuppressLint("CheckResult")
    override fun searchAvailability(pBooking: Booking, pIsQuickCache: Boolean) {
        // Staged dates are used only as a pair. If just one of them is set, both dates come from
        // the booking.
        val startDate: DateTime?
        val endDate: DateTime?
        if (updateBookingManager.startDate != null && updateBookingManager.endDate != null) {
            startDate = updateBookingManager.startDate
            endDate = updateBookingManager.endDate
        } else {
            startDate = pBooking.from
            endDate = pBooking.to
        }

        // The search builder is created with true, while submitModification creates its builder
        // with false.
        val builder: BookingRequest.Builder = BookingRequest.Builder(true)

        val agglomeration: Agglomeration?
        if (pBooking.hasDeliveryZone()) {
            // A booking with a delivery zone must carry originalDeliveryAddress, because the !!
            // throws otherwise.
            builder.deliveryAddress(pBooking.deliveryzoneId, pBooking.originalDeliveryAddress!!)
            agglomeration = locations.findDeliveryAgglomeration(pBooking.deliveryzoneId)
        } else {
            // Location precedence is the pending choice, then the confirmed manager location, then
            // the booking's own location.
            val locationId = updateBookingManager.pendingLocationId
                ?: updateBookingManager.locationId ?: pBooking.locationId
            builder.locationId(locationId)
            agglomeration = locations.findAgglomeration(locationId)
        }
        val distanceTmp = pBooking.packageDistance ?: 0
        // With packageDistance 200 and distanceOffset 50, the distance is 250. With no package
        // distance and no offset, it is 0.
        val distance = updateBookingManager.distanceOffset?.toInt()?.let { distanceTmp + it } ?: distanceTmp

        builder.apply {
            agglomeration(agglomeration)
            startDate(startDate)
            endDate(endDate)
            headers(SearchUtil.searchHeaders(preferences))
            bookingId(pBooking.id)
            companyId(pBooking.companyId)
            distance(distance)
        }

        val bookingRequest = builder.build()
        // build() may return null. In that case the exception is logged and the presenter gets
        // onError(null) instead of a search result.
        bookingRequest?.let {
            // The header carries the flag as the string "true" or "false".
            val headers = hashMapOf("header_cache_quick" to pIsQuickCache.toString())
            // Delivery-zone bookings go to searchDnC and all others to search, with the same
            // params and headers.
            val params = it.queryParams
            (if (pBooking.hasDeliveryZone())
                restServiceProvider.getService(SearchService::class.java)
                    .searchDnC(params, headers)
            else
                restServiceProvider.getService(SearchService::class.java)
                    .search(params, headers)
                    )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ presenter.onSearchResult(it) }, { presenter.onError(it) })
        } ?: run {
            CrashlyticsUtil.recordException(Exception("Booking request is null"))
            presenter.onError(null)
        }
    }

    @SuppressLint("CheckResult")
    override fun submitModification(pBooking: Booking, pOfferedOption: SearchResult.Result) {
        var result: BookingRequest? = null
        val builder = BookingRequest.Builder(false).apply {
            bookingId(pBooking.id)
        }

        // Collects the non-delivery option codes first, then the delivery/collection codes, into
        // one list for the builder.
        val optionCodes = ArrayList<String>()
        // Options picked in the manager are kept only if the offered result still contains their
        // code. Without a pick, the booking's options carry over when an offered non-delivery,
        // non-collection option has the same code: booking A, B with offer A, C yields A.
        updateBookingManager.selectedOptions?.let { selectedOptions ->
            @Suppress("UNCHECKED_CAST")
            optionCodes.addAll(selectedOptions.map { option ->
                pOfferedOption.options.firstOrNull { it.code == option }
            }.filterNotNull().map { it.code }.toTypedArray())
        } ?: run {
            @Suppress("UNCHECKED_CAST")
            optionCodes.addAll(pBooking.options.map { option ->
                pOfferedOption.options.filterNot { it.isDeliveryOption || it.isCollectionOption }
                    .firstOrNull {
                        it.code == option.code
                    }
            }.filterNotNull().map { it.code }.toTypedArray())
        }
        // Manager option codes are appended as they are. Otherwise, each booking option is matched
        // by category and type against the offered delivery/collection options, and the offered
        // code is used. Codes are not deduplicated.
        updateBookingManager.optionCodes?.let { additionalOptions ->
            optionCodes.addAll(additionalOptions.toTypedArray())
        } ?: run {
            @Suppress("UNCHECKED_CAST")
            optionCodes.addAll(pBooking.options.map { option ->
                pOfferedOption.options.filter { it.isDeliveryOption || it.isCollectionOption }
                    .firstOrNull {
                        it.category == option.category && it.type == option.type
                    }
            }.filterNotNull().map { it.code }.toTypedArray())
        }
        builder.options(optionCodes)

        // Unlike searchAvailability, pendingLocationId is not consulted here.
        val locationId = updateBookingManager.locationId ?: pBooking.locationId
        builder.locationId(locationId)
        // The delivery address is passed even for bookings without a zone, and may be null here.
        builder.deliveryAddress(pBooking.deliveryzoneId, pBooking.originalDeliveryAddress)
        builder.agglomeration(locations.findAgglomeration(locationId))

        // Flight info is only attached to non-delivery bookings whose location's airport has
        // terminals.
        if (!pBooking.hasDeliveryZone() && this.hasAirportTerminals(locationId)
        ) {
            // When the presenter reports delivery requested, flight data comes from the manager.
            // Otherwise it comes from the booking's stored flight information, if there is any.
            if (presenter.isDeliveryRequested) {
                var terminalCode = updateBookingManager.terminal
                // use previous terminal or offered default terminal as backup (If only one is offered)
                if (TextUtils.isEmpty(terminalCode) && updateBookingManager.locationId != null) {
                    val terminals =
                        locations.parkingById(updateBookingManager.locationId)?.airport?.terminals
                    if (terminals != null && terminals.isNotEmpty()) {
                        if (terminals.toList().size == 1) {
                            terminalCode = terminals.toList()[0]
                        }
                    }
                }
                builder.flightInfo(
                    updateBookingManager.flightNumber,
                    updateBookingManager.flightOrigin,
                    updateBookingManager.flightCompany,
                    terminalCode,
                    updateBookingManager.flightTrain,
                    null
                )
            } else {
                pBooking.flightInformations?.let {
                    builder.flightInfo(
                        it.flightNumber,
                        it.flightOrigin,
                        it.flightCompany,
                        it.flightTerminal,
                        it.flightTrain,
                        null
                    )
                }
            }
        }

        // The same both-or-neither date rule as in searchAvailability.
        val startDate: DateTime?
        val endDate: DateTime?
        if (updateBookingManager.startDate != null && updateBookingManager.endDate != null) {
            startDate = updateBookingManager.startDate
            endDate = updateBookingManager.endDate
        } else {
            startDate = pBooking.from
            endDate = pBooking.to
        }
        builder.startDate(startDate)
        builder.endDate(endDate)

        // The same distance rule as in searchAvailability.
        val distance = updateBookingManager.distanceOffset?.toInt()?.let {
            (pBooking.packageDistance ?: 0) + it
        } ?: (pBooking.packageDistance ?: 0)

        builder.distance(distance)

        // Traced case by case, every branch ends with a code equal to the offered option's vehicle
        // code. Selected X with offered Y gives Y; nothing selected, with booking X and offered X,
        // gives X.
        var vehicleCode = updateBookingManager.selectedVehicleCode

        if (vehicleCode != null) {
            if (pOfferedOption.vehicleCode != vehicleCode) {
                vehicleCode = null
            }
            if (vehicleCode == null) {
                vehicleCode = pOfferedOption.vehicleCode
            }
        }

        if (vehicleCode == null) {
            vehicleCode = if (pOfferedOption.vehicleCode != pBooking.vehicleCode)
                pOfferedOption.vehicleCode
            else pBooking.vehicleCode
        }

        builder.vehicleCode(vehicleCode)
        builder.companyId(pBooking.companyId)
        builder.headers(SearchUtil.bookingHeaders(preferences))

        // A blank coupon such as spaces is treated as absent, so no coupon is sent.
        var couponCode = updateBookingManager.couponCode
        if (couponCode != null) {
            if (couponCode.isBlank()) {
                couponCode = null
            }
            couponCode?.let {
                builder.couponCode(it)
            }
        }

        result = builder.build()
        // Success goes to onModificationResult and a failed call to reportError. A null request
        // reports a bare Exception without calling the service.
        result?.let {
            restServiceProvider.getService(BookingService::class.java)
                .createModification(it)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ presenter.onModificationResult(it) }, { presenter.reportError(it) })
        } ?: run { presenter.reportError(Exception()) }
    }
}
