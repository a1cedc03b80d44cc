/*
 * Supplies the options screen with booking data from one of three sources, chosen by the
 * presenter's option mode: the search manager when creating a booking, the update-booking manager
 * when modifying one, and the voucher manager for voucher bookings. Every mode-dependent getter
 * casts the presenter to OptionsPresenter and branches on that mode, so an OptionsPresenter must
 * be attached before any of them is called. Managers are resolved lazily on first use. Several
 * getters build on one another: the counts rely on getMinimumCount, which reads getSearchResult,
 * and getVehicleResult combines getVehicle with getSearchResult.
 */
package com.briraren.app.ui.presentation.screens.options

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.VehicleResult
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.screens.options.OptionsFragment.OptionsMode
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

class OptionsDataProvider : BaseDataProvider<OptionsDef.IPresenter>(), OptionsDef.IDataProvider {

    // Managers are resolved lazily from the "environmentScope" scope.
    @get:JvmName("searchManagerValue")
    val searchManager: SearchManager by lazy {
        // Every manager asks for the same scope id, so the first access creates the scope and
        // later ones reuse it, and the lazy delegate caches the resolved instance after that.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    val locations: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<Locations>()
    }
    /**
     * The getter is renamed so that its JVM name does not clash with the explicit
     * getUpdateBookingManager function below; searchManager and voucherManager are renamed for the
     * same reason.
     */
    @get:JvmName("updateBookingManagerValue")
    val updateBookingManager: UpdateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    @get:JvmName("voucherManagerValue")
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }

    fun getVoucherManager() = voucherManager

    /**
     * The feature flag is checked first, so when it is off the presenter is never cast and the
     * footer stays inactive in every mode.
     */
    val isStickyFooterActive: Boolean
        get() = featureManager.isEnabled(Feature.StickyFooter) &&
            (presenter as OptionsPresenter).optionMode is OptionsMode.CreateBooking

    /**
     * Set the quantity on the different booking manager.
     */
    fun setQuantity(x: Int) {
        // Each mode writes to a different field, and getSelectedCount reads the value back from
        // that same field.
        when ((presenter as OptionsPresenter).optionMode) {
            is OptionsMode.CreateBooking -> {
                searchManager.totalMileage = x
            }
            is OptionsMode.VoucherBooking -> {
                voucherManager.completionData.selectedMileage = x
            }
            is OptionsMode.ModifyBooking -> {
                updateBookingManager.pendingMileage = x
            }
        }
    }

    fun getIncludedItems(): List<Option> = when ((presenter as OptionsPresenter).optionMode) {
        is OptionsMode.CreateBooking -> {
            // Yields an empty list when there is no vehicle result yet, rather than null.
            searchManager.vehicleResult?.result?.options.orEmpty()
        }
        is OptionsMode.ModifyBooking -> {
            getSearchResult()?.options.orEmpty()
        }
        is OptionsMode.VoucherBooking -> {
            voucherManager.voucherWrapper?.result?.options.orEmpty()
        }
    }

    fun getCountryCode(): String {
        // When no agglomeration matches the booking location, the default country's code is
        // returned instead.
        return locations.findAgglomeration(getBookingLocation())?.country ?: Init.Country.defaultCountry.code
    }

    fun getBookingLocation(): BookingLocation {
        val zone: String?
        val address: DeliveryAddress?
        val parking: Parking?
        when ((presenter as OptionsPresenter).optionMode) {
            is OptionsMode.CreateBooking -> {
                val location = searchManager.searchLocation
                // Zone and address are only set when the search location is a selected address, so
                // any other location kind leaves both null and skips the delivery branch below.
                zone = (location as? SearchManager.SearchLocation.SelectedAddress)?.deliveryId
                address = (location as? SearchManager.SearchLocation.SelectedAddress)?.address
                // The station of the search takes precedence over the last used parking.
                parking = (location as? SearchManager.SearchLocation.SelectedStation)?.parking ?: searchManager.parking
            }
            is OptionsMode.ModifyBooking -> {
                val booking = updateBookingManager.booking
                zone = booking?.deliveryZoneId
                address = booking?.deliveryAddress
                // The location code is taken from the override first, then from the pickup code,
                // and last from the booking's own parking id.
                parking = locations.findParkingById(
                    updateBookingManager.overrideLocationCode ?: updateBookingManager.pickupLocationCode ?: booking?.parkingId
                )
            }
            is OptionsMode.VoucherBooking -> {
                val booking = voucherManager.booking
                zone = booking?.deliveryZoneId
                address = booking?.deliveryAddress
                parking = locations.findParkingById(voucherManager.voucherWrapper?.voucherInfo?.locationId)
            }
        }

        // Delivery wins only when both zone and address are present; for example, a booking that
        // has a zone but no address falls through to Station if a parking was found, and otherwise
        // to Unknown.
        return when {
            zone != null && address != null -> {
                BookingLocation.Delivery(zone, address)
            }
            parking != null -> {
                BookingLocation.Station(parking)
            }
            else -> {
                BookingLocation.Unknown
            }
        }
    }

    /**
     * For vouchers, the stored mileage is raised to getEffectiveCount, which is itself the larger
     * of that mileage and the minimum, so the result is their maximum: 100 stored against a
     * package distance of 300 gives 300. In modify mode the pending value is preferred, then the
     * current mileage, then the booking's mileage.
     */
    fun getSelectedCount() = when ((presenter as OptionsPresenter).optionMode) {
        is OptionsMode.CreateBooking -> searchManager.totalMileage ?: getMinimumCount()
        is OptionsMode.VoucherBooking -> voucherManager.completionData.selectedMileage.coerceAtLeast(getEffectiveCount())
        is OptionsMode.ModifyBooking -> updateBookingManager.pendingMileage
            ?: updateBookingManager.mileage
            ?: updateBookingManager.bookingMileage
    }

    /**
     * Returns the maximum distance for the mode, falling back to 0 when create or voucher mode has
     * no result.
     */
    fun getDays() = when ((presenter as OptionsPresenter).optionMode) {
        is OptionsMode.CreateBooking -> {
            searchManager.vehicleResult?.result?.maxDistance ?: 0
        }
        is OptionsMode.ModifyBooking -> {
            updateBookingManager.maxMileage
        }
        is OptionsMode.VoucherBooking -> {
            voucherManager.voucherWrapper?.result?.maxDistance ?: 0
        }
    }

    /**
     * Create and voucher modes use the package distance of the search result, or 0 without one,
     * while modify mode uses the manager's minimum mileage.
     */
    fun getMinimumCount() = when ((presenter as OptionsPresenter).optionMode) {
        is OptionsMode.CreateBooking -> {
            getSearchResult()?.packageDistance ?: 0
        }
        is OptionsMode.ModifyBooking -> {
            updateBookingManager.minMileage
        }
        is OptionsMode.VoucherBooking -> {
            getSearchResult()?.packageDistance ?: 0
        }
    }

    fun getSelectedPrice(value: Int): String {
        // The currency code is null when there is no search result, and it is passed on unchanged
        // to the formatter.
        val currencyCode = getSearchResult()?.currencyCode
        return PriceUtil.formatCurrency(value, currencyCode)
    }

    fun getSearchManager() = searchManager

    fun getSearchResult(): SearchResult.Result? = when ((presenter as OptionsPresenter).optionMode) {
        is OptionsMode.CreateBooking -> {
            searchManager.vehicleResult?.result
        }
        is OptionsMode.ModifyBooking -> {
            updateBookingManager.findSelectedResult()
        }
        is OptionsMode.VoucherBooking -> {
            // In voucher mode, the result's price total is replaced with the booking's price when
            // a booking exists, so the displayed total matches the booking; without a booking the
            // result is returned as it is.
            voucherManager.voucherWrapper?.result?.let { result ->
                voucherManager.booking?.let { result.copy(price = result.price.copy(total = it.price)) } ?: result
            }
        }
    }

    /**
     * A new list is built on every call, so callers may change it without touching any manager's
     * state.
     */
    fun getSelectedOptionsCodes(): ArrayList<String> = arrayListOf<String>().apply {
        when ((presenter as OptionsPresenter).optionMode) {
            is OptionsMode.CreateBooking -> {
                addAll(searchManager.selectedOptions.map { it.optionId })
            }
            is OptionsMode.VoucherBooking -> {
                // Nothing is added when there is no booking or the booking has no options.
                voucherManager.booking?.options?.map { it.optionId }?.let(this::addAll)
            }
            is OptionsMode.ModifyBooking -> {
                // The saved option codes are used only when they are non-null and non-empty;
                // otherwise the ids of the additional options are added instead.
                updateBookingManager.selectedOptionCodes?.takeIf { it.isNotEmpty() }?.let {
                    this.addAll(it)
                } ?: updateBookingManager.additionalOptions
                    .forEach {
                        add(it.optionId)
                    }
            }
        }
    }

    fun getUpdateBookingManager(): UpdateBookingManager = updateBookingManager

    fun getEffectiveCount() = when ((presenter as OptionsPresenter).optionMode) {
        is OptionsMode.CreateBooking -> {
            getMinimumCount()
        }
        is OptionsMode.VoucherBooking -> {
            val current = voucherManager.completionData.selectedMileage
            val minimum = getMinimumCount()
            // The larger of the selected and minimum mileage is used, so 500 selected against a
            // minimum of 300 gives 500.
            if (current > minimum) current else minimum
        }
        is OptionsMode.ModifyBooking -> {
            getMinimumCount()
        }
    }

    fun getVehicle(): Vehicle? = when ((presenter as OptionsPresenter).optionMode) {
        is OptionsMode.CreateBooking -> {
            searchManager.vehicleResult?.vehicle
        }
        is OptionsMode.ModifyBooking -> {
            configurationLoader.findVehicle(updateBookingManager.vehicleCode)
        }
        is OptionsMode.VoucherBooking -> {
            // A missing vehicle code is looked up as an empty string rather than skipping the
            // lookup.
            val vehicleCode = voucherManager.voucherWrapper?.result?.vehicleCode.orEmpty()
            configurationLoader.findVehicle(vehicleCode)
        }
    }

    fun getVehicleResult(): VehicleResult? = when ((presenter as OptionsPresenter).optionMode) {
        is OptionsMode.CreateBooking -> {
            searchManager.vehicleResult
        }
        is OptionsMode.ModifyBooking, is OptionsMode.VoucherBooking -> {
            // Modify and voucher modes build a VehicleResult from the looked-up vehicle and the
            // search result, and return null if either one is missing.
            val vehicle = getVehicle()
            val result = getSearchResult()
            if (vehicle != null && result != null) {
                VehicleResult(vehicle, result)
            } else {
                null
            }
        }
    }
}
