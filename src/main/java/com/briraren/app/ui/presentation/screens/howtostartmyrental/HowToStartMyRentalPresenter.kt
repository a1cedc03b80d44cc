/*
 * Shows a booking's "how to start my rental" screen: a header with an action button and subtitle,
 * then a list of sections built from the booking's location. The init block takes the booking
 * passed in, draws the screen once, then redraws it each time the provider's flow for that booking
 * emits. Each redraw reloads the booking from the provider and works out a booking status and
 * several flags. From these it sets the header and rebuilds a list of adapter items for a delivery
 * or a station. Delivery bookings also get a freshly created map preview whose view is stored on
 * the view proxy.
 */
package com.briraren.app.ui.presentation.screens.howtostartmyrental

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.MarkerOptions
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.getSpecificBookingFlow
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.ConvoyStatusDescription
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.VehicleLocation
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.openInMaps
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.util.PermissionHelper
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.ErrorLogger
import org.koin.core.component.get
import org.koin.core.qualifier.named
import kotlin.LazyThreadSafetyMode

class HowToStartMyRentalPresenter(
    provider: HowToStartMyRentalDataProvider,
    view: HowToStartMyRentalViewProxy,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    bookingFromArg: Booking?,
) : BasePresenter<HowToStartMyRentalDef.IDataProvider, HowToStartMyRentalDef.IView>(
    provider,
    view
),
    HowToStartMyRentalDef.IPresenter {

    /**
     * Resolved on first use from the Koin scope with id "environmentScope", which is created if it
     * does not exist yet. The init block calls it straight away, so in practice it is resolved
     * during construction.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    val permissionHelper: PermissionHelper by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        get<PermissionHelper>()
    }
    /**
     * Resolved from the same environment scope as analyticsManager. It is read only to decide
     * whether the convoy status may affect the header subtitle.
     */
    private val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }

    /**
     * Set only in init when a booking was passed in, then replaced on each updateUi. If the
     * argument was null it stays unset, and any method that reads it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var booking: Booking

    /**
     * Read here only as a parameter of the close-screen analytics event.
     */
    var isNative: Boolean = true

    init {
        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_start_screen_opening"))
        // A null argument cannot produce a screen. The error is logged, the bookings tab of the
        // bottom bar is selected, and no collection is started.
        if (bookingFromArg == null) {
            ErrorLogger.logError("Unable to open with null booking")
            selectBottomCategory(BottomBarable.Category.BOOKINGS)
        } else {
            booking = bookingFromArg
            updateUi()
            // Gather booking state updates
            lifecycleCoroutineScope.launch(Dispatchers.Main) {
                // The emitted value is ignored; updateUi reloads the booking by id from
                // provider.bookings itself. The collection runs on the lifecycle scope, so it
                // stops when that scope is cancelled.
                provider.bookings.getSpecificBookingFlow(booking.id).collect {
                    updateUi()
                }
            }
        }
    }

    /**
     * Goes through the provider's asyncBookingSender rather than reading booking.status directly.
     * Every status check in this class uses this result.
     */
    fun getBookingStatus(): Booking.Status? {
        return (dataProvider as HowToStartMyRentalDataProvider).asyncBookingSender.getEffectiveStatus(booking)
    }

    fun updateUi() {
        val viewProxy = view as HowToStartMyRentalViewProxy
        val provider = dataProvider as HowToStartMyRentalDataProvider

        // Update UI related to the main booking aspects
        viewProxy.viewBinding.swipeRefreshLayout.isRefreshing = false
        // Falls back to the current booking when the provider no longer finds this id, so the
        // screen keeps its last known data instead of failing.
        booking =
            provider.bookings.findBooking(booking.id) ?: booking

        // Process header presentation
        val isVehicleReady = BookingUtil.isVehicleReady(booking)
        // Counts only while Feature.ConvoyStarted is enabled: takeIf gives null otherwise, and the
        // elvis turns that into false.
        val isConvoyOngoing =
            (booking.vehicleReadiness?.convoyStatus == ConvoyStatusDescription.ONGOING).takeIf {
                featureManager.isEnabled(Feature.ConvoyStarted)
            } ?: false
        val isEarlyReturn =
            BookingUtil.isEarlyReturnable(booking)
        // True for a delivery booking, or for a station booking whose parking is an airport.
        val isDeliveryOrAirport =
            provider.toBookingLocation(booking) is BookingLocation.Delivery || isAirport()
        val isExtendable = isDeliveryOrAirport && BookingUtil.isExtendable(booking)
        // The branches are checked in order and the first match wins. Example: a delivery booking
        // that is not ENDED, whose vehicle is not ready, not early-returnable but extendable,
        // skips the first three branches and gets Enabled. The same booking when not extendable
        // gets Disabled.
        var phoenixHeaderState = ActionCTAState.Enabled
        if (getBookingStatus() == Booking.Status.ENDED) {
            phoenixHeaderState = ActionCTAState.NotVisible
        } else if (isVehicleReady) {
            phoenixHeaderState = ActionCTAState.Enabled
        } else if (isEarlyReturn && !isExtendable) {
            phoenixHeaderState = ActionCTAState.NotVisible
        } else if (isExtendable) {
            phoenixHeaderState = ActionCTAState.Enabled
        } else {
            phoenixHeaderState = ActionCTAState.Disabled
        }
        // Update UI for header
        val isDeliveryBooking =
            provider.toBookingLocation(booking) is BookingLocation.Delivery
        val binding = viewProxy.viewBinding
        val presenter = viewProxy.presenter as HowToStartMyRentalPresenter
        // Shown only while the status is not STARTED, ENDED or CANCELED. A null status therefore
        // also shows it.
        binding.headerDescription.isVisible =
            presenter.getBookingStatus() != Booking.Status.STARTED && presenter.getBookingStatus() != Booking.Status.ENDED && presenter.getBookingStatus() != Booking.Status.CANCELED
        binding.actionButton.isVisible = phoenixHeaderState != ActionCTAState.NotVisible
        binding.actionButton.isEnabled = phoenixHeaderState == ActionCTAState.Enabled
        // An extendable booking shows the "car is late" CTA with icon resource 0. Every other
        // booking shows the Bluetooth icon with the default header text.
        binding.actionButton.setCtaIcon(if (!isExtendable) R.drawable.ic_bluetooth else 0)
        binding.actionButton.setText(
            when {
                isExtendable -> viewProxy.context.getString(R.string.booking_how_to_start_rental_car_is_late_cta)
                else -> viewProxy.context.getString(R.string.booking_detail_how_to_start_rental_header_cta)
            },
        )
        // Captures isExtendable as computed in this pass. Each updateUi sets a new listener, so
        // the click always uses the latest value.
        binding.actionButton.setOnClickListener { viewProxy.onActionButtonClick(isExtendable) }
        // Order matters: vehicle readiness wins over everything, and early return ranks above an
        // ongoing convoy. Example: a plain station pickup that is not ready and not
        // early-returnable falls through to pickup_not_ready, because isDeliveryOrAirport is
        // false.
        binding.headerDescription.text =
            when {
                isVehicleReady ->
                    when {
                        isDeliveryBooking -> viewProxy.context.getString(R.string.booking_detail_how_to_start_rental_subtitle_dnc_ready)
                        else ->
                            viewProxy.context.getString(R.string.booking_detail_how_to_start_rental_subtitle_pickup_or_airport_valet_ready)
                    }

                isEarlyReturn && isDeliveryOrAirport -> viewProxy.context.getString(R.string.booking_how_to_start_rental_car_is_late_subtitle)
                isConvoyOngoing && isDeliveryOrAirport -> viewProxy.context.getString(R.string.booking_how_to_start_rental_convoy_ongoing_subtitle)
                isDeliveryOrAirport.not() -> viewProxy.context.getString(R.string.booking_detail_how_to_start_rental_subtitle_pickup_not_ready)
                else -> viewProxy.context.getString(R.string.booking_detail_how_to_start_rental_subtitle_dnc_or_airport_valet_not_ready)
            }

        // Update UI for details
        val sections = when (val location = provider.toBookingLocation(booking)) {
            is BookingLocation.Delivery -> {
                // An ENDED booking always counts as in its final position. Before that, only a
                // convoy status of DONE counts.
                val isFinalPosition = when {
                    getBookingStatus() != Booking.Status.ENDED -> booking.vehicleReadiness?.convoyStatus == ConvoyStatusDescription.DONE
                    else -> true
                }
                val title = when {
                    isFinalPosition.not() -> R.string.how_to_start_rental_delivered_pending_title
                    else -> R.string.how_to_start_rental_delivered_final_position_title
                }
                val latLng = location.latLng
                // The previous preview is paused and destroyed before a new one replaces it. This
                // way each redraw leaves the proxy holding just one live MapView.
                viewProxy.mapView?.onPause()
                viewProxy.mapView?.onDestroy()
                val mapView = MapView(viewProxy.context)
                with(mapView) {
                    // The new view is created and resumed by hand with no saved state, so it
                    // renders as soon as the adapter shows it.
                    onCreate(null)
                    onResume()
                    // Centres a single marker on the delivery point at zoom 15. All gestures and
                    // zoom controls are turned off, so the map acts as a static preview.
                    getMapAsync { map ->
                        val marker = MarkerOptions().position(latLng)
                        map.addMarker(marker)
                        map.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                marker.position,
                                15.0f,
                            ),
                        )
                        map.uiSettings?.apply {
                            setAllGesturesEnabled(false)
                            isZoomControlsEnabled = false
                        }
                    }
                    // Stored so the lifecycle callbacks below and the next updateUi can reach this
                    // MapView.
                    viewProxy.mapView = this
                }

                val delivery = HowToStartMyRentalAdapterItem.DeliveryBlock(
                    delivery = location,
                    isInFinalPosition = isFinalPosition,
                    mapView = mapView,
                )

                // Section order: location header and delivery block, then the car location
                // section, then delivery info.
                buildList<HowToStartMyRentalAdapterItem> {
                    add(HowToStartMyRentalAdapterItem.SectionHeader(title))
                    add(delivery)

                    // The car location section is added only while the status is CONFIRMED or
                    // WARRANTY_HELD.
                    if (getBookingStatus() == Booking.Status.CONFIRMED || getBookingStatus() == Booking.Status.WARRANTY_HELD) {
                        add(
                            HowToStartMyRentalAdapterItem.SectionHeader(
                                R.string.how_to_start_rental_car_location_header_title,
                            ),
                        )
                        // Null when the configuration has no vehicle for booking.carAbv.
                        val vehicleModel = provider.configurationLoader.findVehicle(booking.carAbv)?.displayName
                        // Delivery blocks carry no vehicle location. The delivery note is shown
                        // instead, or null when the booking has none.
                        val carLocationBlock = HowToStartMyRentalAdapterItem.CarLocationBlock(
                            vehicleLocation = null,
                            plate = booking.plaqueImmat,
                            brand = vehicleModel,
                            isCarReady = isFinalPosition,
                            carLocationType = HowToStartMyRentalAdapterItem.CarLocationType.DELIVERY,
                            deliveryAdditionalNote = booking.deliveryAddress?.additionalNote,
                        )
                        add(carLocationBlock)
                    }

                    // delivery info part
                    add(HowToStartMyRentalAdapterItem.SectionHeader(R.string.how_to_start_rental_delivery_info_header_title))
                    val deliveryInfoBlock =
                        HowToStartMyRentalAdapterItem.DeliveryInfoBlock
                    add(deliveryInfoBlock)
                }
            }
            is BookingLocation.Station -> {
                // Airports and ordinary stations use different address header titles.
                val titleResId = when {
                    location.parking.isAirport ->
                        R.string.how_to_start_rental_station_address_header_airport_title

                    else -> R.string.how_to_start_rental_station_address_header_station_title
                }

                val stationBlock = buildList<HowToStartMyRentalAdapterItem> {
                    add(HowToStartMyRentalAdapterItem.SectionHeader(titleResId))
                    // The parking-refund claim is attached only for airports. isAtStation is true
                    // once the rental is STARTED or ENDED.
                    add(
                        element = HowToStartMyRentalAdapterItem.StationBlock(
                            station = location,
                            claim = provider.configurationLoader.getClaim(Init.ClaimType.PARKING_REFUND)
                                .takeIf { location.parking.isAirport },
                            isMultiTerminals = location.parking.airport?.hasMultipleTerminals() ?: false,
                            isAtStation = getBookingStatus() == Booking.Status.STARTED || getBookingStatus() == Booking.Status.ENDED,
                        ),
                    )
                    if (getBookingStatus() == Booking.Status.CONFIRMED || getBookingStatus() == Booking.Status.WARRANTY_HELD) {
                        add(
                            HowToStartMyRentalAdapterItem.SectionHeader(
                                R.string.how_to_start_rental_car_location_header_title,
                            ),
                        )
                        // The booking's own vehicle position comes first.
                        val bookingVehicleLocation = booking.getVehiclePositionDetails()
                        // Without it, an airport that reports exactly one terminal supplies a
                        // location naming its first terminal. Multi-terminal airports, and
                        // airports whose multi-terminal status is unknown, supply null.
                        val airportVehicleLocation = when {
                            location.parking.isAirport -> when {
                                location.parking.airport?.hasMultipleTerminals() == false -> VehicleLocation(
                                    terminal = location.parking.airport?.terminals?.firstOrNull(),
                                )

                                else -> null
                            }

                            else -> null
                        }
                        val vehicleModel = provider.configurationLoader.findVehicle(booking.carAbv)?.displayName
                        val carLocationBlock = HowToStartMyRentalAdapterItem.CarLocationBlock(
                            vehicleLocation = bookingVehicleLocation ?: airportVehicleLocation,
                            plate = booking.plaqueImmat,
                            brand = vehicleModel,
                            isCarReady = BookingUtil.isVehicleReady(booking) && bookingVehicleLocation != null,
                            carLocationType = if (isAirport()
                            ) {
                                HowToStartMyRentalAdapterItem.CarLocationType.AIRPORT
                            } else {
                                HowToStartMyRentalAdapterItem.CarLocationType.STATION
                            },
                            deliveryAdditionalNote = null,
                        )
                        add(carLocationBlock)
                    }

                    // This header only appears when access directions are given. Its wording then
                    // depends on whether access steps exist.
                    val stepsHeader = if (booking.carParkSteps?.isNotEmpty() == true) {
                        R.string.how_to_start_rental_find_car_in_station_with_access_steps_header_title
                    } else {
                        R.string.how_to_start_rental_find_car_in_station_header_title
                    }
                    booking.locationAccessDirections?.takeUnless { it.isBlank() }?.let { directions ->
                        add(HowToStartMyRentalAdapterItem.SectionHeader(stepsHeader))
                        add(element = HowToStartMyRentalAdapterItem.FindCarInStationBlock(locationAccessDirections = directions))
                    }
                    // Steps are numbered from 1 in list order, so the first step gets 1. A null or
                    // empty list adds neither the header nor the block.
                    booking.carParkSteps?.takeUnless { it.isEmpty() }?.let { carParkSteps ->
                        val carParkStepsItems =
                            carParkSteps.mapIndexed { i, step: Booking.CarParkDirectionStep ->
                                HowToStartMyRentalAdapterItem.CarParkAccessStep(i + 1, step.description, step.imageUrl)
                            }
                        add(
                            HowToStartMyRentalAdapterItem.SectionHeader(R.string.how_to_start_rental_car_park_access_header),
                        )
                        add(HowToStartMyRentalAdapterItem.CarParkDirectionsBlock(carParkStepsItems))
                    }
                }
                stationBlock
            }
            // An unknown location submits an empty list, which clears every section.
            BookingLocation.Unknown -> emptyList()
        }
        // The whole list is replaced on each update; there is no partial update.
        viewProxy.adapter.submitList(sections)
    }

    override fun onResume() {
        (view as HowToStartMyRentalViewProxy).mapView?.onPause()
    }

    override fun onStart() {
        (view as HowToStartMyRentalViewProxy).mapView?.onResume()
    }

    override fun onPrepareMenu() {
        (view as HowToStartMyRentalViewProxy).mapView?.onDestroy()
    }

    /**
     * Open a maps application to go to the booking's pickup location
     */
    fun openDirections() {
        // Coordinates and label come from the first parking access when the location is a station
        // that has one, and otherwise from the location itself.
        val location = (dataProvider as HowToStartMyRentalDataProvider).toBookingLocation(booking)
        val access = (location as? BookingLocation.Station)?.parking?.accesses?.firstOrNull()
        if (location is BookingLocation.Station) {
            analyticsManager.trackEvent(AnalyticsEvent("booking_detail_start_direction"))
        } else if (location is BookingLocation.Delivery) {
            analyticsManager.trackEvent(AnalyticsEvent("booking_detail_start_car_position"))
        }
        // Returns without opening anything when the chosen coordinate is null. A missing label
        // becomes an empty string.
        openInMaps(
            (if (access != null) access.latLng else location.latLng) ?: return,
            access?.label ?: location.label.orEmpty(),
        )
    }

    /**
     * False for delivery and unknown locations, and for stations whose parking is not an airport.
     */
    fun isAirport(): Boolean {
        return (dataProvider as HowToStartMyRentalDataProvider).toBookingLocation(booking)
            .let { it as? BookingLocation.Station }?.parking?.isAirport == true
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        // Sends the close-screen event with isNative as a bundle parameter before returning.
        analyticsManager.trackEvent(
            AnalyticsEvent("how_to_start_my_rental_close_screen", params = bundleOf("isNative" to isNative)),
        )
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    /**
     * Exposes the lifecycle scope passed in, the same one that collects booking updates in init.
     */
    override val coroutineScope: CoroutineScope get() {
        return lifecycleCoroutineScope
    }
}
