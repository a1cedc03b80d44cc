/*
 * Drives the options step of the booking flow. On construction it fills a missing search location
 * and builds a mixed list for the view: an Int entry when the mode has mileage, a charging entry
 * for electric vehicles, one OptionView per non-insurance option, and one grouped baby-seat entry.
 * It also pushes mileage bounds, step and price to OptionsViewProxy. Afterwards, mileage edits are
 * rounded to the step and clamped to the maximum. In creation mode, option toggles rebuild the
 * search manager's selected list from the local selectedOptions.
 */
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

@AnalyticsLoggerAnnotation
class OptionsPresenter(
    provider: OptionsDataProvider,
    view: OptionsViewProxy,
    @get:JvmName("optionModeValue") val optionMode: OptionsMode,
) : MakeBookingChildPresenter<OptionsDef.IDataProvider, OptionsDef.IView>(provider, view),
    OptionsDef.IPresenter,
    AsyncAnalyticsRetriever {
    /**
     * Koin resolves the bus on first access, not at construction.
     */
    val rxBus by inject<RxBus>()
    /**
     * Resolved lazily from the "environmentScope" Koin scope, which is created if it does not
     * exist yet.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }
    /**
     * These are the options picked so far, seeded from the manager. Included options are left
     * out and added again when the manager's list is rebuilt.
     */
    val selectedOptions = ArrayList<Option>()

    /**
     * The search-location and step updates run before the list is built.
     */
    init {
        // An existing search location is kept; only a missing one is filled, and only when the
        // booking location is a station.
        if (provider.getSearchManager().searchLocation == null) {
            val location = provider.getBookingLocation()
            if (location is BookingLocation.Station) {
                provider.getSearchManager().updateSearchLocation(
                    SearchManager.SearchLocation.SelectedStation(location.parking),
                )
            }
        }
        // Modification flows leave the search manager's current step as it was.
        if (optionMode !is OptionsMode.ModifyBooking) {
            provider.getSearchManager().currentStep = SearchManager.Step.OPTIONS
        }

        val vehicleList = ArrayList<Any>()
        // The Int entry is added first, so later inserts at index 0 push it down.
        if (optionMode.hasMileage()) {
            vehicleList.add(1)
        }
        if (optionMode.hasOptions()) {
            // The selected options, one id per unit
            val selectedOptionIds = provider.getSelectedOptionsCodes()
            // Included non-insurance options are left out here because onOptionSelectionChanged
            // re-adds them from getIncludedItems, so keeping them would duplicate them.
            selectedOptions.addAll(
                provider.getSearchManager().selectedOptions.filterNot {
                    it.isIncludedInPrice && !it.isInsurance && !it.isTiresInsurance
                },
            )
            val isModifyForOptionsOnly = optionMode is OptionsMode.ModifyBooking.OptionsOnly
            provider.getVehicle()?.let { vehicle ->
                if (vehicle.isElectric && !isModifyForOptionsOnly) {
                    // Inserted at index 0, so it sits above the mileage entry; options-only
                    // modifications skip it.
                    vehicleList.add(0, ChargingOption.Free(vehicle.isTesla))
                }
            }

            // Build the list of options to display; protections are chosen on their own screen.
            var babySeatOption: BabySeatOption? = null
            // Insurance and tire insurance rows are dropped here; every other included item
            // becomes a row.
            provider.getIncludedItems().filter { !it.isInsurance && !it.isTiresInsurance }.forEach { option ->
                if (option.isBabySeat) {
                    // All baby seats share one group, created on the first one. Each seat's count
                    // is how often its id appears in the selected codes: with ids [a, a, b], seat
                    // a gets 2.
                    val group = babySeatOption ?: BabySeatOption().also { babySeatOption = it }
                    group.addOption(BabySeatOption.OptionWithNumber(option, selectedOptionIds.count { it == option.id }))
                } else {
                    // In a modification, the options already on the booking are paid for.
                    val preBooked = optionMode is OptionsMode.ModifyBooking &&
                        provider.getUpdateBookingManager().additionalOptions.any { it.id == option.id }
                    // A row starts activated when the option is mandatory or its id is among the
                    // selected codes.
                    vehicleList.add(
                        OptionView(option, option.id, preBooked, option.isIncludedInPrice).also { view ->
                            view.isActivated = option.isMandatory || selectedOptionIds.contains(option.id)
                        },
                    )
                }
            }
            // The baby-seat group is appended after the loop, so it is always the last entry.
            babySeatOption?.also {
                vehicleList.add(it)
            }
        }

        // The view must be an OptionsViewProxy or this cast throws.
        val proxy = this.view as OptionsViewProxy
        val minimumMileage = provider.getMinimumCount()
        // The maximum is never below the minimum: with 300 days and a minimum of 500, the maximum
        // is 500. This keeps the later coerceIn range valid.
        val maximumMileage = maxOf(provider.getDays(), minimumMileage)
        proxy.options = vehicleList
        proxy.minMileage = minimumMileage
        proxy.maxMileage = maximumMileage
        proxy.recommendedMileage = provider.getEffectiveCount()
        proxy.pricePerMileage = provider.getSearchResult()?.pricePerKm ?: 0
        // Matches the rounding step in onMileageChanged: 10 up to a maximum of 1000, 50 above it.
        proxy.mileageStep = if (maximumMileage <= 1000) 10 else 50
        // Keep the selected mileage between the minimum and the maximum
        proxy.selectedMileage = provider.getSelectedCount().coerceIn(minimumMileage, maximumMileage)
        proxy.showOptions()

        ((optionMode as? OptionsMode.ModifyBooking))?.also {
            // Only modification modes retitle the toolbar, choosing the mileage header for
            // MileageOnly.
            view.binding.matToolbar.setTitle(
                if (it is OptionsMode.ModifyBooking.MileageOnly) R.string.booking_modification_mileage_header else R.string.update_booking_options,
            )
        }
    }

    /** The options mode of the screen. */
    fun getOptionMode(): OptionsMode = optionMode

    @JvmField
    var hasChanges: Boolean = false

    /**
     * Row model for one option. preBooked marks options already on the booking being modified, and
     * isAutoIncluded mirrors isIncludedInPrice.
     */
    inner class OptionView(
        val option: Option,
        val optionCode: String,
        val preBooked: Boolean,
        val isAutoIncluded: Boolean,
    ) {
        /**
         * Set once during list building from the mandatory and selected state.
         */
        var isActivated: Boolean = false
    }

    /**
     * Analytics screen name
     */
    override fun getScreenName(): String =
        when (optionMode) {
            is OptionsMode.CreateBooking ->
                if (optionMode.isDnC) {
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
        menu: Menu?,
        inflater: MenuInflater?,
    ) {
        // Inflates only when both the menu and the inflater are non-null.
        if (menu != null) inflater?.inflate(R.menu.menu_close, menu)
    }

    /**
     * Returns false on every path, including after the close item is handled.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_close -> {
                when (optionMode) {
                    is OptionsMode.CreateBooking -> {
                        (getActivity() as ContainerActivity).apply {
                            // The back stack is cleared before switching category, so the new
                            // category starts without the booking screens beneath it.
                            clearBackStack()
                            selectCategory(BottomBarable.Category.MAKE_RESERVATION)
                        }
                    }
                    is OptionsMode.ModifyBooking -> {
                        getActivity().onBackPressed()
                    }
                    is OptionsMode.VoucherBooking -> {
                        // Voucher completion data is reset before leaving for the bookings
                        // category.
                        with((dataProvider as OptionsDataProvider).getVoucherManager()) {
                            completionData = VoucherManager.CompletionData()
                        }

                        navigateToCategory(BottomBarable.Category.BOOKINGS)
                    }
                }

                return false
            }
        }
        return false
    }

    /**
     * Rounds the provider's count up to the next step multiple, then clamps it to the maximum.
     * With a maximum of 800 (step 10), 523 becomes 530. With a maximum of 1500 (step 50), 1510
     * becomes 1550, is then capped to 1500, and a message is shown.
     */
    override fun onMileageChanged() {
        val provider = dataProvider as OptionsDataProvider
        val minimumMileage = provider.getMinimumCount()
        val maximumMileage = maxOf(provider.getDays(), minimumMileage)

        // Check for min step
        if (provider.getSelectedCount() > minimumMileage) {
            val minStepToUse = if (maximumMileage > 1000) 50 else 10
            if (provider.getSelectedCount() % minStepToUse > 0) {
                provider.setQuantity(
                    (provider.getSelectedCount() / minStepToUse) * minStepToUse + minStepToUse,
                )
            }
        }

        // Check value against the maximum
        if (provider.getSelectedCount() > maximumMileage) {
            // The unit is miles only when a configured country matches the code and uses miles;
            // otherwise it is kilometres.
            provider.setQuantity(maximumMileage)
            // Miles for countries that use them, kilometres otherwise
            val unit =
                provider.getCountryCode().let { countryCode ->
                    provider.configurationLoader.countries.find { country -> country.code == countryCode && country.usesMiles() }
                }?.let {
                    getContext().getString(R.string.mileage_in_mile)
                } ?: getContext().getString(R.string.mileage_in_km)

            val maximumMileageText = "$maximumMileage $unit"
            // Falls back to 0 when there is no search result.
            val maxAfford = provider.getSearchResult()?.pricePerExtraKm ?: 0
            val availableMileage = formatPrice(maxAfford)
            showMessage(
                getActivity().getString(R.string.help_me_mileage_popin, maximumMileageText, unit, availableMileage, unit),
            )
        }

        // Update UI state
        (view as OptionsViewProxy).apply {
            // The view value is clamped again, and the whole adapter is refreshed so rows reflect
            // the new count.
            selectedMileage = provider.getSelectedCount().coerceIn(minimumMileage, maximumMileage)
            binding.recyclerView.adapter?.notifyDataSetChanged()
        }

        // Only the creation flow moves the search step back to OPTIONS.
        if (optionMode is OptionsMode.CreateBooking) {
            provider.getSearchManager().currentStep = SearchManager.Step.OPTIONS
        }
    }

    /**
     * Mileage
     */
    fun formatPrice(amount: Int): String = (dataProvider as OptionsDataProvider).getSelectedPrice(amount)

    /**
     * Unknown country codes fall back to the default country. getContext() must be non-null or
     * this throws.
     */
    fun formatMileage(amount: Int): String {
        val provider = dataProvider as OptionsDataProvider
        val countryCode = provider.getCountryCode()
        val country = provider.configurationLoader.countries.find { it.code == countryCode } ?: Init.Country.defaultCountry()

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
        // Outside the creation of a booking a selection change is only applied on submission.
        if (optionMode !is OptionsMode.CreateBooking) return

        val selectedOptions = this.selectedOptions

        if (!selected) {
            // Only the first matching entry is removed, so each deselect drops one unit; selecting
            // appends even if the id is already present.
            val optionIndex = selectedOptions.indexOfFirst { it.id == modifiedOption.id }
            if (optionIndex != -1) {
                selectedOptions.removeAt(optionIndex)
            }
        } else {
            selectedOptions.add(modifiedOption)
        }

        // Included non-insurance items come first, then the picks: included [x] with picks [a, b]
        // gives [x, a, b].
        val selectedOptionIds =
            provider.getIncludedItems()
                .filter { it.isIncludedInPrice && !it.isInsurance && !it.isTiresInsurance }
                .let { included ->
                    val arrayList = ArrayList(included)
                    arrayList.addAll(selectedOptions)
                    arrayList
                }

        // The manager's list is fully replaced, not merged.
        val manager = provider.getSearchManager()
        // The list is cleared before refilling, so stale entries never survive.
        manager.selectedOptions.clear()
        manager.selectedOptions.addAll(selectedOptionIds)
    }

    override fun fragmentContainerIdentifier() {
    }

    /** Closes this screen. */
    override fun close() {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
    }
}
