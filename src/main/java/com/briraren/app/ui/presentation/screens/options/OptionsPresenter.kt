package com.briraren.app.ui.presentation.screens.options

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.BabySeatOption
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Option
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.showMessage
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildPresenter
import com.briraren.app.ui.presentation.screens.options.OptionsFragment.OptionsMode
import com.briraren.app.ui.view.LinearLayoutManagerWithSmoothScroller
import com.virtuo.customer.R
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * This presenter builds the options and mileage list for creating, modifying or voucher bookings
 * and keeps the search selection in sync.
 */
@AnalyticsLoggerAnnotation
class OptionsPresenter(
    provider: OptionsDataProvider,
    view: OptionsViewProxy,
    val optionMode: OptionsMode,
) : MakeBookingChildPresenter<OptionsDef.IDataProvider, OptionsDef.IView>(provider, view),
    OptionsDef.IPresenter,
    AsyncAnalyticsRetriever {
    val rxBus by inject<RxBus>()
    /**
     * The analytics manager is resolved from the "environmentScope" scope, which is created if
     * missing on first access.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    /**
     * These are only the options picked on this screen. Included options are added when the
     * manager's list is rebuilt.
     */
    val selectedOptions = ArrayList<Option>()

    init {
        // This seeds a search location only when none is set yet, using the station's parking, so
        // later price and country lookups have a location.
        if (provider.getSearchManager().searchLocation == null) {
            val location = provider.getBookingLocation()
            if (location is BookingLocation.Station) {
                val parking = location.getParking()
                if (parking != null) {
                    provider.getSearchManager().updateSearchLocation(
                        SearchManager.SearchLocation
                            .SelectedStation(parking),
                    )
                }
            }
        }
        // Booking modifications leave the search step alone, so only new and voucher flows mark
        // the search as being at the options step.
        if ((provider.getPresenter() as OptionsPresenter).optionMode !is OptionsMode.ModifyBooking) {
            provider.getSearchManager().currentStep = SearchManager.Step.OPTIONS
        }

        val vehicleList = ArrayList<Any>()
        if (optionMode.hasMileage) {
            // This is an Int entry, not an option, and it is added only when the mode shows
            // mileage.
            vehicleList.add(1)
        }
        if (optionMode.hasOptions) {
            // The selected options
            val selectedOptions = provider.getSelectedOptionIds()
            val isModifyForOptionsOnly = optionMode is OptionsMode.ModifyBooking.OptionsOnly
            provider.getVehicle()?.let { vehicle ->
                if (vehicle.isRechargeable() && !isModifyForOptionsOnly) {
                    provider.getSearchResult()?.getChargingPrice()?.let { chargingPrice ->
                        val maxPaidRefill = provider.formatPrice(chargingPrice.toInt())
                        // Index 0 puts the charging row ahead of everything, including the mileage
                        // entry added above.
                        vehicleList.add(
                            0,
                            ChargingOption.Paid(
                                maxPaidRefill,
                                MileageUtil.getUnitLabel(
                                    (provider.getPresenter() as OptionsPresenter).getContext(),
                                    provider.configurationLoader.countries,
                                    provider.getParkingCountryCode(),
                                ),
                                vehicle.isFullyElectric(),
                            ),
                        )
                    } ?: vehicleList.add(0, ChargingOption.Free(vehicle.isFullyElectric()))
                }
            }

            // Build the list of options to display
            var babySeatOption: BabySeatOption? = null
            // In the options-only modification mode, options tied to a specific vehicle are
            // dropped and only options for all vehicles remain.
            provider.getOptions().filter {
                // If the option is for all vehicles, we want to display it
                // If the option is for a specific vehicle AND you are in a mode of book for options only, we don't want to display it
                if (!it.isForAllVehicles() && isModifyForOptionsOnly) {
                    return@filter false
                }
                return@filter true
            }.forEach { option ->
                // Skip hidden and read-only options, and options for all vehicles without a quantity
                if (!option.isHidden() && !option.isReadOnly() && (!option.isForAllVehicles() || option.getMaxQuantity() != 0)) {
                    // All child seat options are grouped under one BabySeatOption, which is
                    // appended after the other options.
                    if (option.isChildSeat()) {
                        if (babySeatOption == null) {
                            babySeatOption = BabySeatOption(0)
                        }

                        val childSeatOption =
                            BabySeatOption.OptionWithNumber(
                                option,
                                0,
                            )

                        val strId = option.getId()
                        // The count is how often this id appears among the selected ids. For
                        // example, selected ids [a, b, a] give a count of 2 for seat a.
                        var count = 0
                        provider.getSelectedOptionIds().forEach { id ->
                            if (id == strId) count++
                        }
                        if (count > 0) childSeatOption.setNumber(count)
                        babySeatOption?.addOption(childSeatOption)
                    } else {
                        // An option counts as valet only when the mode allows valet and its type
                        // is "airport-valet". Creating a booking never allows it.
                        val isValetOption =
                            when (val mode = (provider.getPresenter() as OptionsPresenter).optionMode) {
                                is OptionsMode.CreateBooking -> false
                                is OptionsMode.ModifyBooking.Legacy -> mode.booking.isValetAvailable() == true
                                is OptionsMode.ModifyBooking -> provider.getUpdateBookingManager().booking?.isValetAvailable() ?: false
                                is OptionsMode.VoucherBooking -> true
                            }.let { isValetMode ->
                                val didSelectValetOption =
                                    if (isValetMode) {
                                        option
                                    } else {
                                        null
                                    }
                                didSelectValetOption?.let {
                                    it.getType() == "airport-valet"
                                } ?: false
                            }

                        val optionId = option.getId()
                        vehicleList.add(
                            OptionView<Option>(
                                option,
                                optionId,
                                isValetOption,
                                isDeliveryOrCollect = option.getType()?.let { it == "delivery" || it == "collect" } ?: false,
                            ).also { view ->
                                selectedOptions.contains(option.getId()).also { view.selected = it }
                            },
                        )
                    }
                }
            }
            babySeatOption?.also {
                vehicleList.add(it)
            }
        }

        val proxy = this.view as OptionsViewProxy
        val mileage = provider.getMileage()
        val isModifyOfExtras = optionMode is OptionsMode.ModifyBooking
        val minimumMileage = provider.getMinimumMileage()
        val maximumMileage = provider.getMaximumMileage()
        // In modification mode the price comes from the quotation if it is valid, then from the
        // search result if that is valid, and is otherwise 0.
        val mileagePackPrice =
            when ((provider.getPresenter() as OptionsPresenter).optionMode) {
                is OptionsMode.CreateBooking -> {
                    provider.getSearchManager().vehicleResult?.getResult()?.getMileagePackPrice() ?: 0
                }
                is OptionsMode.ModifyBooking -> {
                    val manager = provider.getUpdateBookingManager()
                    val selected = manager.quotation?.takeIf { manager.isQuotationValid() }?.getMileagePackPrice()
                        ?: (manager.getSearchResult()?.takeIf { manager.isSearchResultValid() }?.getMileagePackPrice() ?: 0)

                    selected
                }
                is OptionsMode.VoucherBooking -> {
                    val manager = provider.getVoucherManager()
                    val selected = manager.voucherWrapper?.searchResult?.getMileagePackPrice() ?: 0

                    selected
                }
            }
        val includedMileage =
            when ((provider.getPresenter() as OptionsPresenter).optionMode) {
                is OptionsMode.CreateBooking -> {
                    provider.getSearchManager().vehicleResult?.getResult()?.getIncludedMileage() ?: 0
                }
                is OptionsMode.ModifyBooking -> {
                    provider.getUpdateBookingManager().getIncludedMileage()
                }
                is OptionsMode.VoucherBooking -> {
                    provider.getVoucherManager().voucherWrapper?.searchResult?.getIncludedMileage() ?: 0
                }
            }
        proxy.isModification = isModifyOfExtras
        proxy.options = vehicleList
        proxy.minimumMileage = minimumMileage
        proxy.maximumMileage = maximumMileage
        // The step must match onMileageChanged: 10 when the maximum is at most 1000, 50 above
        // that.
        proxy.mileageStep =
            if (((proxy.getPresenter() as OptionsPresenter).dataProvider as OptionsDataProvider).getMaximumMileage() <= 1000) 10 else 50
        proxy.includedMileage = includedMileage
        proxy.mileagePackPrice = mileagePackPrice
        // Keep the selected mileage between the minimum and the maximum
        proxy.selectedMileage = minOf(maxOf(mileage, minimumMileage), maximumMileage)
        proxy.adapter = proxy.OptionsAdapter()
        proxy.binding.recyclerView.layoutManager = LinearLayoutManagerWithSmoothScroller(proxy.getContext())
        proxy.binding.recyclerView.adapter = proxy.adapter
        proxy.updateMileageViews()
        proxy.updatePriceViews()

        ((optionMode as? OptionsMode.ModifyBooking))?.also {
            // Mileage-only modifications get the mileage header, and every other modification gets
            // the options header.
            view.binding.matToolbar.setTitle(
                if (it is OptionsMode.ModifyBooking.MileageOnly) R.string.booking_modification_mileage_header else R.string.update_booking_options,
            )
        }
    }

    /**
     * This is exposed as a plain field rather than a property.
     */
    @JvmField
    var hasChanges: Boolean = false

    /**
     * The selected flag is mutable and set after construction for each row.
     */
    inner class OptionView<T>(
        val option: Option,
        val optionId: String,
        val isValet: Boolean,
        val isDeliveryOrCollect: Boolean,
    ) {
        var selected: Boolean = false
    }

    /**
     * Analytics screen name
     */
    override fun getScreenName(): String =
        when (optionMode) {
            is OptionsMode.CreateBooking ->
                if (optionMode.isDeliveryAndCollect) {
                    "D&C Booking options"
                } else {
                    "Booking Select Option"
                }
            is OptionsMode.ModifyBooking -> "MyBookings Modify Options"
            is OptionsMode.VoucherBooking -> "Voucher Options"
        }

    /**
     * Analytics
     */
    override fun trackScreenView() {
    }

    override fun analyticsEnabled() {
    }

    /**
     * Toolbar menu
     */
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater,
    ) {
        inflater.inflate(R.menu.menu_close, menu)
    }

    /**
     * This always returns false, even after the close action has been handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_close -> {
                when (optionMode) {
                    is OptionsMode.CreateBooking -> {
                        (getActivity() as ContainerActivity).apply {
                            // The navigation stack is reset before switching tabs so the booking
                            // flow does not stay behind the new tab.
                            navigator.reset()
                            selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                        }
                    }
                    is OptionsMode.ModifyBooking -> {
                        getActivity().onBackPressed()
                    }
                    is OptionsMode.VoucherBooking -> {
                        with((dataProvider as OptionsDataProvider).getVoucherManager()) {
                            // Pending voucher completion data is replaced with an empty instance
                            // before leaving for bookings.
                            completionData = VoucherManager.CompletionData()
                        }

                        navigateTo(BottomBarable.Category.BOOKINGS)
                    }
                }

                return false
            }
        }
        return false
    }

    override fun onMileageChanged() {
        val provider = dataProvider as OptionsDataProvider

        // Check for min step
        if (provider.getMileage() > provider.getMinimumMileage()) {
            val minStepToUse = if (provider.getMaximumMileage() > 1000) 50 else 10
            // Values off the step are rounded up to the next step. For example, with a step of 50,
            // 230 becomes 250. The minimum itself is never rounded.
            if (provider.getMileage() % minStepToUse > 0) {
                provider.setMileage(
                    (provider.getMileage() / minStepToUse) * minStepToUse + minStepToUse,
                )
            }
        }

        // Check value against the maximum
        if (provider.getMileage() > provider.getMaximumMileage()) {
            provider.setMileage(provider.getMaximumMileage())
            // Miles for countries that use them, kilometres otherwise
            val unit =
                provider.getParkingCountryCode().let { countryCode ->
                    provider.configurationLoader.countries.find { country -> country.getCode() == countryCode && country.usesMiles() }
                }?.let {
                    getContext().getString(R.string.mileage_in_mile)
                } ?: getContext().getString(R.string.mileage_in_km)

            val num = "${provider.getMaximumMileage()} $unit"
            // The message quotes the extra mileage price, and 0 when no price source is available.
            val maxAfford =
                when ((provider.getPresenter() as OptionsPresenter).optionMode) {
                    is OptionsMode.CreateBooking -> provider.getSearchManager().vehicleResult?.getResult()?.getExtraMileagePrice() ?: 0
                    is OptionsMode.ModifyBooking -> provider.getUpdateBookingManager().let { manager ->
                        val selected = manager.booking?.takeIf { manager.isQuotationValid() }?.getExtraMileagePrice()
                            ?: (manager.getSearchResult()?.takeIf { manager.isSearchResultValid() }?.getExtraMileagePrice())
                        selected
                    } ?: 0
                    is OptionsMode.VoucherBooking -> provider.getVoucherManager().voucherWrapper?.searchResult?.getExtraMileagePrice() ?: 0
                }
            val availableMileage = provider.formatPrice(maxAfford)
            showMessage(
                getActivity().getString(R.string.help_me_mileage_popin, num, unit, availableMileage, unit),
            )
        }

        // Update UI state
        (view as OptionsViewProxy).apply {
            // The view gets the clamped value even though the provider keeps its own mileage.
            selectedMileage = minOf(maxOf(provider.getMileage(), minimumMileage), maximumMileage)
            updateMileageViews()
            updatePriceViews()
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        if (optionMode is OptionsMode.CreateBooking) {
            if ((provider.getPresenter() as OptionsPresenter).optionMode !is OptionsMode.ModifyBooking) {
                provider.getSearchManager().currentStep = SearchManager.Step.OPTIONS
            }
        }
    }

    /**
     * Mileage
     */
    fun formatPrice(amount: Int): String = (dataProvider as OptionsDataProvider).formatPrice(amount)

    fun formatMileage(amount: Int): String {
        val provider = dataProvider as OptionsDataProvider
        val countryCode = provider.getParkingCountryCode()
        // An unknown parking country falls back to the default country's mileage format.
        val country = provider.configurationLoader.countries.find { it.getCode() == countryCode } ?: Init.Country.defaultCountry()

        return MileageUtil.formatMileage(
            amount,
            country,
            getContext()!!,
        )
    }

    /**
     * Options
     */
    fun onOptionSelectionChanged(
        modifiedOption: Option,
        selected: Boolean,
    ) {
        val provider = dataProvider as OptionsDataProvider
        // Outside search mode a selection change is ignored and the list is not touched.
        if (!provider.isSearchMode()) return

        val selectedOptions = this.selectedOptions

        if (!selected) {
            // Deselecting removes only the first entry with a matching id. Selecting always
            // appends, so repeats stay as separate entries.
            val optionIndex =
                selectedOptions.indexOfFirst {
                    val result = it.getId() == modifiedOption.getId()
                    result
                }
            if (optionIndex != -1) {
                selectedOptions.removeAt(optionIndex)
            }
        } else {
            selectedOptions.add(modifiedOption)
        }

        // Included options always come first, followed by the user's picks in the order they were
        // made.
        val selectedOptionIds =
            provider.getOptions()
                .filter { it.isIncluded() }
                .let { selectedIds ->
                    val arrayList = ArrayList(selectedIds)
                    arrayList.addAll(selectedOptions)
                    arrayList
                }

        if (provider.isSearchMode()) {
            val manager = provider.getSearchManager()
            // The manager's list is fully replaced, not merged, before listeners are told through
            // onOptionsChanged.
            manager.selectedOptions.clear()
            manager.selectedOptions.addAll(selectedOptionIds)
            manager.onOptionsChanged()
        }
    }

    override fun fragmentContainerIdentifier() {
    }

    /** Closes this screen. */
    override fun close() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }
}
