package com.briraren.app.ui.presentation.screens.options.withbookingheader

import androidx.lifecycle.LifecycleCoroutineScope
import com.virtuo.customer.R
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BabySeatOption
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.BookingFlowNavigation
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.ui.presentation.presenter.BaseBookingFlowHeaderPresenter
import com.briraren.app.ui.presentation.screens.bralalin.BralaLinFragment
import com.briraren.app.ui.presentation.screens.chargemycar.ChargeMyCarFragment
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
     * isDnC is true only when the current search location is a selected address.
     */
    val mode: OptionsFragment.OptionsMode = OptionsFragment.OptionsMode.CreateBooking(
        provider.searchManager.searchLocation is SearchManager.SearchLocation.SelectedAddress
    )

    /** The extras picked on this screen, one entry per unit. */
    val selectedOptions = arrayListOf<Option>()
    var hasPendingUpdate = false

    /**
     * This fills the search location before refresh(), which reads the provider. A station without
     * parking leaves it null.
     */
    init {
        // Without a search location, use the parking of the booking's station if there is one
        if (provider.searchManager.searchLocation == null) {
            when (val location = provider.getBookingLocation()) {
                is BookingLocation.Station -> {
                    provider.searchManager.searchLocation =
                        SearchManager.SearchLocation.SelectedStation(location.parking)
                }
                else -> {}
            }
        }

        // The step is set to OPTIONS unless the provider's presenter is in modify mode.
        if (mode !is OptionsFragment.OptionsMode.ModifyBooking) {
            provider.searchManager.currentStep = SearchManager.Step.OPTIONS
        }

        // The extras chosen earlier are picked again.
        provider.selectedOptionIds.mapNotNullTo(selectedOptions) { id -> provider.options.firstOrNull { it.id == id } }

        refresh()
    }

    override fun getTitle(): String {
        return when (val mode = mode) {
            is OptionsFragment.OptionsMode.CreateBooking -> {
                if (mode.isDnC) {
                    "D&C Booking options"
                } else {
                    "Booking Select Option"
                }
            }
            is OptionsFragment.OptionsMode.ModifyBooking -> "MyBookings Modify Options"
            is OptionsFragment.OptionsMode.VoucherBooking -> "Voucher Options"
        }
    }

    override fun getScreenName(): String = getTitle()

    override fun onBackPressed(): Boolean {
        if (BookingFlowNavigation.hasNoVehicleResults(activity)) {
            (dataProvider as OptionsWithHeaderDataProvider).searchManager.clearResult()
        }
        return (this as Any) is ConfirmInventoryPresenter
    }

    fun formatMileage(mileage: Int): String {
        val provider = dataProvider as OptionsWithHeaderDataProvider
        // Falls back to the default country config when the country matches no configured one.
        return MileageUtil.formatMileageWithCountry(
            mileage,
            provider.configurationLoader.countries.find { it.code == provider.countryCode } ?: Init.Country.defaultCountry(),
            context
        )
    }

    /** Explains how much mileage the trip needs. */
    fun showHelpDialog() {
        showFragment(BralaLinFragment.newInstance(dataProvider.selectedMileage), true)
    }

    /** Shows where the car can be charged. */
    fun onSeeChargingMapClicked() {
        showFragment(ChargeMyCarFragment(), true)
    }

    override fun refresh() {
        super.refresh()
        // This list holds mixed item types: a String label, an Int for the mileage row, a
        // ChargingOption, OptionView rows and one BabySeatOption.
        val optionsList = arrayListOf<Any>()
        val dp = dataProvider as OptionsWithHeaderDataProvider

        optionsList.add(1)

        val vehicle = dp.vehicle
        if (vehicle?.isElectric == true) {
            // Inserted at index 0, ahead of the mileage item. The label inserted later ends up
            // above it.
            optionsList.add(0, ChargingOption.Free(vehicle.isTesla))
        }

        var babySeatOption: BabySeatOption? = null
        for (opt in dp.options) {
            // All baby seats are merged into one BabySeatOption. It is appended after every
            // other option.
            if (opt.isBabySeat) {
                if (babySeatOption == null) {
                    babySeatOption = BabySeatOption()
                }
                // Duplicate ids in the selection encode the quantity. For example, two identical
                // ids give count 2.
                val count = selectedOptions.count { it.id == opt.id }
                babySeatOption.addOption(BabySeatOption.OptionWithNumber(opt, count))
            } else {
                val view = OptionView(opt, opt.id, false, opt.isIncludedInPrice)
                view.isSelected = opt.isMandatory || selectedOptions.any { it.id == opt.id }
                optionsList.add(view)
            }
        }

        if (babySeatOption != null) {
            optionsList.add(babySeatOption)
        }

        /* add the options label on top */
        optionsList.add(0, context.getString(R.string.options_screen_select_options_label))

        (view as OptionsWithHeaderViewProxy).apply {
            options = optionsList
            minMileage = dp.minMileage
            maxMileage = dp.maxMileage
            availableMileage = dp.maxMileage
            mileagePrice = dp.mileagePrice
            // This must use the same step rule everywhere: 10 up to a maximum of 1000, else 50.
            mileageStep = if (dp.maxMileage <= 1000) 10 else 50
            selectedMileage = dp.selectedMileage
            updatePriceMap()
            // update adapter
            adapter = this.OptionsAdapter()
            binding.recyclerView.layoutManager = LinearLayoutManagerWithSmoothScroller(context)
            binding.recyclerView.adapter = adapter
        }
    }
}
