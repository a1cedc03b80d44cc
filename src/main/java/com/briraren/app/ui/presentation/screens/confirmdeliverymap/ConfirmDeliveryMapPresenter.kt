/*
 * Runs the delivery confirm-map screen: on creation it takes the address chosen in the search
 * manager, or a blank address at 0,0, and marks whether the user must still pick it on the map.
 * Confirming or completing the address starts a car search through the data provider. The search
 * callbacks then open the car results, open an error screen or show a banner. Throughout,
 * updateBottomBar locks or unlocks the bottom bar and the map gestures together, so the user
 * cannot move the map while a search runs. Analytics go through an AnalyticsManager that is
 * fetched on first use.
 */
package com.briraren.app.ui.presentation.screens.confirmdeliverymap

import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.bus.event.ChangedDeliveryAddressEvent
import com.briraren.app.core.bus.event.CompletedDeliveryAddressEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.SearchErrorCode
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapPresenter
import com.briraren.app.ui.presentation.screens.calendar.CalendarRevampFragment
import com.briraren.app.ui.presentation.screens.carresults.withbookingheader.CarResultsWithHeaderFragment
import com.briraren.app.ui.presentation.screens.completeaddress.CompleteAddressFragment
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorFragment
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorMode
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailFragment
import com.virtuo.customer.R
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "D&C Current Location")
class ConfirmDeliveryMapPresenter(
    provider: ConfirmDeliveryMapDataProvider,
    view: ConfirmDeliveryMapViewProxy,
    fragment: BaseFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope
) : BaseDnCConfirmMapPresenter<ConfirmDeliveryMapDef.IDataProvider, ConfirmDeliveryMapDef.IView>(provider, view, fragment),
    ConfirmDeliveryMapDef.IPresenter {

    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    // Resolved from the environment scope
    val analyticsManager: AnalyticsManager by lazy {
        // getOrCreateScope creates the named scope if no scope with that id exists yet, and the
        // lazy delegate then keeps that first instance for the presenter's lifetime.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        val searchLocation = provider.searchManager.searchLocation
        val deliveryAddress =
            (searchLocation as? SearchManager.SearchLocation.SelectedAddress)?.address
        // Without a selected address there are no coordinates, so the map falls back to latitude
        // 0, longitude 0.
        val coordinates = deliveryAddress?.toLatLng() ?: LatLng(0.0, 0.0)

        // The address still has to be picked on the map unless a complete one is already selected
        val selectOnMap = !(deliveryAddress != null && deliveryAddress.hasStreetCityAndZip())

        // The placeholder has null or empty text fields and only the fallback coordinates, so
        // hasStreetCityAndZip-style checks on it cannot pass until the user picks a point.
        currentDeliveryAddress = deliveryAddress ?: DeliveryAddress(
            null,
            "",
            "",
            "",
            "",
            null,
            coordinates.latitude,
            coordinates.longitude
        )
        // addressLoading is reused here to record that the address still has to be picked on the
        // map; onConfirm reads it later.
        addressLoading = selectOnMap
        refreshView(selectOnMap)
    }

    override fun onConfirm() {
        // The event is sent only when the address had to be picked on the map, and super.onConfirm
        // runs in both cases.
        if (addressLoading) {
            analyticsManager.trackEvent(AnalyticsEvent("DNC select address on Map", "DNC_Select_Address_On_Map"))
        }
        super.onConfirm()
    }

    /**
     * Clears the confirmed search location, then looks at the fragment beneath the current one.
     * For a back stack of [Calendar, Map], dropLast(1) leaves [Calendar], so the back-to-calendar
     * event is tracked. With a single fragment the list is empty and nothing is tracked.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
        val searchManager = dataProvider.searchManager
        CrashlyticsUtil.log("Reset confirmed location")
        searchManager.searchLocation = null
        val containerActivity = activity as? ContainerActivity
        if (containerActivity != null) {
            val fragments = containerActivity.supportFragmentManager.fragments
            if (fragments.dropLast(1).lastOrNull() is CalendarRevampFragment) {
                analyticsManager.trackBackToCalendar()
            }
        }
        // Never true for this presenter
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override fun onOutOfZone(deliveryAddress: DeliveryAddress) {
        val zoneCode = dataProvider.getZoneCode()
        replaceFragment(
            DeliveryErrorFragment().apply {
                // The error screen receives the rejected address, the zone code and a false flag,
                // all inside the OutOfZone mode.
                arguments = bundleOf("param_error_mode" to DeliveryErrorMode.OutOfZone(deliveryAddress, false, zoneCode))
            },
            false,
            true
        )
    }

    override fun onIncompleteAddress(deliveryAddress: DeliveryAddress) {
        val address = currentDeliveryAddress
        // The event fields come from currentDeliveryAddress, not from the deliveryAddress
        // argument, and the zipCode key carries cityLine.
        analyticsManager.trackEvent(
            AnalyticsEvent(
                "DNC_Select_Address_On_Map_Missing_infos",
                params = bundleOf(
                    "street_number" to address.streetNumber,
                    "street_name" to address.street,
                    "city" to address.city,
                    "zipCode" to address.cityLine,
                    "latitude" to address.latitude,
                    "longitude" to address.longitude
                )
            )
        )
        replaceFragment(CompleteAddressFragment(), false, true)
    }

    override fun onAddressValid() {
        // The bottom bar is locked before the search starts, and the search callbacks below unlock
        // it again.
        updateBottomBar(true)
        dataProvider.searchForCars()
    }

    override fun showLoadingState() {
        // Sets the search manager's refresh flag before the bottom bar switches to the reservation
        // category.
        dataProvider.searchManager.flagRefresh = true
        setBottomBarCategory(BottomBarable.Category.MAKE_RESERVATION)
    }

    override fun showSearchResults(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        results: List<*>,
        nearestLocations: List<*>,
        nearestDates: List<*>
    ) {
        // Unlocks the bottom bar before the analytics run and before the results screen opens.
        updateBottomBar(false)
        // Track event
        val daysDuration = DateUtil.computeDaysBetween(dateFrom, dateTo)
        analyticsManager.trackBookingSearch(
            bookingLocation,
            dateFrom,
            dateTo,
            daysDuration,
            dataProvider.getZoneCode()
        )
        // An empty result list is tracked as a failure, but the results screen still opens.
        if (results.isEmpty()) {
            analyticsManager.trackSearchBookingFail(bookingLocation, dateFrom, dateTo)
        }

        val bundle = bundleOf(
            "param_results" to results,
            "param_nearest_locations" to nearestLocations,
            "param_nearest_date" to nearestDates
        )
        // The car results replace this screen 400 ms later on the main thread, with the bundle
        // built here.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                replaceFragment(
                    CarResultsWithHeaderFragment().apply {
                        arguments = bundle
                    },
                    false,
                    true
                )
            },
            400L
        )
    }

    override fun showMessage(message: String, hideLoading: Boolean, withContinueButton: Boolean) {
        // withContinueButton plays no part here, and a blank message leaves only the bottom-bar
        // change.
        if (hideLoading) updateBottomBar(false)
        if (message.isNotBlank()) showErrorBanner(message)
    }

    override fun onSearchError(errorMessage: String?, silent: Boolean, showRetry: Boolean) {
        if (!silent) {
            // For errorMessage "Timeout" with showRetry the banner reads "Timeout", a newline,
            // then the retry text. A null or empty message shows the retry text alone, whatever
            // showRetry is. When silent, no banner appears, but the bar is still unlocked.
            val retrySuffix = if (showRetry) "\n" + activity!!.getString(R.string.booking_error_retry) else ""
            val message = if (!errorMessage.isNullOrEmpty()) {
                errorMessage + retrySuffix
            } else {
                context?.getString(R.string.booking_error_retry)
            }
            showErrorBanner(message.orEmpty())
        }
        updateBottomBar(false)
    }

    override fun updateSearchParameters(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        errorMessage: String?,
        errorId: String?,
        errorDetails: String?
    ) {
        updateBottomBar(false)
        // Unknown locations stop after the unlock, so no analytics and no error UI follow.
        if (bookingLocation is BookingLocation.Unknown) return

        analyticsManager.trackSearchBookingFailReason(
            bookingLocation,
            dateFrom,
            dateTo,
            dataProvider.getZoneCode(),
            errorId.orEmpty()
        )

        // An id that fromId does not recognise gives null, and the error then appears only as a
        // banner.
        val errorCode = SearchErrorCode.fromId(errorId)

        if (errorCode != null) {
            // Only a delivery search refused with LOCATION_IS_CLOSED gets the delivery error
            // screen. Every other known code gets SearchFailFragment, and for NO_VEHICLE_AVAILABLE
            // or RENTAL_DURATION_TOO_SHORT its details are replaced by null.
            val shouldDisplayDeliverySearchFailBanner = bookingLocation is BookingLocation.Delivery &&
                errorCode == SearchErrorCode.LOCATION_IS_CLOSED
            val errorFragment: BlurredFragment =
                if (shouldDisplayDeliverySearchFailBanner) {
                    DeliveryErrorFragment.newInstance(errorMessage.orEmpty())
                } else {
                    SearchFailFragment.newInstance(
                        errorMessage.orEmpty(),
                        errorCode.ctaResource,
                        errorCode.action,
                        errorDetails.takeIf {
                            errorCode != SearchErrorCode.NO_VEHICLE_AVAILABLE &&
                                errorCode != SearchErrorCode.RENTAL_DURATION_TOO_SHORT
                        }
                    )
                }
            (activity as? ContainerActivity)?.showBlurredFragment(errorFragment)
        } else {
            showErrorBanner(errorMessage.orEmpty())
        }
    }

    override fun updateBottomBar(displayLoading: Boolean) {
        // displayLoading true passes true to setNavigationVisible, disables the confirm and center
        // buttons, and turns off scroll, zoom and tilt. false reverses each of these.
        setNavigationVisible(displayLoading)
        // The cast assumes this presenter's view is a ConfirmDeliveryMapViewProxy, and any other
        // view type throws here.
        val viewProxy = view as ConfirmDeliveryMapViewProxy
        viewProxy.binding.run {
            confirm.isEnabled = !displayLoading
            centerMyLocation.isEnabled = !displayLoading
            (viewProxy.presenter as BaseDnCConfirmMapPresenter<*, *>).getMapFragment()?.getMapAsync { googleMap ->
                googleMap.uiSettings.isScrollGesturesEnabled = !displayLoading
                googleMap.uiSettings.isZoomGesturesEnabled = !displayLoading
                googleMap.uiSettings.isTiltGesturesEnabled = !displayLoading
            }
        }
    }

    fun trackChangingAddressBackToDelivery() {
        analyticsManager.trackEvent(AnalyticsEvent("dnc_change_address_back_to_delivery"))
    }

    /** Goes back to the address search to pick another address. */
    fun changedAddress() {
        // Relies on the back stack to return to the address search screen.
        activity.onBackPressed()
    }

    override fun onBusEvent(event: Any) {
        // Local copies let the when branches use smart-cast-free, stable references.
        val view = view
        val dataProvider = dataProvider
        when (event) {
            is CompletedDeliveryAddressEvent -> {
                // Both events reread the selected address from the search manager. If the location
                // is not a SelectedAddress, they do nothing.
                val address = (dataProvider.searchManager.searchLocation as? SearchManager.SearchLocation.SelectedAddress)?.address
                if (address != null) {
                    currentDeliveryAddress = address
                    view.showAddress(address, false)
                    updateBottomBar(true)
                    // A completed address is shown with false, then triggers a locked search, the
                    // same path as onAddressValid.
                    dataProvider.searchForCars()
                }
            }

            is ChangedDeliveryAddressEvent -> {
                val address = (dataProvider.searchManager.searchLocation as? SearchManager.SearchLocation.SelectedAddress)?.address
                if (address != null) {
                    currentDeliveryAddress = address
                    // A changed address is shown with true and adopted, but starts no search.
                    view.showAddress(address, true)
                }
            }
        }
    }
}
