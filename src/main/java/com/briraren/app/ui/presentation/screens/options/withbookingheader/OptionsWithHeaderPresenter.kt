package com.briraren.app.ui.presentation.screens.options.withbookingheader

import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BabySeatOption
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.createBookingFlowNavigation
import com.briraren.app.ui.presentation.presenter.BaseBookingFlowHeaderPresenter
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showMessageToast
import com.briraren.app.ui.presentation.screens.confirminventory.ConfirmInventoryPresenter
import com.briraren.app.ui.presentation.screens.options.ChargingOption
import com.briraren.app.ui.presentation.screens.options.OptionView
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.view.LinearLayoutManagerWithSmoothScroller
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation
class OptionsWithHeaderPresenter(
    provider: OptionsWithHeaderDataProvider,
    view: OptionsWithHeaderViewProxy, lifecycleCoroutineScope: LifecycleCoroutineScope
) : BaseBookingFlowHeaderPresenter<OptionsWithHeaderDef.IDataProvider, OptionsWithHeaderDef.IView>(
    provider,
    view,
    lifecycleCoroutineScope
),
    OptionsWithHeaderDef.IPresenter, AsyncAnalyticsRetriever {

    // Resolved from the "environmentScope" Koin scope
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * isDeliveryAndCollect is true only when the current search location is a selected address.
     */
    val mode: OptionsFragment.OptionsMode = OptionsFragment.OptionsMode.CreateBooking(
        provider.searchManager.searchLocation is SearchManager.SearchLocation.SelectedAddress
    )

    val selectedOptions = arrayListOf<String>()
    var hasPendingUpdate = false

    /**
     * This fills the search location before refresh(), which reads the provider. A station without
     * parking leaves it null.
     */
    init {
        // Without a search location, use the parking of the booking's station if there is one
        if (provider.searchManager.searchLocation == null) {
            when (val location = provider.bookingLocation) {
                is BookingLocation.Station -> {
                    location.parking?.let { parking ->
                        provider.searchManager.searchLocation =
                            SearchManager.SearchLocation.SelectedStation(parking)
                    }
                }
                else -> {}
            }
        }

        // The step is set to OPTIONS unless the provider's presenter is in modify mode.
        if ((provider.presenter as OptionsWithHeaderPresenter).mode !is OptionsFragment.OptionsMode.ModifyBooking) {
            provider.searchManager.currentStep = SearchManager.Step.OPTIONS
        }

        refresh()
    }

    override fun getTitle(): String {
        return when (mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                if ((mode as OptionsFragment.OptionsMode.CreateBooking).isDeliveryAndCollect) {
                    "D&C Booking options"
                } else {
                    "Booking Select Option"
                }
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> "MyBookings Modify Options"
            is OptionsFragment.OptionsMode.VoucherBooking -> "Voucher Options"
        }
    }

    override fun onBackPressed(): Boolean {
        if (createBookingFlowNavigation().hasNoVehicleResults(activity)) {
            (dataProvider as OptionsWithHeaderDataProvider).searchManager.reset()
        }
        return (this as Any) is ConfirmInventoryPresenter
    }

    /**
     * updates the displayed number of options (text and recycler view) as well as any
     * relevant UI elements
     */
    override fun updateOptionCount() {
        val provider = dataProvider as OptionsWithHeaderDataProvider
        // rounds the number up to the next increment
        if (provider.numberOptions > provider.minOptions) {
            // The step is 10 when the maximum is at most 1000, else 50. With max 500, 23 becomes
            // 30 and 40 stays 40. With max 2000, 23 becomes 50.
            val value = if (provider.maxOptions <= 1000) 10 else 50
            if (provider.numberOptions % value > 0) {
                provider.numberOptions = (provider.numberOptions / value) * value + value
            }
        }
        // if number is greater than maximum, sets it to maximum
        if (provider.numberOptions > provider.maxOptions) {
            provider.numberOptions = provider.maxOptions
            val scheme = provider.getScheme()
            val allConfigurations = provider.config
            val localeNewAndUsed = allConfigurations.value.enabledAreas
                .find {
                    it.code == scheme && it.usesMiles
                }?.let {
                    context.getString(R.string.booking_flow_new_and_used_vehicle)
                } ?: context.getString(R.string.booking_flow_admin_cost_vehicle)
            val s = "${provider.maxOptions} $localeNewAndUsed"
            // The extra price is read from the source for the current mode. A missing search or
            // voucher result shows a price of 0.
            val amount = when ((provider.presenter as OptionsWithHeaderPresenter).mode) {
                is OptionsFragment.OptionsMode.CreateBooking -> {
                    provider.searchManager.vehicleResult?.result?.extraMileagePrice ?: 0
                }
                is OptionsFragment.OptionsMode.ModifyBooking -> {
                    provider.modifyManager.extraMileagePrice
                }
                is OptionsFragment.OptionsMode.VoucherBooking -> {
                    provider.voucherManager.currentVoucher?.result?.extraMileagePrice ?: 0
                }
            }
            showMessageToast(
                activity.getString(
                    R.string.options_screen_display_options_count_max_allowed_value,
                    s,
                    localeNewAndUsed,
                    provider.formatPrice(amount),
                    localeNewAndUsed
                ),
                long = true
            )
        }
        (view as OptionsWithHeaderViewProxy).apply {
            // The stored count stays as computed above, but the displayed count is held within
            // [minOptions, maxOptions].
            numOptions = provider.numberOptions.coerceAtLeast(minOptions).coerceAtMost(maxOptions)
            updateSelectOptionsView()
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }
        // OPTIONS is set only in create mode, and only if the provider's presenter is not
        // modifying.
        if (mode is OptionsFragment.OptionsMode.CreateBooking)
            if ((provider.presenter as OptionsWithHeaderPresenter).mode !is OptionsFragment.OptionsMode.ModifyBooking)
                provider.searchManager.currentStep = SearchManager.Step.OPTIONS
    }

    fun formatMileage(mileage: Int): String {
        val provider = dataProvider as OptionsWithHeaderDataProvider
        val scheme = provider.getScheme()
        // Falls back to the default country config when the scheme matches no enabled area.
        val config = (provider.config.value.enabledAreas.find { it.code == scheme }
            ?: Init.Country.defaultCountry())
        return MileageUtil.formatDistance(mileage, config, context)
    }

    override fun refresh() {
        super.refresh()
        // This list holds mixed item types: a String label, an Int for the free-collect row, a
        // ChargingOption, OptionView rows and one BabySeatOption.
        val optionsList = arrayListOf<Any>()

        if (mode.showFreeCollectOption) {
            optionsList.add(1)
        }
        if (mode.showOptions) {
            val dp = dataProvider as OptionsWithHeaderDataProvider
            val selectedCodes = dp.selectedOptionCodes
            val carModel = dp.carModel
            if (carModel?.isElectric == true) {
                val enrouteCharge = dp.searchResult?.chargingPrice
                // There is a Paid charging option only when the search result has a charging
                // price. toInt() drops any fraction.
                val feeFormatted = enrouteCharge?.let { dp.formatPrice(it.toInt()) }
                val option = if (feeFormatted != null) {
                    val chargingRequired = carModel.isChargingRequired
                    val country = dp.getScheme()
                    val allConfigurations = dp.config.value.enabledAreas
                    val presenterContext = (dp.presenter as BasePresenter).context
                    val mileage = MileageUtil.getDistanceUnit(presenterContext, allConfigurations, country)

                    ChargingOption.Paid(
                        feeFormatted, mileage, chargingRequired
                    )
                } else {
                    ChargingOption.Free(carModel.isChargingRequired)
                }

                // Inserted at index 0, ahead of the free-collect item. The label inserted later
                // ends up above it.
                optionsList.add(0, option)
            }

            val options =
                dp.options.toList()

            var babySeatOption: BabySeatOption? = null
            for (opt in options) {
                // Skips included and hidden options, and quantity-limited ones with no stock. Only
                // an available quantity of exactly 0 is excluded.
                if (!opt.isIncluded &&
                    !opt.isHidden &&
                    (!opt.isQuantityLimited || opt.availableQuantity != 0)
                ) {
                    // All baby seats are merged into one BabySeatOption. It is appended after
                    // every other option.
                    if (opt.isBabySeat) {
                        if (babySeatOption == null) {
                            babySeatOption = BabySeatOption()
                        }

                        val withNumber = BabySeatOption.OptionWithNumber(opt)
                        val oCode = opt.code
                        // Duplicate codes in the selection encode the quantity. For example, two
                        // identical codes give count 2.
                        val count = dp.selectedOptionCodes.count { it == oCode }
                        if (count > 0) {
                            withNumber.count = count
                        }
                        babySeatOption.addOption(withNumber)
                    } else {
                        // In create mode the airport flag is never set. Voucher mode always checks
                        // the option. Modify mode checks it only when the booking has a return.
                        val airportOption = when (val m = (dp.presenter as OptionsWithHeaderPresenter).mode) {
                            is OptionsFragment.OptionsMode.CreateBooking -> {
                                null
                            }
                            is OptionsFragment.OptionsMode.VoucherBooking -> {
                                opt
                            }
                            is OptionsFragment.OptionsMode.ModifyBooking -> {
                                val flag = when (m) {
                                    is OptionsFragment.OptionsMode.ModifyBooking.Legacy -> m.booking.hasReturn == true
                                    else -> {
                                        dp.modifyManager.booking
                                            ?.hasReturn
                                            ?: false
                                    }
                                }

                                if (flag) {
                                    opt
                                } else null
                            }
                        }
                        val isAirport = airportOption?.type == "airport-valet"
                        val opCode = opt.code
                        // An option with no type is never a delivery or collect option.
                        val isDeliveryType = opt.type?.let {
                            it == "delivery" || it == "collect"
                        } ?: false
                        val view = OptionView(opt, opCode, isAirport, isDeliveryType)
                        view.isSelected = selectedCodes.contains(opt.code)
                        optionsList.add(view)
                    }
                }
            }

            if (babySeatOption != null) {
                optionsList.add(babySeatOption)
            }
        }

        /* add the options label on top */
        optionsList.add(0, context.getString(R.string.options_screen_select_options_label))

        val provider = dataProvider as OptionsWithHeaderDataProvider
        (view as OptionsWithHeaderViewProxy).apply {
            var numberOptions = provider.numberOptions
            val better =
                this@OptionsWithHeaderPresenter.mode is OptionsFragment.OptionsMode.ModifyBooking

            val minOptions = provider.minOptions
            val maxOptions = provider.maxOptions
            // Height and length fall back to 0 when the search or voucher result is missing.
            val height = when ((provider.presenter as OptionsWithHeaderPresenter).mode) {
                is OptionsFragment.OptionsMode.CreateBooking -> {
                    provider.searchManager.vehicleResult?.result?.vehicleHeight ?: 0
                }
                is OptionsFragment.OptionsMode.ModifyBooking -> {
                    provider.modifyManager.vehicleHeight
                }
                is OptionsFragment.OptionsMode.VoucherBooking -> {
                    provider.voucherManager.currentVoucher?.result?.vehicleHeight ?: 0
                }
            }
            val ice = when ((provider.presenter as OptionsWithHeaderPresenter).mode) {
                is OptionsFragment.OptionsMode.CreateBooking -> {
                    provider.searchManager.vehicleResult?.result?.vehicleLength ?: 0
                }
                is OptionsFragment.OptionsMode.ModifyBooking -> {
                    provider.modifyManager.vehicleLength
                }
                is OptionsFragment.OptionsMode.VoucherBooking -> {
                    provider.voucherManager.currentVoucher?.result?.vehicleLength ?: 0
                }
            }
            options = optionsList
            this.minOptions = minOptions
            this.maxOptions = maxOptions
            // This must use the same step rule as updateOptionCount(): 10 up to a maximum of 1000,
            // else 50.
            this.maxOptionsIncr =
                if (((presenter as OptionsWithHeaderPresenter).dataProvider as OptionsWithHeaderDataProvider).maxOptions <= 1000) 10 else 50
            this.vehicleLength = ice
            this.vehicleHeight = height
            // keeps the number of options between the minimum and the maximum
            if (numberOptions < minOptions) numberOptions = minOptions
            numOptions = numberOptions.coerceAtMost(maxOptions)
            // update adapter
            optionAdapter = this.OptionsAdapter()
            val scroller = LinearLayoutManagerWithSmoothScroller(context)
            binding.recyclerView.layoutManager = scroller
            binding.recyclerView.adapter = optionAdapter
            updateSelectOptionsView()
        }
    }
}
