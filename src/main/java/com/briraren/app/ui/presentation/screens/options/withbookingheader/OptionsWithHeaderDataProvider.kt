package com.briraren.app.ui.presentation.screens.options.withbookingheader

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.server.CarModel
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.ui.presentation.dataprovider.BaseBookingFlowHeaderDataProvider
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import org.koin.core.qualifier.named

/**
 * Every member switches on the presenter's mode. The presenter must be an
 * OptionsWithHeaderPresenter, or the cast throws ClassCastException.
 */
class OptionsWithHeaderDataProvider : BaseBookingFlowHeaderDataProvider<OptionsWithHeaderDef.IPresenter>(),
    OptionsWithHeaderDef.IDataProvider {

    /**
     * Managers come lazily from the shared "environmentScope", which is created on first use if
     * absent.
     */
    private val updateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    val voucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    private val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }

    override val duration: Int
        get() = when ((presenter as OptionsWithHeaderPresenter).mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                // Missing search or voucher data yields a duration of 0.
                searchManager.vehicleResult?.result?.duration ?: 0
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                updateBookingManager.duration
            }
            is OptionsFragment.OptionsMode.VoucherBooking -> {
                voucherManager.voucherWrapper?.result?.duration ?: 0
            }
        }

    override val maxQuantity: Int
        get() = when ((presenter as OptionsWithHeaderPresenter).mode) {
            is OptionsFragment.OptionsMode.CreateBooking , is OptionsFragment.OptionsMode.VoucherBooking -> {
                // Voucher mode reads maxQuantity through searchResult, which for vouchers is the
                // copied voucher result.
                searchResult?.maxQuantity ?: 0
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                updateBookingManager.maxQuantity
            }
        }

    override val minQuantity: Int
        get() = when ((presenter as OptionsWithHeaderPresenter).mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                // In create and modify modes, the minimum equals the maximum.
                maxQuantity
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                maxQuantity
            }
            is OptionsFragment.OptionsMode.VoucherBooking -> {
                // the voucher's selected index is used only when it is above maxQuantity
                voucherManager.optionState.selectedIndex.takeIf { it > maxQuantity } ?: maxQuantity
            }
        }

    override val searchResult: SearchResult.Result?
        get() = when ((presenter as OptionsWithHeaderPresenter).mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                searchManager.vehicleResult?.result
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                updateBookingManager.searchResult
            }
            is OptionsFragment.OptionsMode.VoucherBooking -> {
                voucherManager.voucherWrapper?.result?.let {
                    // The voucher result is copied with voucherId cleared and userSelectionPrice
                    // set to the booking's placesPrice, which is null when there is no booking.
                    it.copy(
                        voucherId = null,
                        userSelectionPrice = voucherManager.booking?.placesPrice
                    )
                }
            }
        }

    override val countryCode: String
        get() = agglomerationManager
            .findAgglomeration(bookingLocation)
            ?.countryCode
            ?: Init.Country.Default.code

    override fun getOptionIds(): ArrayList<String> {
        // Always returns a new list, which is empty when the source data is missing.
        val optIds = ArrayList<String>()

        when ((presenter as OptionsWithHeaderPresenter).mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                optIds.addAll(searchManager.getOptionList().map { it.id })
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                // overridden option ids take precedence over the booking's own options
                val updateBookingOverrides = updateBookingManager.optionsOverride
                    ?.takeIf { it.isNotEmpty() }
                updateBookingOverrides?.let {
                    optIds.addAll(updateBookingOverrides)
                } ?: updateBookingManager.options?.let { options ->
                    optIds.addAll(options.map { it.id })
                }
            }
            is OptionsFragment.OptionsMode.VoucherBooking -> {
                voucherManager.booking?.options?.let {
                    optIds.addAll(it.map { it.id })
                }
            }
        }

        return optIds
    }

    override fun setSelectedIndex(index: Int) {
        when ((presenter as OptionsWithHeaderPresenter).mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                searchManager.setSelectedIndex(index)
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                updateBookingManager.selectedIndex = index
            }
            is OptionsFragment.OptionsMode.VoucherBooking -> {
                voucherManager.optionState.selectedIndex = index
            }
        }
    }

    override val carModel: CarModel?
        get() = when ((presenter as OptionsWithHeaderPresenter).mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                searchManager.vehicleResult?.carModel
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                configurationLoader.findCarModel(updateBookingManager.carModelCode)
            }
            is OptionsFragment.OptionsMode.VoucherBooking -> {
                configurationLoader.findCarModel(voucherManager.voucherWrapper?.result?.carModelCode ?: "")
            }
        }

    override val selectedQuantity: Int
        get() = when ((presenter as OptionsWithHeaderPresenter).mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                searchManager.getSelectedQuantity()
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> {
                // Uses the explicit selection first, then the default, then a computed index.
                updateBookingManager.selectedIndex
                    ?: updateBookingManager.defaultIndex
                    ?: updateBookingManager.computeSelectedIndex()
            }
            is OptionsFragment.OptionsMode.VoucherBooking -> {
                // The stored voucher selection is raised to at least minQuantity.
                maxOf(voucherManager.optionState.selectedIndex, minQuantity)
            }
        }

    override val options: List<Option>
        get() = when ((presenter as OptionsWithHeaderPresenter).mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> searchManager.vehicleResult?.result?.options
                ?: emptyList()
            is OptionsFragment.OptionsMode.ModifyBooking -> searchResult?.options
                ?: emptyList()
            is OptionsFragment.OptionsMode.VoucherBooking -> voucherManager.voucherWrapper?.result?.options
                ?: emptyList()
        }
}
