/*
 * Drives the booking modification screen. It reads the booking and the pending changes held by the
 * data provider's update manager, and turns them into a subtitle, a validation button and a list
 * of section items for the view's adapter. When there is no booking, construction closes the
 * screen at once; otherwise it starts listening to the manager's modification state and renders.
 * renderContent rebuilds the whole list from scratch and runs at construction, on each start and
 * on each price update. Click handlers log an analytics event, then open a fragment or modal for
 * dates, mileage, options, protection or airport access without adding a back stack entry.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

import com.briraren.app.core.model.server.title

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.BookingModificationState
import com.briraren.app.core.manager.ModifySearchState
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.AvailableModifications
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansFragment
import com.briraren.app.ui.presentation.screens.calendar.CalendarNavigation
import com.briraren.app.ui.presentation.screens.calendar.createCalendarNavigation
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.insurances.FullScreenInsurancesFragment
import com.briraren.app.ui.presentation.screens.options.FullScreenOptionsFragment
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.returningearliermodal.ReturningEarlierModalFragment
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.logging.ComposeUtils
import org.joda.time.DateTime
import org.koin.core.qualifier.named

/**
 * Presenter of the booking modification screen
 */
@AnalyticsLoggerAnnotation(tag = "MyBookings Modify Booking")
class BookingModificationPresenter(
    provider: BookingModificationDataProvider,
    view: BookingModificationViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BasePresenter<BookingModificationDataProvider, BookingModificationDef.IView>(
    provider,
    view
),
    BookingModificationDef.IPresenter {

    /**
     * Lifecycle-bound scope. Coroutines launched here, including the modification state collector,
     * are cancelled when the owning lifecycle is destroyed. presenterScope hands out this same
     * scope.
     */
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Resolved from Koin on first use, in the scope with id "environmentScope" and qualifier
     * "Environment". getOrCreateScope creates that scope if it does not exist yet. Every click
     * handler and the close tracking go through this manager.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Read only by isSyveFenVerifyPictures, which sends a non-null value as the "isNative" extra
     * of the close event. It starts as true and is set to null only on the missing-booking path.
     */
    var isNative: Boolean? = true

    init {
        // Most of renderContent reads booking fields, so nothing below can run without a booking.
        // The screen is recorded as a non-fatal error and closed instead of rendered.
        if (provider.bookingOrNull == null) {
            ComposeUtils.recordNonFatal("Unable to open screen with null booking")
            // A null isNative makes isSyveFenVerifyPictures skip the close event for a screen
            // that never rendered.
            this.isNative = null
            // Leaves the screen through the activity's back handling. With no activity attached
            // nothing happens, and the presenter stays unrendered.
            this.activity?.onBackPressed()

        } else {
            // Runs on the main thread because the branches touch views: the error banner, the
            // bottom bar and the CTA.
            coroutineScope.launch(Dispatchers.Main) {
                // Each emitted state is handled and then immediately overwritten with UpToDate, so
                // a state is acted on once while this screen collects. UpToDate itself, and any
                // state other than the two handled ones, falls into the empty branch.
                provider.updateBookingManager.modificationState.collect { state ->
                    when (state) {
                        is BookingModificationState.ErrorState -> {
                            // The message is resolved against this presenter's context, not the
                            // view's.
                            showErrorBanner(
                                state.resolveMessage(this@BookingModificationPresenter.context)
                            )
                        }
                        BookingModificationState.RefreshNeeded -> {
                            // Shows the bottom bar before the provider sends the pending
                            // modifications again. Showing the bar also disables the CTA, as
                            // updateBottomBar shows.
                            updateBottomBar(true)

                            provider.updateWithModifications()
                        }
                        else -> {}
                    }
                    // fragment is visible, swallow state
                    provider.updateBookingManager.modificationState.value =
                        BookingModificationState.UpToDate
                }
            }

            // The first render happens here only for a valid booking; onStart renders again.
            renderContent()
        }
    }

    /**
     * Despite the insurance name, this opens the airport access screen in ModifyBooking mode for
     * the current booking and logs the flight info change event.
     */
    override fun onInsuranceSelected() {
        analyticsManager.trackEvent(event = AnalyticsEvent(eventName = "booking_modif_change_flight_info"))
        addFragment(
            AirportAccessRevampMeansFragment.newInstance(
                AirportAccessMode.ModifyBooking((this.dataProvider as BookingModificationDataProvider).booking)
            ),
            addToBackStack = false
        )
    }

    /**
     * Opens the full screen options in MileageOnly mode, passed under the "param_options_mode"
     * argument key.
     */
    override fun onCarSelected() {
        analyticsManager.trackEvent(event = AnalyticsEvent(eventName = "booking_modif_add_mileage"))
        addFragment(
            FullScreenOptionsFragment().apply {
                arguments = bundleOf(
                    "param_options_mode" to OptionsFragment.OptionsMode.ModifyBooking.MileageOnly
                )
            },
            addToBackStack = false
        )
    }

    /**
     * The modal is shown only when the activity is an AppCompatActivity; otherwise the event is
     * still logged but nothing opens. The booking is passed under the "param_booking" argument
     * key.
     */
    override fun onDateSelected() {
        analyticsManager.trackEvent(event = AnalyticsEvent(eventName = "booking_modif_return_early"))
        (activity as? AppCompatActivity)?.supportFragmentManager?.let { manager ->
            ReturningEarlierModalFragment().apply {
                arguments = bundleOf(
                    "param_booking" to (this@BookingModificationPresenter.dataProvider as BookingModificationDataProvider).booking
                )
            }.show(
                manager,
                "RETURNING_EARLIER_MODAL"
            )
        }
    }

    override fun onStart() {
        // Rendering first makes the list reflect changes made in screens opened from here, before
        // deciding whether to open another one.
        this.renderContent()

        // open the airport access screen when a location override has no flight informations yet
        (this.dataProvider as BookingModificationDataProvider).let { dp ->
            if (!dp.updateBookingManager.overrideLocationCode.isNullOrBlank() &&
                dp.updateBookingManager.flightInformations == null
            ) {
                // Example: with a non-blank override location code and flightInformations still
                // null, every start opens the airport access screen again. This stops once flight
                // informations are set or the code is cleared.
                addFragment(
                    AirportAccessRevampMeansFragment.newInstance(AirportAccessMode.ModifyBooking(dp.booking)),
                    addToBackStack = false
                )
            }
        }
    }

    /**
     * The CTA opens the options screen restricted to OptionsOnly rather than submitting anything
     * itself.
     */
    override fun onCtaClick() {
        analyticsManager.trackEvent(event = AnalyticsEvent(eventName = "booking_modif_change_option"))
        this.addFragment(
            FullScreenOptionsFragment().apply {
                this.arguments = bundleOf(
                    "param_options_mode" to OptionsFragment.OptionsMode.ModifyBooking.OptionsOnly
                )
            },
            addToBackStack = false
        )
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        // Logs the close event only while isNative is non-null, so the missing-booking path sends
        // none.
        this.isNative?.let { isNative ->
            analyticsManager.trackEvent(
                event = AnalyticsEvent(
                eventName = "booking_modif_close_screen",
                firebaseExtra = bundleOf("isNative" to isNative)
                )
            )
        }

        // True only when this instance is a SyveFenVerifyPicturesPresenter. The upcast to Any lets
        // the type check compile against an unrelated class.
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    /**
     * Update the UI with the elements received from the data provider
     */
    fun renderContent() {
        // Both casts throw if the presenter was built with another provider or view type. The
        // method writes three outputs in order: the subtitle text, then the CTA state, then the
        // adapter list.
        val dataProvider = this.dataProvider as BookingModificationDataProvider
        val view = this.view as BookingModificationViewProxy

        // subtitle
        val subtitle = if (dataProvider.userManager.user?.isOnHold == true) {
            // The on-hold user message takes precedence over every modification context.
            context?.getString(R.string.booking_modification_subtitle_on_hold_user)
        } else {
            when (val modificationContext = dataProvider.updateBookingManager.availableModifications?.context) {
                // The number inserted into the message is 24 when the booking has any physical
                // option or its station parking is an airport, and 3 otherwise; null options count
                // as none. This branch uses context!!, so it throws without a context, while the
                // other branches yield null.
                AvailableModifications.ModificationContext.MODIFICATION -> {
                    val hideDelivery = dataProvider.booking.options?.any {
                        it.isPhysical
                    } ?: false
                    val fromAirport = (dataProvider.getBookingLocation() as? BookingLocation.Station)?.parking?.isAirport == true
                    context!!.getString(
                        R.string.booking_modification_subtitle_modification,
                        (if (hideDelivery || fromAirport) 24 else 3).toString()
                    )
                }
                AvailableModifications.ModificationContext.LATE_MODIFICATION -> {
                    context?.getString(R.string.booking_modification_subtitle_late_modification)
                }
                // Both quotation contexts share one rule. A booking with a parking or a delivery
                // location gets the delivered-car text, or the late quotation text for
                // LATE_QUOTATION; any other booking gets the picked-up-car text.
                AvailableModifications.ModificationContext.QUOTATION,
                AvailableModifications.ModificationContext.LATE_QUOTATION -> {
                    if (dataProvider.hasParking() || dataProvider.getBookingLocation() is BookingLocation.Delivery) {
                        if (modificationContext == AvailableModifications.ModificationContext.LATE_QUOTATION) {
                            context?.getString(R.string.booking_modification_subtitle_late_quotation)
                        } else {
                            context?.getString(R.string.booking_modification_subtitle_quotation_delivered_car)
                        }
                    } else {
                        context?.getString(R.string.booking_modification_subtitle_quotation_picked_up_car)
                    }
                }
                // Missing available modifications, or an unknown context, give an empty subtitle.
                AvailableModifications.ModificationContext.UNKNOWN, null -> ""
            }
        }
        view.binding.subtitle.setText(subtitle)

        // CTA
        val validationCTAState = if (dataProvider.updateBookingManager.canUseQuotation()) {
            // The total price is computed only when the manager allows the quotation; otherwise
            // the state is NotVisible and the CTA container is hidden.
            val totalPrice = dataProvider.updateBookingManager.getTotalPrice()
            val priceStr = PriceUtil.formatCurrency(
                totalPrice,
                dataProvider.booking.currency
            )
            BookingModificationViewProxy.ValidationCTAState.Enabled(priceStr)
        } else {
            BookingModificationViewProxy.ValidationCTAState.NotVisible
        }
        // NotVisible is matched by equality and Enabled by type. A state that is neither leaves
        // the container's visibility and the button text unchanged.
        if (validationCTAState == BookingModificationViewProxy.ValidationCTAState.NotVisible) {
            view.binding.ctaContainer.visibility = View.GONE
        } else if (validationCTAState is BookingModificationViewProxy.ValidationCTAState.Enabled) {
            // Example: Enabled with a formatted price gives the label that includes the price,
            // while Enabled with a null price gives the plain label.
            view.binding.ctaContainer.visibility = View.VISIBLE
            // the price is shown on the button when it is known
            view.binding.cta.text = validationCTAState.price?.let { price ->
                view.context.getString(
                    R.string.booking_modification_cta_with_price,
                    price
                )
            } ?: view.context.getString(R.string.booking_modification_cta)
        }

        // Sections are added in a fixed order: dates, mileage, delivery address, station, flight,
        // car model, options, protection. Each block is preceded by its own SectionTitle. The
        // delivery, station and flight pairs appear only when their conditions hold.
        val data: MutableList<BookingModificationAdapterItem> =
            mutableListOf<BookingModificationAdapterItem>().also {
                // dates
                it.add(
                    BookingModificationAdapterItem.SectionTitle(headerStringRes = R.string.booking_modification_dates_block_title)
                )
                // A modified date is the manager's date only when it is set and reported as
                // changed; otherwise the booking date is repeated. An unchanged block therefore
                // carries the same value twice. onChangeDates uses the same rule to seed the
                // calendar.
                it.add(
                    BookingModificationAdapterItem.DatesBlock(
                        startDate = dataProvider.booking.startDate,
                        endDate = dataProvider.booking.endDate,
                        modifiedStartDate = if (dataProvider.updateBookingManager.startDate != null && dataProvider.updateBookingManager.hasStartDateChanged()) {
                            dataProvider.updateBookingManager.startDate!!
                        } else {
                            dataProvider.booking.startDate
                        },
                        modifiedReturnDate = if (dataProvider.updateBookingManager.endDate != null && dataProvider.updateBookingManager.hasEndDateChanged()) {
                            dataProvider.updateBookingManager.endDate!!
                        } else {
                            dataProvider.booking.endDate
                        },
                        isUserOnHold = dataProvider.userManager.user?.isOnHold == true,
                        canModifyDepartureDate = dataProvider.hasStartDateModification(),
                        canModifyReturnDate = dataProvider.hasEndDateModification(),
                        hasModificationInDepartureDate = dataProvider.updateBookingManager.hasStartDateChanged(),
                        hasModificationInReturnDate = dataProvider.updateBookingManager.hasEndDateChanged()
                    )
                )

                // mileage
                it.add(
                    BookingModificationAdapterItem.SectionTitle(headerStringRes = R.string.booking_modification_mileage_block_header)
                )
                // A null agglomeration name is formatted as an empty string. newPackageDistance stays null
                // when there is no effective mileage.
                it.add(
                    BookingModificationAdapterItem.MileageBlock(
                        currentPackageDistance = MileageUtil.formatMileageForCountryCode(
                            dataProvider.updateBookingManager.bookingMileage,
                            dataProvider.updateBookingManager.agglomerationName ?: "",
                            dataProvider.configurationLoader.pricingRules,
                            (dataProvider.presenter as BasePresenter<*, *>).context
                        ),
                        newPackageDistance = dataProvider.updateBookingManager.effectiveMileage
                            ?.let {
                                // Uses the same formatting as the current distance, applied to the
                                // effective mileage. In the same block, adding mileage is offered
                                // only when the available modifications contain Mileage; a null
                                // list gives false. The maximum flag is set when bookingMileage is
                                // at or above maxMileage.
                                MileageUtil.formatMileageForCountryCode(
                                    it,
                                    dataProvider.updateBookingManager.agglomerationName
                                        ?: "",
                                    dataProvider.configurationLoader.pricingRules,
                                    (dataProvider.presenter as BasePresenter<*, *>).context
                                )
                            },
                        canAddMileage = dataProvider.getAvailableModifications()
                            ?.any { mod -> mod == AvailableModifications.AvailableModificationType.Mileage } == true,
                        isAlreadyAtMaximum = dataProvider.updateBookingManager.bookingMileage >= dataProvider.updateBookingManager.maxMileage
                    )
                )

                // delivery address
                (dataProvider.updateBookingManager.bookingLocation as? BookingLocation.Delivery)?.let { deliveryLocation ->
                    it.add(
                        BookingModificationAdapterItem.SectionTitle(
                            headerStringRes = R.string.booking_modification_delivery_address_block_header
                        )
                    )
                    // This section follows the manager's bookingLocation, while the station,
                    // flight and car model checks read the provider's getBookingLocation. A
                    // missing address, street or city becomes an empty line.
                    it.add(
                        BookingModificationAdapterItem.DeliveryAddressBlock(
                            addressLine1 = deliveryLocation.address?.streetAddress.orEmpty(),
                            addressLine2 = deliveryLocation.address?.cityLine.orEmpty()
                        )
                    )
                }

                // station
                (dataProvider.getBookingLocation() as? BookingLocation.Station)?.let { station ->
                    it.add(
                        BookingModificationAdapterItem.SectionTitle(headerStringRes = R.string.booking_modification_station_block_header)
                    )
                    // The modified station is only built when the pickup code resolves to a
                    // parking. hasModificationInStation needs a non-blank code different from the
                    // booking's pickup code, and a null code gives false.
                    it.add(
                        BookingModificationAdapterItem.StationBlock(
                            originalBookingLocation = station,
                            modifiedBookingLocation = dataProvider.locations.findParkingById(
                                dataProvider.updateBookingManager.pickupLocationCode
                            )?.let { parking ->
                                BookingLocation.Station(parking)
                            },
                            canModifyStation = dataProvider.hasStationModification(),
                            hasModificationInStation = dataProvider.updateBookingManager.pickupLocationCode?.let { code ->
                                return@let !(code.isBlank() || code == dataProvider.updateBookingManager.booking?.pickupLocationCode)
                            } ?: false
                        )
                    )
                }

                // Flight informations are listed only for bookings that are not deliveries and
                // have a parking.
                if (dataProvider.getBookingLocation() !is BookingLocation.Delivery &&
                    dataProvider.hasParking()
                ) {
                    // flight informations
                    it.add(
                        BookingModificationAdapterItem.SectionTitle(headerStringRes = R.string.booking_modification_flight_block_header)
                    )
                    // A flight change counts only when the manager holds flight informations that
                    // differ from the booking's; a null manager value means no change. Editing
                    // flight info follows the same station modification flag as the station block.
                    it.add(
                        BookingModificationAdapterItem.AirportInfoBlock(
                            originalFlightInformation = dataProvider.booking.flightInformations,
                            modifiedFlightInformation = dataProvider.updateBookingManager.flightInformations,
                            hasModificationInAirportInformation = dataProvider.updateBookingManager.flightInformations != null && dataProvider.booking.flightInformations != dataProvider.updateBookingManager.flightInformations,
                            canModifyFlightInfos = dataProvider.hasStationModification()
                        )
                    )
                }

                // Both vehicles are looked up in the configuration by code. The new vehicle uses
                // the manager's code, which is also what hasModificationInVehicle compares against
                // the booking.
                val originalVehicleCode = dataProvider.booking.vehicleCode
                val newVehicleCode =
                    dataProvider.updateBookingManager.vehicleCode
                val originalVehicle =
                    dataProvider.configurationLoader.findVehicle(originalVehicleCode)
                val newVehicle = dataProvider.configurationLoader.findVehicle(newVehicleCode)
                // A null modification list means the car model cannot be changed.
                val modificationAllowed: Boolean =
                    dataProvider.getAvailableModifications()?.any {
                        it == AvailableModifications.AvailableModificationType.CarModel
                    } ?: false
                it.add(
                    BookingModificationAdapterItem.SectionTitle(
                        headerStringRes = R.string.booking_modification_car_model_header_title
                    )
                )
                // hasModificationInVehicle needs a non-blank vehicle code different from the
                // booking's code. isVehicleAvailable needs a Result search state with more than one
                // other result, so a single alternative gives false.
                it.add(
                    BookingModificationAdapterItem.CarModelBlock(
                        originalVehicle = originalVehicle,
                        modifiedVehicle = newVehicle,
                        isDelivery = dataProvider.getBookingLocation() is BookingLocation.Delivery,
                        hasModificationInVehicle = dataProvider.updateBookingManager.vehicleCode.let { code ->
                            return@let !(code.isNullOrBlank() || code == dataProvider.updateBookingManager.booking?.vehicleCode)
                        },
                        canModifyVehicle = modificationAllowed,
                        isVehicleAvailable = (dataProvider.updateBookingManager.searchState as? ModifySearchState.Result)?.searchResult?.results?.size?.let { size -> size > 1 }
                            ?: false
                    )
                )

                // options
                it.add(
                    BookingModificationAdapterItem.SectionTitle(
                        headerStringRes = R.string.booking_modification_options_block_title
                    )
                )
                // Builds the option rows by comparing the booking's available options with the new
                // selection. Options are matched by code, and duplicates are counted individually.
                val optionsElements: List<BookingModificationAdapterItem.DisplayableOptionElement> =
                    mutableListOf<BookingModificationAdapterItem.DisplayableOptionElement>().also { optionList ->
                        val bookingOptions = dataProvider.getAvailableOptions()
                        // When option modification is allowed, the new selection is the manager's
                        // physical selected options. Otherwise it falls back to the same available
                        // options as bookingOptions, so the two sides match and no row is struck
                        // or added.
                        val newOptions =
                            dataProvider.updateBookingManager.getSelectedOptions().filter { opt ->
                                opt.isPhysical
                            }.let { list ->
                                return@let if (dataProvider.hasOptionModification()) {
                                    list
                                } else {
                                    null
                                }
                            } ?: dataProvider.getAvailableOptions()

                        // With both lists empty, a single placeholder row is shown. context!!
                        // throws if the presenter has no context.
                        if (bookingOptions.isEmpty() && newOptions.isEmpty()) {
                            optionList.add(
                                BookingModificationAdapterItem.DisplayableOptionElement(
                                    title = this@BookingModificationPresenter.context!!.getString(
                                        R.string.booking_modification_options_block_no_options_placeholder
                                    ),
                                    isEmptyPlaceholder = true
                                )
                            )
                        } else {
                            // booking options that appear more often than in the new options are flagged
                            val initialHashMap =
                                newOptions.groupingBy { it.code }.eachCount()
                            // Counts how often each code has been seen so far among booking
                            // options. The n-th occurrence of a code is struck once n exceeds that
                            // code's count in the new options. Example: booking codes A, A, B and
                            // new codes A, C give counts A=1 and C=1, so the rows are A, A struck
                            // and B struck.
                            val countTable = mutableMapOf<String?, Int>()
                            val bookingOptionsItems = bookingOptions.map {
                                val mapKey = it.code
                                val addedCount = (countTable[mapKey] ?: 0) + 1
                                countTable[mapKey] = addedCount
                                val initialCountOfThatKey = initialHashMap[it.code] ?: 0
                                val removed = addedCount > initialCountOfThatKey
                                BookingModificationAdapterItem.DisplayableOptionElement(
                                    title = it.title,
                                    subtitle = it.description,
                                    shouldStrikeThrough = removed
                                )
                            }
                            optionList.addAll(bookingOptionsItems)

                            // new options left once each booking option has been matched once
                            val deletable =
                                newOptions.toMutableList()
                            // Removes one new option per booking option with the same code, taking
                            // the first match each time. Continuing the example, the first booking
                            // A removes the new A, while the second A and B find no match, leaving
                            // C.
                            bookingOptions.forEach { bookingOption ->
                                // we can safely use equality here
                                val index = deletable.indexOfFirst { bookingOption.code == it.code }
                                if (index != -1) {
                                    deletable.removeAt(index)
                                }
                            }

                            // The remaining new options are appended after the booking rows,
                            // without strike-through. In the example the final list is A, A
                            // struck, B struck, C.
                            val addedOptionsItems = deletable.map {
                                BookingModificationAdapterItem.DisplayableOptionElement(
                                    title = it.title,
                                    subtitle = it.description
                                )
                            }
                            optionList.addAll(addedOptionsItems)
                        }
                    }
                // Changing options is marked as having physical options only when the manager's
                // selected search result has at least one physical option that is neither
                // protection nor tyres insurance. No selected result, or no options on it, gives
                // false.
                it.add(
                    BookingModificationAdapterItem.OptionsBlock(
                        displayableOptionElement = optionsElements,
                        hasAvailablePhysicalOptions = dataProvider.updateBookingManager.findSelectedResult()?.options?.let { list ->
                            val filtered = list.filter { op -> op.isPhysical && !op.isProtection && !op.isTiresInsurance }
                            return@let filtered.isNotEmpty()
                        } ?: false,
                        canChangeOptions = dataProvider.hasOptionModification()
                    )
                )

                // client protection
                it.add(
                    BookingModificationAdapterItem.SectionTitle(
                        headerStringRes = R.string.booking_modification_protection_block_header
                    )
                )
                // Read from the manager's copy of the booking; a null booking or a null option
                // list gives false.
                val hadTyresInsurance =
                    dataProvider.updateBookingManager.booking?.options?.any { op -> op.isTiresInsurance } ?: false
                // With required options loaded, tyres insurance counts as kept only when
                // extraOptionCode is set. Without them, the booking's own state is reused, so no
                // deletion can be shown.
                val hasTyresInsurance = if (dataProvider.updateBookingManager.getRequiredOptions() != null) {
                    dataProvider.updateBookingManager.extraOptionCode != null
                } else {
                    hadTyresInsurance
                }
                // hasDeletedTyreProtection is true only when the booking had tyres insurance and it is
                // no longer selected. tyreProtectionName prefers extraOptionCode over the booking
                // option title.
                it.add(
                    BookingModificationAdapterItem.ProtectionBlock(
                        hasModificationsForInsurancePackage = dataProvider.updateBookingManager.hasChanges(),
                        hasDeletedTyreProtection = hadTyresInsurance && !hasTyresInsurance,
                        originalProtectionName = dataProvider.booking.options?.firstOrNull { it.isProtection }
                            ?.title ?: "",
                        modifiedProtectionName = dataProvider.updateBookingManager.returnCode ?: "",
                        canModifyProtection = dataProvider.getAvailableModifications()
                            ?.any { it == AvailableModifications.AvailableModificationType.Protections }
                            ?: false,
                        tyreProtectionName = dataProvider.updateBookingManager.extraOptionCode
                            ?: dataProvider.booking.options?.firstOrNull { it.isTiresInsurance }?.title
                    )
                )
            }

        // The freshly built list replaces the adapter content on every render.
        view.adapter.submitList(data)
    }

    override fun presenterScope(): CoroutineScope = coroutineScope

    /**
     * Incoming dates are shifted to the booking's agglomeration time through toBookingTimeZone.
     */
    override fun adjustDate(dateTime: DateTime): DateTime = toBookingTimeZone(dateTime)

    /** A new price is shown by drawing the screen again. */
    override fun onPriceUpdated() = renderContent()

    /** Sends the pending modifications again after a failure. */
    override fun onRetry() {
        // The bottom bar is shown and the CTA disabled before the pending modifications are sent
        // again, all inside the lifecycle scope.
        coroutineScope.launch {
            updateBottomBar(true)
            (dataProvider as BookingModificationDataProvider).updateWithModifications()
        }
    }

    override fun toBookingTimeZone(date: DateTime): DateTime {
        // The agglomeration is resolved from the provider's booking location, not the manager's
        // bookingLocation.
        val dataProvider = this.dataProvider as BookingModificationDataProvider
        // The time of the booking's agglomeration (found from its station or delivery zone).
        return DateUtil.toAgglomerationTime(date, dataProvider.locations.findAgglomeration(dataProvider.getBookingLocation()))
    }

    /**
     * Start date modification takes precedence. When it is allowed, the calendar for modifying the
     * booking opens with the effective dates; otherwise, when only the end date can change, an
     * extension calendar opens. With neither allowed, only the analytics event is logged.
     */
    override fun onChangeDates() {
        analyticsManager.trackEvent(event = AnalyticsEvent(eventName = "booking_modif_change_dates"))
        val dataProvider = this.dataProvider as BookingModificationDataProvider
        if (dataProvider.hasStartDateModification()) {
            createCalendarNavigation()
            val startDate = if (dataProvider.updateBookingManager.startDate != null && dataProvider.updateBookingManager.hasStartDateChanged()) {
                dataProvider.updateBookingManager.startDate!!
            } else {
                dataProvider.booking.startDate
            }
            val endDate = if (dataProvider.updateBookingManager.endDate != null && dataProvider.updateBookingManager.hasEndDateChanged()) {
                dataProvider.updateBookingManager.endDate!!
            } else {
                dataProvider.booking.endDate
            }
            // The booking id is passed along with the effective start and end dates chosen by the
            // same rule as the dates block.
            addFragment(
                CalendarNavigation.createModifyBookingFragment(
                    activity,
                    startDate,
                    endDate,
                    dataProvider.booking.id
                ),
                addToBackStack = false
            )
        } else if (dataProvider.hasEndDateModification()) {
            createCalendarNavigation()
            // extension is limited by the rules, defaulting to now
            val extensionMaxDate =
                dataProvider.updateBookingManager.availableModifications?.rules?.maxExtensionDate ?: DateTime()
            // The extension calendar starts from the booking's original dates, not the modified
            // ones, and is capped at the extension max date.
            addFragment(
                CalendarNavigation.newInstance(
                    dataProvider.booking.startDate,
                    dataProvider.booking.endDate,
                    CalendarNavigation.CalendarMode.ExtendBookingWithMaxDate(extensionMaxDate),
                    false
                ),
                addToBackStack = false
            )
        }
    }

    override fun onProtectionSelected() {
        analyticsManager.trackEvent(event = AnalyticsEvent(eventName = "booking_modif_change_protection"))
        // Opens the full screen insurances with no arguments and no back stack entry.
        addFragment(FullScreenInsurancesFragment.newInstance(), addToBackStack = false)
    }

    /**
     * The CTA is enabled exactly when the bottom bar is hidden. While the bar is shown during a
     * resend or refresh, the CTA cannot be clicked.
     */
    override fun updateBottomBar(visible: Boolean) {
        this.setBottomBarVisible(visible)
        (this.view as BookingModificationViewProxy).binding.cta.isEnabled = !visible
    }
}
