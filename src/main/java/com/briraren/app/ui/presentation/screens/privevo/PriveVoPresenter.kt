/*
 * Builds the return-instructions screen during construction, from the booking handed over by the
 * fragment. The init block swaps in the stored copy of the booking and formats a refueling fee for
 * the header. It then turns the booking location into adapter items (station or delivery, with a
 * map for delivery) and enables or disables the end-rental button depending on pending requests.
 * The lifecycle overrides forward to the map view kept on the view proxy, and showSyveFenScreen
 * hides navigation and pushes the confirm or away fragment. Since booking is lateinit and set only
 * when a booking was given, any later read after a null start throws
 * UninitializedPropertyAccessException.
 */
package com.briraren.app.ui.presentation.screens.privevo

import kotlinx.coroutines.CoroutineScope

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.maps.MapView
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.PriceUtil
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.endrentalaway.SyveFenAwayFragment
import com.briraren.app.ui.presentation.screens.endrentalconfirm.SyveFenConfirmFragment
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.util.PermissionHelper
import com.virtuo.customer.R
import app.logging.ComposeUtils
import org.koin.core.component.inject
import org.koin.core.qualifier.named

internal class PriveVoPresenter(
    provider: PriveVoDataProvider,
    view: PriveVoViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    initialBooking: Booking?,
) : BasePresenter<PriveVoDataProvider, PriveVoViewProxy>(provider, view), PriveVoDef.IPresenter {
    /**
     * The fragment's lifecycle scope, so coroutines launched through it are cancelled when the
     * fragment's lifecycle is destroyed.
     */
    override val coroutineScope: CoroutineScope = lifecycleCoroutineScope


    /**
     * Resolved on first access from the Koin scope "environmentScope", which is created if it does
     * not exist yet; the first access is the opening event in init.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    val permissionHelper: PermissionHelper by inject()

    /**
     * Sent as the isNative parameter of the close-screen analytics event.
     */
    var isNative = true

    lateinit var booking: Booking

    /**
     * Each call also tracks the close-screen event, so every query logs one more event.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        analyticsManager.trackEvent(
            AnalyticsEvent("how_to_return_my_car_close_screen", params = bundleOf("isNative" to isNative)),
        )
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    init {
        analyticsManager.trackEvent(AnalyticsEvent("booking_detail_return_screen_opening"))
        initialBooking?.let { bundleBooking ->
            booking = bundleBooking
            // Uses the stored booking with the same id when there is one; otherwise it keeps the
            // bundled booking.
            booking = provider.bookings.findById(booking.id) ?: booking

            val isElectric = booking.isElectric()
            // Electric bookings use the "electric-refueling" fee for their country, or the
            // built-in default. Other bookings use the loader's refueling fee. Either way the
            // amount is formatted with booking.currency, not with the fee's own currency.
            val refuelingFee = when (isElectric) {
                true -> {
                    provider.configurationLoader.fees
                        .find { it.code == "electric-refueling" }
                        ?.feeByCountry
                        ?.find { it.country == booking.country }
                        // Default electric refueling fee when none is configured for the country
                        ?: Init.CountryFee(booking.country, 1800, if (booking.country == "UK") "GBP" else "EUR")
                }
                else ->
                    provider.configurationLoader.getRefuelingFee(booking.country)
            }.let { fee -> PriceUtil.formatCurrency(fee.amount, booking.currency) }

            // The electric subtitle takes the minimum battery level and the fee; the thermic
            // subtitle takes only the fee.
            view.binding.headerDescription.text = if (isElectric) {
                view.context.getString(R.string.how_to_return_my_car_header_electric_subtitle, booking.minBatteryLevel, refuelingFee)
            } else {
                view.context.getString(R.string.how_to_return_my_car_header_thermic_subtitle, refuelingFee)
            }

            val bookingLocation = BookingUtil.getBookingLocation(booking, provider.locations)
            val adapterItems = when (bookingLocation) {
                is BookingLocation.Station -> {
                    // The airport title depends on parking.airport being non-null, while
                    // hasMultipleTerminals comes separately from hasAirport().
                    val headerBlockTitle = if (bookingLocation.parking.airport != null) {
                        R.string.how_to_return_my_car_address_station_airport_header_title
                    } else {
                        R.string.how_to_return_my_car_address_station_header_title
                    }

                    mutableListOf(
                        PriveVoAdapterItem.WarningBlock,
                        PriveVoAdapterItem.SectionHeader(headerBlockTitle),
                        PriveVoAdapterItem.StationBlock(
                            bookingLocation = bookingLocation,
                            hasMultipleTerminals = bookingLocation.parking.hasAirport(),
                        ),
                    ).apply {
                        // A null or blank return title skips the extra section; otherwise a header
                        // and the title/description block follow the station block.
                        val stationCarReturnHeader = booking.stationReturnTitle?.takeUnless { it.isBlank() }
                        stationCarReturnHeader?.let { returnHeader ->
                            add(PriveVoAdapterItem.SectionHeader(R.string.how_to_return_my_car_station_header_title))
                            add(PriveVoAdapterItem.StationCarReturnBlock(returnHeader, booking.stationReturnDescription))
                        }
                    }
                }
                is BookingLocation.Delivery -> {
                    // Keeps only zones matching the booking's zone id, and drops zones for which
                    // DeliveryZoneWrapper.create returns null.
                    val deliveryZones = provider.locations.deliveryZones
                        .filter { it.id == bookingLocation.deliveryZoneId }
                        .mapNotNull { zone -> DeliveryZoneWrapper.create(zone, provider.locations) }
                    val headerBlockTitle = R.string.how_to_return_my_car_address_delivery_header_title
                    // A MapView created in code gets no lifecycle calls of its own, so onCreate
                    // and onResume run here. It is stored on the view proxy for the overrides
                    // below, and the zones are drawn only once the map is ready.
                    val mapView = MapView(view.context).apply {
                        onCreate(null)
                        onResume()
                        getMapAsync { googleMap -> view.showDeliveryZones(googleMap, deliveryZones) }
                        view.mapView = this
                    }

                    mutableListOf(
                        PriveVoAdapterItem.SectionHeader(headerBlockTitle),
                        PriveVoAdapterItem.DeliveryBlock(
                            bookingLocation = bookingLocation,
                            isDropOffZoneFeatureEnabled = provider.featureManager.isEnabled(Feature.SyveFenWithinDropOffZone),
                        ),
                        PriveVoAdapterItem.SectionHeader(R.string.how_to_return_my_car_delivery_header_title),
                        PriveVoAdapterItem.DeliveryCarReturnBlock(
                            mapView = mapView,
                            isDropOffZoneFeatureEnabled = provider.featureManager.isEnabled(Feature.SyveFenWithinDropOffZone),
                        ),
                    )
                }
                // An unknown location submits an empty list, leaving only the header text and the
                // buttons.
                BookingLocation.Unknown -> emptyList()
            }

            view.adapter.submitList(adapterItems)

            // a check-in or check-out of this booking still waiting to be sent
            val hasPendingRequest = !provider.asyncBookingSender.pendingRequests[booking.id].isNullOrEmpty()
            // The end rental actions are hidden once the booking is listed as returned
            val isAlreadyReturned = provider.bookings.returnedBookings.any { returnedBooking -> returnedBooking.id == booking.id }
            // Visibility depends only on the returned check, while enablement below depends only
            // on pending requests.
            view.binding.ctaGroup.isVisible = !isAlreadyReturned
            if (!hasPendingRequest) {
                view.binding.syveFen.isEnabled = true
                // Each click delegates to the view proxy's companion syveFen with this view proxy.
                view.binding.syveFen.setOnClickListener { PriveVoViewProxy.syveFen(view) }
            } else {
                // While a request is being sent, the button stays visible but is disabled.
                view.binding.syveFen.isEnabled = false
                view.binding.syveFen.setOnClickListener(null)
            }
        } ?: run {
            // With no booking, a non-fatal is recorded and the bottom bar switches to the bookings
            // category; nothing on the screen is filled in.
            ComposeUtils.recordNonFatal("Unable to open with null booking")
            selectBottomCategory(BottomBarable.Category.BOOKINGS)
        }
    }

    /**
     * mapView is set only for delivery locations, so for station or unknown locations these
     * forwards do nothing.
     */
    override fun onStart() {
        (view as PriveVoViewProxy).mapView?.onResume()
    }

    override fun onResume() {
        (view as PriveVoViewProxy).mapView?.onPause()
    }

    override fun onPrepareMenu() {
        (view as PriveVoViewProxy).mapView?.onDestroy()
    }

    /**
     * Navigation is hidden first. A true flag pushes the confirm fragment and a false flag pushes
     * the away fragment.
     */
    fun showSyveFenScreen(isAtReturnLocation: Boolean) {
        setNavigationVisible(flag = false)
        addFragment(if (isAtReturnLocation) SyveFenConfirmFragment() else SyveFenAwayFragment(), false)
    }
}
