/*
 * Drives a charging-point map screen: on creation it subscribes the view and presenter to the
 * RxBus event stream, looks up the map fragment, and either asks for location permission or waits
 * for a location fix before telling the view to set up the map. currentPosition is the shared
 * state that the camera setters write and loadChargers reads, so where the map rests decides which
 * chargers the data provider is asked for. Results come back through setChargingPoints and
 * showChargerDetails, and failures through handleError; each of these hides the loading indicator
 * that loadChargers or selectChargingPoint turned on. Selecting a point stores it, so the details
 * view and the external maps intent both refer to that point. Most members in the region near the
 * end forward to the interface methods under other names.
 */
package com.briraren.app.ui.presentation.screens.velrivo

import android.Manifest
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.solraria.kaas.ble.EventDispatcher
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.model.server.ChargingPoint
import com.briraren.app.core.model.server.ChargingService
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.requestCurrentLocation
import com.briraren.app.ui.presentation.presenter.showErrorMessage
import com.briraren.app.core.util.toLatLng
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.placeautocomplete.PlaceAutocompleteFragment
import com.briraren.app.ui.util.PermissionHelper
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import org.koin.core.component.inject

@AnalyticsLoggerAnnotation(tag = "Charging Map")
class VelriVoPresenter(
    dataProvider: VelriVoDataProvider,
    view: VelriVoViewProxy,
    fragment: BaseFragment,
    private val scope: LifecycleCoroutineScope,
    private val chargerMode: VelriVoFragment.VelriVoMode
) : BasePresenter<VelriVoDataProvider, VelriVoViewProxy>(dataProvider, view), VelriVoDef.IPresenter {

    /**
     * Charger filter for the search; loadChargers turns ALL into "all" and FAST into "fast" when
     * it calls the data provider.
     */
    enum class ChargerType {
        ALL,
        FAST
    }

    val permissionHelper: PermissionHelper by inject()
    private val rxBus: RxBus by inject()
    /**
     * Holds the bus subscription made in init; onDestroyView clears it so bus events stop reaching
     * a view that has been destroyed.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Centre of the charger search. It starts at the mode's default position and is replaced by a
     * location fix, by camera moves through center or setCurrentPosition, and by recentering.
     */
    private var currentPosition: LatLng
    /**
     * Set only from a real fix, in init or in recenterOnUserLocation, so it stays null when
     * permission is missing or no fix arrives.
     */
    private var lastLocation: LatLng? = null
    /**
     * A plain Kotlin property would also generate getRadius and setRadius, which would clash with
     * the overrides below; the JVM names avoid that clash. The same applies to the chargerType
     * setter and setChargerType.
     */
    @get:JvmName("radiusValue") @set:JvmName("assignRadius")
    var radius = 100
    @set:JvmName("assignChargerType")
    var chargerType = ChargerType.ALL
    /**
     * Null until the first list arrives, so every lookup by id returns null before then.
     */
    private var chargingPoints: List<ChargingPoint>? = null
    private var selectedPoint: ChargingPoint? = null
    /**
     * False only before the first list arrives, so only the first setChargingPoints call passes
     * true to displayChargingPoints.
     */
    private var pointsShown = false
    private var mapFragment: WeakReference<SupportMapFragment?>? = null

    init {
        currentPosition = chargerMode.defaultPosition
        disposables.add(
            rxBus.events.subscribe(
                EventDispatcher(7, view, this)
            )
        )
        // The view must be a VelriVoViewProxy or this cast throws. The map fragment is held
        // weakly so the presenter does not keep it alive, and getMapFragment returns null once it
        // is collected.
        mapFragment = (fragment.childFragmentManager.findFragmentById(
            (view as VelriVoViewProxy).mapFragmentId
        ) as? SupportMapFragment)?.let { WeakReference(it) }
        VLog.debug("currentPosition=$currentPosition")
        // Read once; every initMap call in this block passes the value captured here, even if
        // permission is granted later.
        val hasPermission = hasLocationPermission()
        // get the current location if the permission has been given
        if (!hasPermission) {
            // The request does not wait for the user's answer, so the map opens at once at the
            // default position with false.
            permissionHelper.requestPermissions(
                activity,
                listOf<String>(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                58
            )
            view.initMap(chargerMode.defaultPosition, hasPermission)
        } else {
            // With permission, the map opens only after this call ends. The first callback uses
            // the fix, and either of the other two opens the map at currentPosition, which still
            // holds the default position at that point.
            LocationServices.getFusedLocationProviderClient(context).requestCurrentLocation(
                activity,
                {
                    currentPosition = LatLng(
                        it.latitude,
                        it.longitude
                    )
                    lastLocation = it.toLatLng()
                    view.initMap(currentPosition, hasPermission)
                },
                {
                    view.initMap(currentPosition, hasPermission)
                },
                {
                    view.initMap(currentPosition, hasPermission)
                }
            )
        }
    }

    /**
     * Disposes the bus subscription and hides any loading indicator still showing, for example
     * from a load cut short, before the base teardown.
     */
    override fun onDestroyView() {
        disposables.clear()
        showProgress(false)
        super.onDestroyView()
    }

    override fun getMapFragment(): SupportMapFragment? = mapFragment?.get()

    override val coroutineScope: CoroutineScope get() = scope

    override fun getChargerMode(): VelriVoFragment.VelriVoMode = chargerMode

    /**
     * The search gets the mode's default position, not currentPosition, and a null screen name.
     */
    override fun openPlaceAutocomplete() {
        val fragment = PlaceAutocompleteFragment()
        fragment.arguments = bundleOf(
            "param_position" to chargerMode.defaultPosition,
            "param_mode" to PlaceAutocompleteFragment.AutoCompleteAddressMode.EvCharger,
            "param_screen_name" to null
        )
        // Over the map, which stays subscribed to the bus for the address picked.
        addFragment(fragment, false, ContainerActivity.FragmentDisplayMode.FULLSCREEN_OVER_BLURRY)
    }

    /**
     * Does nothing when no point is selected. The URI holds the coordinates and the URL-encoded
     * address, for example geo:48.1,11.5?q=Main%20St, and it is started only if some activity can
     * handle it.
     */
    override fun openInMaps() {
        selectedPoint?.let {
            val locale = it.latLng
            val name = it.address
            val mapsUri = Uri.parse("geo:${locale.latitude},${locale.longitude}?q=${Uri.encode(name)}")
            val intent = Intent(Intent.ACTION_VIEW, mapsUri)
            if (context.packageManager.queryIntentActivities(intent, 0).isNotEmpty()) {
                context.startActivity(intent)
            }
        }
    }

    override fun getRadius(): Int = radius

    override fun getLastLocation(): LatLng? = lastLocation

    override fun getCurrentPosition(): LatLng = currentPosition

    override fun setCurrentPosition(location: LatLng) {
        currentPosition = location
    }

    override fun setChargerType(type: ChargerType) {
        chargerType = type
    }

    override fun setRadius(radius: Int) {
        this.radius = radius
    }

    override fun loadChargers() {
        // Turned off again by setChargingPoints or handleError, whichever the data provider ends
        // with.
        showProgress(true)
        VLog.debug("currentPosition=$currentPosition")
        dataProvider.loadChargingPoints(currentPosition, when (chargerType) {
            ChargerType.ALL -> "all"
            ChargerType.FAST -> "fast"
        })
    }

    /**
     * Linear search by placeId; a null id matches only a point whose placeId is also null.
     */
    override fun findChargingPoint(id: String?): ChargingPoint? = chargingPoints?.find { it.placeId == id }

    /**
     * Hides loading even when no point is selected, but shows details only for selectedPoint.
     */
    override fun showChargerDetails(chargingServices: List<ChargingService>) {
        showProgress(false)
        selectedPoint?.let {
            view.displayChargingPointDetails(
                it.placeName,
                it.address,
                chargingServices
            )
        }
    }

    /**
     * A null id, an unknown id or a list that is not loaded yet returns before loading is shown
     * and keeps the previous selection. Otherwise it requests the services for the ids of the
     * point's chargers, and showChargerDetails finishes the step.
     */
    override fun selectChargingPoint(id: String?) {
        if (id == null) return
        val point = chargingPoints?.find { it.placeId == id } ?: return
        selectedPoint = point
        showProgress(true)
        dataProvider.loadChargingServices(point.chargerList.map { product ->
            product.id
        })
    }

    /**
     * Every error hides loading and shows its message; only PlaceDetail errors are also passed to
     * the view.
     */
    override fun handleError(e: VelriVoError) {
        showProgress(false)
        showErrorMessage(e.errorMessage)
        if (e is VelriVoError.PlaceDetail) {
            view.onPlaceDetailError()
        }
    }

    override fun recenterOnUserLocation() {
        // Skipped without permission or while loading is showing, so a tap during a load does not
        // start another one.
        if (hasLocationPermission() && !isLoadingVisible()) {
            LocationServices.getFusedLocationProviderClient(context).requestCurrentLocation(
                activity,
                {
                    // On a fix, the position, the camera and the charger list all move to the
                    // user; a failure is only logged.
                    lastLocation = it.toLatLng()
                    setCurrentPosition(it.toLatLng())
                    view.moveCameraTo(it.toLatLng())
                    loadChargers()
                }, {
                    VLog.error(
                        it,
                        "Error getting user location"
                    )
                }
            )
        }
    }

    /**
     * Replaces the whole list, so findChargingPoint and selectChargingPoint see only the latest
     * results.
     */
    override fun setChargingPoints(points: List<ChargingPoint>) {
        showProgress(false)
        chargingPoints = points
        view.displayChargingPoints(points, !pointsShown)
        pointsShown = true
    }

    // region Names used by the map callbacks, the bus consumer and the data provider

    /** The map's position; CameraIdleListener moves it as the camera settles. */
    var center: LatLng
        get() = currentPosition
        set(value) {
            // This is the same field loadChargers reads, so the next load searches around the new
            // centre.
            currentPosition = value
        }

    /** The search radius, in kilometres. */
    var radiusKm: Int
        get() = radius
        set(value) {
            radius = value
        }

    /** The last real location fix of the user, if any. */
    val myLocation: LatLng? get() = lastLocation
    /**
     * Same value as myLocation.
     */
    val lastUserLocation: LatLng? get() = lastLocation

    /** Where the map opens when no location fix is known. */
    val defaultLocation: LatLng get() = chargerMode.defaultPosition

    /**
     * Read by code outside this presenter that refers to the mode by this name.
     */
    val mode: VelriVoFragment.VelriVoMode get() = chargerMode

    val currentCameraTarget: LatLng get() = currentPosition

    /** The charging point whose directions the navigation app would open. */
    val markerForNavigationApp: ChargingPoint? get() = selectedPoint

    /** The address picked in the place search, so picking the same one again does nothing. */
    var addressSelectedPosition: LatLng? = null

    /** Reloads the chargers around the current position. */
    fun refreshChargers() = loadChargers()

    /** The map fragment, once the location permission has been answered. */
    fun navigateFromView(): SupportMapFragment? = getMapFragment()

    /** The search button opens the place search. */
    fun onSearchButtonPressed() = openPlaceAutocomplete()

    /**
     * Name the data provider uses for delivering a list; it hides loading and displays the points.
     */
    fun onChargingPointsLoaded(points: List<ChargingPoint>) = setChargingPoints(points)

    fun onStationDetailsLoaded(services: List<ChargingService>) = showChargerDetails(services)

    fun onError(error: VelriVoError) = handleError(error)

    // endregion

    fun hasLocationPermission(): Boolean {
        // Checked fresh on each call, so recenterOnUserLocation sees a permission granted after
        // init.
        return permissionHelper.isLocationPermissionGranted(activity)
    }
    /**
     * Keeps the base presenter's loading state and the view's indicator in step.
     */
    private fun showProgress(display: Boolean) {
        showLoading(display)
        view.showLoading(display)
    }
}
