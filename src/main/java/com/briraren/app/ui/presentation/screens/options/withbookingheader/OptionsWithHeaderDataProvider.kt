/*
 * Feeds the options step by reading from one of three sources, chosen from the presenter's mode on
 * every access: create, modify or voucher booking. The update and voucher managers and the
 * configuration loader are resolved lazily from the Koin environment scope, while searchManager
 * comes from the base class. The mileage getters depend on one another: maxMileage is raised to at
 * least minMileage, and selectedMileage is clamped into that range. saveSelection writes the
 * choice back to the same store that the getters read for the current mode.
 */
package com.briraren.app.ui.presentation.screens.options.withbookingheader

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.ui.presentation.dataprovider.BaseBookingFlowHeaderDataProvider
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import org.koin.core.qualifier.named

class OptionsWithHeaderDataProvider : BaseBookingFlowHeaderDataProvider<OptionsWithHeaderDef.IPresenter>(),
    OptionsWithHeaderDef.IDataProvider {

    val updateBookingManager by lazy {
        // Each lazy value gets or creates the scope with id "environmentScope", and the instance
        // fetched on first access is kept.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    val voucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    /**
     * The cast fails if the presenter is not an OptionsWithHeaderPresenter; mode is read on each
     * access rather than stored.
     */
    private val mode get() = (presenter as OptionsWithHeaderPresenter).mode

    override val searchResult: SearchResult.Result?
        get() = when (mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> searchManager.vehicleResult?.result
            is OptionsFragment.OptionsMode.ModifyBooking -> updateBookingManager.findSelectedResult()
            is OptionsFragment.OptionsMode.VoucherBooking -> voucherManager.voucherWrapper?.result
        }

    override val vehicle: Vehicle?
        get() = when (mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> searchManager.vehicleResult?.vehicle
            else -> configurationLoader.findVehicle(searchResult?.vehicleCode)
        }

    override val options: List<Option>
        get() = searchResult?.options.orEmpty().filter { !it.isInsurance && !it.isTiresInsurance }

    override val selectedOptionIds: List<String>
        get() = when (mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> searchManager.selectedOptions.map { it.id }
            // The codes chosen earlier take precedence over the booking's own extras.
            is OptionsFragment.OptionsMode.ModifyBooking -> updateBookingManager.selectedOptionCodes
                ?: updateBookingManager.additionalOptions.map { it.id }
            is OptionsFragment.OptionsMode.VoucherBooking -> voucherManager.completionData.selectedOptions
        }

    override val minMileage: Int
        get() = when (mode) {
            is OptionsFragment.OptionsMode.ModifyBooking -> updateBookingManager.minMileage
            else -> searchResult?.packageDistance ?: 0
        }

    override val maxMileage: Int
        get() = when (mode) {
            is OptionsFragment.OptionsMode.ModifyBooking -> updateBookingManager.maxMileage
            else -> searchResult?.maxDistance ?: 0
        }.coerceAtLeast(minMileage)

    override val mileagePrice: Int
        get() = searchResult?.pricePerKm ?: 0

    override val selectedMileage: Int
        get() = when (mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> searchManager.totalMileage ?: minMileage
            is OptionsFragment.OptionsMode.ModifyBooking -> updateBookingManager.pendingMileage
                ?: updateBookingManager.mileage
                ?: updateBookingManager.bookingMileage
            is OptionsFragment.OptionsMode.VoucherBooking -> voucherManager.completionData.selectedMileage.takeIf { it > 0 } ?: minMileage
        }.coerceIn(minMileage, maxMileage)

    override val countryCode: String?
        get() = getLocations().findAgglomeration(getBookingLocation())?.country

    override fun saveSelection(options: List<Option>, mileage: Int) {
        when (mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                // The manager's list is replaced, not merged.
                searchManager.selectedOptions.clear()
                searchManager.selectedOptions.addAll(options)
                searchManager.totalMileage = mileage
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                // Once these codes are set, selectedOptionIds in modify mode returns them instead
                // of the booking's additional options.
                updateBookingManager.selectedOptionCodes = options.map { it.id }
                updateBookingManager.mileage = mileage
                // Only modify mode refreshes its request after storing the selection.
                updateBookingManager.refreshRequest()
            }
            is OptionsFragment.OptionsMode.VoucherBooking -> {
                // The voucher store keeps only ids, cleared first so the new selection replaces
                // the old one.
                voucherManager.completionData.selectedOptions.clear()
                voucherManager.completionData.selectedOptions.addAll(options.map { it.id })
                voucherManager.completionData.selectedMileage = mileage
            }
        }
    }
}
