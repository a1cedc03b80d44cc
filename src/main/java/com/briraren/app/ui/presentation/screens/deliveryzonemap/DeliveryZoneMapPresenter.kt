/*
 * Drives a map screen that lists delivery zones. At construction it finds the map fragment,
 * subscribes to the event bus and asks the data provider for favourite locations. It then requests
 * location permission if needed, starts a location lookup and has the view draw the zones the mode
 * selects. Favourites arrive later through showDeliveries, which stores them and has the view
 * rebuild its list, and the view reads them back through deliveries. View actions lead on by
 * adding a fragment: a single-zone map, an address search, or the confirmation map once the
 * address has been handed to the search manager. The user location is filled asynchronously, so
 * readers may see it null and fall back.
 */
package com.briraren.app.ui.presentation.screens.deliveryzonemap

import com.briraren.app.ui.activity.ContainerActivity
import android.Manifest
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.Feature
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.requestLocation
import com.briraren.app.core.util.toLatLng
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.confirmdeliverymap.ConfirmDeliveryMapFragment
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteFragment
import com.briraren.app.ui.util.PermissionHelper
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier
import bus.BusEventConsumer

@AnalyticsLoggerAnnotation
class DeliveryZoneMapPresenter(
    dataProvider: DeliveryZoneMapDef.IDataProvider,
    view: DeliveryZoneMapDef.IView,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope,
    fragment: BaseFragment,
    private var mode: DeliveryZoneMapFragment.DeliveryZoneMode
) : BasePresenter<DeliveryZoneMapDef.IDataProvider, DeliveryZoneMapDef.IView>(dataProvider, view),
    DeliveryZoneMapDef.IPresenter, AsyncAnalyticsRetriever {
    
    /**
     * Set only by the success callback in updateUserLocation; stays null until a location arrives,
     * and always without permission.
     */
    private var userLocation: LatLng? = null
    private val permissionHelper: PermissionHelper by inject()
    private val rxBus: RxBus by inject()
    /**
     * Resolved lazily from the Koin scope named environmentScope, which is created on first use if
     * absent, so the scope is first touched when isAddressPinMode is read.
     */
    private val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<FeatureManager>()
    }
    /**
     * Holds the event bus subscription made in init until onDestroyView clears it.
     */
    private val disposables = CompositeDisposable()
    private var deliveryAddresses: List<BookingLocation.Delivery> = emptyList()

    /**
     * Weak, so the presenter does not keep the map fragment alive; it is null when no
     * SupportMapFragment sits in the map container, and then map calls made through mapFragment
     * are skipped.
     */
    private var mapFragmentRef: WeakReference<SupportMapFragment>? = null

    init {
        val fm = fragment.childFragmentManager
        // The cast requires this screen's own proxy as the view; any other IView implementation
        // throws ClassCastException here.
        val viewProxy = view as DeliveryZoneMapViewProxy
        mapFragmentRef = (fm.findFragmentById(viewProxy.getMapContainerId()) as? SupportMapFragment)
            ?.let { WeakReference(it) }

        disposables.add(rxBus.events.subscribe(BusEventConsumer(this, view, dataProvider)))
        (dataProvider as DeliveryZoneMapDataProvider).retrieveFavouriteLocations()

        // Read once, before the request below, so renderZones gets the state from before any
        // answer to the permission dialog.
        val hasPermission = hasLocationPermission()

        if (!hasPermission) {
            permissionHelper.requestPermissions(
                activity,
                listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                LOCATION_REQUEST_CODE
            )
        }

        // Returns at once without permission; with it, the location arrives later through a
        // callback, so nothing else in this constructor can use it.
        updateUserLocation()

        viewProxy.renderZones(
            getFilteredZones(),
            hasPermission,
            mode.isFromMultiZoneMode
        )
    }

    /**
     * Keeps the data provider's zone order and each zone at most once, whatever the order or
     * repeats in mode.deliveryZoneIds; an empty id list gives an empty result.
     */
    internal fun getFilteredZones(): List<DeliveryZoneWrapper> = dataProvider.deliveryZones.filter {
        mode.deliveryZoneIds.contains(it.id)
    }


    /**
     * Falls back from the user location to the centre of the first filtered zone's bounds, then to
     * 0,0; with no location yet and zones A then B, the centre of A's bounds is used.
     */
    internal fun getCenterLatLng() = userLocation ?: getFilteredZones().firstOrNull()?.bounds?.center ?: LatLng(0.0, 0.0)

    internal fun hasLocationPermission() = permissionHelper.hasPermission(activity)

    override fun getScreenName(): String? {
        return if (hasLocationPermission()) "D&C Select Address in Zones" else "D&C Select Address out of Zones"
    }

    /**
     * True only with exactly one filtered zone, and then if the flag is on or the user location
     * lies inside that zone; with two zones it is false even when the flag is on.
     */
    override val isAddressPinMode: Boolean get() {
        return getFilteredZones().size == 1 && (
                // feature flag
                this.featureManager.isEnabled(Feature.ForceDeliveryPinLocation) ||
                        // user has location permission and user location is in any of zones
                        (hasLocationPermission() && getFilteredZones().any { it.polygonsContainer.contains(userLocation) }))
    }

    override val mapFragment: SupportMapFragment? get() = mapFragmentRef?.get()

    override val coroutineScope: CoroutineScope get() = lifecycleCoroutineScope

    override val deliveries: List<BookingLocation.Delivery> get() = deliveryAddresses

    /**
     * Called once favourite locations are available; the view rebuilds its rows from deliveries
     * straight away.
     */
    override fun showDeliveries(deliveries: List<BookingLocation.Delivery>) {
        this.deliveryAddresses = deliveries
        view.updateFavouriteLocations()
    }

    override fun onFavouriteAddressClicked() {
        // Without any zone id in the mode the click is ignored.
        val zoneId = mode.deliveryZoneIds.firstOrNull() ?: return
        // The confirmation map starts at the map's centre, in this zone, with the address still to
        // be picked on it.
        val center = getCenterLatLng()
        injectFromEnvironmentScope<SearchManager>().value.selectSearchLocation(
            SearchManager.SearchLocation.SelectedAddress(
                DeliveryAddress(null, "", "", "", "", null, center.latitude, center.longitude),
                SearchManager.SearchLocation.SearchAddressType.Other, zoneId
            )
        )
        addFragment(ConfirmDeliveryMapFragment(), true)
    }

    override fun onSelectAddressWithPin() {
        // The search screen opens at the same centre as the confirmation map; mode, position and
        // screen name go in as fragment arguments.
        val latLng = getCenterLatLng()
        val fragment = PlaceAutocompleteFragment()
        fragment.arguments = bundleOf(
            "param_mode" to PlaceAutocompleteFragment.AutoCompleteAddressMode.Classic,
            "param_position" to latLng,
            "param_screen_name" to "D&C Enter address"
        )
        addFragment(fragment, true)
    }

    fun updateUserLocation() {
        if (hasLocationPermission().not()) return

        // A success overwrites userLocation; a failure is only logged and leaves the previous
        // value in place.
        LocationServices.getFusedLocationProviderClient(context).requestLocation(
            activity,
            onSuccess = { location ->
                userLocation = location.toLatLng()
            },
            onError = {
                VLog.error(it, "Error getting user location")
            }
        )
    }

    override fun onDeliveryZoneSelected(deliveryZoneId: String) {
        // Opens another zone map restricted to this single zone on top of the current one.
        val fragment = DeliveryZoneMapFragment.newInstanceForZone(deliveryZoneId, true)
        addFragment(fragment, true)
    }

    override fun selectDeliveryAddress(address: DeliveryAddress, deliveryZoneId: String) {
        // The confirmation map reads the address from the search in progress.
        injectFromEnvironmentScope<SearchManager>().value.selectSearchLocation(
            SearchManager.SearchLocation.SelectedAddress(address, SearchManager.SearchLocation.SearchAddressType.PreviousBooking, deliveryZoneId)
        )
        addFragment(ConfirmDeliveryMapFragment(), true)
    }

    override fun onMapReady() {
        // The booking funnel belongs to the reservation tab, marked without changing the screen
        (activity as? ContainerActivity)?.setAttachedBottombar(BottomBarable.Category.MAKE_RESERVATION)
    }

    /**
     * Clearing before the superclass call stops bus events from reaching this presenter once its
     * view is gone; clear disposes the subscriptions but keeps the container usable.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    override fun getAnalyticsExtras(): Bundle? = null

    override fun analyticsEnabled() = true

    override fun fragmentContainerIdentifier() = -1

    companion object {
        /**
         * Request code sent with the location permission request in init.
         */
        private const val LOCATION_REQUEST_CODE = 58
    }

    /** Closes this screen. */
    override fun onBackPressed(): Boolean {
        (activity as? androidx.fragment.app.FragmentActivity)?.supportFragmentManager?.popBackStack()
        // Reports the back press as handled even when there is no activity or nothing on the back
        // stack to pop.
        return true
    }
}
