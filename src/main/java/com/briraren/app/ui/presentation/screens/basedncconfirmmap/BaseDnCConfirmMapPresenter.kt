/*
 * Drives a map screen where the user picks a delivery address by moving the camera. Each time the
 * camera stops, updatePosition reverse-geocodes the centre point, and a result with a location
 * becomes currentDeliveryAddress and is shown. onConfirm saves that address and hands it to one of
 * onOutOfZone, onIncompleteAddress or onAddressValid. RxBus events reach onBusEvent from
 * construction until onDestroy. refreshView reads currentDeliveryAddress, so it must be assigned
 * first.
 */
package com.briraren.app.ui.presentation.screens.basedncconfirmmap

import com.google.android.gms.location.LocationServices
import android.location.Location
import android.annotation.SuppressLint
import android.Manifest
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.LocationEvent
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.PlaceUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.toDeliveryAddress
import com.briraren.app.core.util.toLatLng
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.PermissionHelper
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject

@Suppress("UNCHECKED_CAST")
abstract class BaseDnCConfirmMapPresenter<P : BaseDnCConfirmMapDef.IDataProvider, V : BaseDnCConfirmMapDef.IView>(provider: BaseDnCConfirmMapDataProvider<*>, view: BaseDnCConfirmMapViewProxy<*>, fragment: BaseFragment) : BasePresenter<
        P,
        V
        >(provider as P, view as V), BaseDnCConfirmMapDef.IPresenter {

    private val permissionHelper by inject<PermissionHelper>()
    private val rxBus by inject<RxBus>()
    // The JVM names keep this property's accessors from clashing with the explicit
    // getCurrentDeliveryAddress and setCurrentDeliveryAddress functions below. Because it is
    // lateinit, reading it before the first assignment throws
    // UninitializedPropertyAccessException.
    @get:JvmName("currentDeliveryAddressValue") @set:JvmName("assignCurrentDeliveryAddress")
    lateinit var currentDeliveryAddress: DeliveryAddress
    var addressLoading = false
    var currentPosition: LatLng? = null
    private val disposables = CompositeDisposable()
    private val lifecycleScope = fragment.lifecycleScope
    // Held weakly so the presenter does not keep the map fragment alive; it stays null when the
    // container holds no SupportMapFragment.
    private var mapFragmentRef : WeakReference<SupportMapFragment>? = null

    init {
        // Every bus event is passed to onBusEvent, including the LocationEvent that this presenter
        // publishes in updateUserLocation.
        val disposable = rxBus.subject.subscribe { onBusEvent(it) }
        (fragment.childFragmentManager.findFragmentById(view.viewBinding.mapContainer.id) as? SupportMapFragment)?.let {
            mapFragmentRef = WeakReference(it)
        }
        disposables.add(disposable)
    }

    fun getCurrentDeliveryAddress() : DeliveryAddress {
        return currentDeliveryAddress
    }

    open fun getDeliveryZones() : List<DeliveryZoneWrapper> {
        return (dataProvider as BaseDnCConfirmMapDataProvider<*>).getDeliveryZones()
    }


    /** ---------------------------------------------- **/
    /**                Abstract methods                **/
    /** ---------------------------------------------- **/
    abstract fun onAddressValid()
    abstract fun onIncompleteAddress(deliveryAddress: DeliveryAddress)
    abstract fun onOutOfZone(deliveryAddress: DeliveryAddress)
    abstract fun onBusEvent(event: Any)


    /** ---------------------------------------------- **/
    /**             Presenter's overrides              **/
    /** ---------------------------------------------- **/
    final override fun onDestroy() {
        // Disposes the bus subscription made in init before the base teardown runs.
        disposables.clear()
        super.onDestroy()
    }

    /** ---------------------------------------------- **/
    /**                 Public methods                 **/
    /** ---------------------------------------------- **/
    fun hasLocationPermission(): Boolean {
        return permissionHelper.hasLocationPermissions(activity)
    }

    // With updateMap true, the camera is animated to position first. The lookup runs in both cases
    // and never asks the view to move the map, since the camera is already there.
    fun updatePosition(position: LatLng, updateMap: Boolean) {
        if (updateMap) {
            ((view as BaseDnCConfirmMapViewProxy<*>).presenter as BaseDnCConfirmMapPresenter<*, *>).getMapFragment()?.getMapAsync { googleMap ->
                googleMap.animateCamera(CameraUpdateFactory.newLatLng(position))
            }
        }
        addressLoading = true
        // Runs on Main because the result is written to views after the suspending lookup returns.
        scope.launch(Dispatchers.Main) {
            val address = PlaceUtil.getAddressFromLatLngSuspended(activity, position)
            if (address != null) {
                VLog.d("updatePosition($position, $addressLoading) -> ${address.toString()}")
                // Replaces the geocoder's coordinates with the queried point, so the stored
                // address matches the map centre exactly.
                val deliveryAddress = address.toDeliveryAddress().copy(latitude = position.latitude, longitude = position.longitude)
                VLog.d(deliveryAddress.toString())
                // An incomplete address is only logged here. It is still shown and becomes
                // current, and onConfirm later sends it to onIncompleteAddress if it lies inside a
                // zone.
                if (!deliveryAddress.hasStreetCityAndZip()) {
                    CrashlyticsUtil.logException(Exception("Address($deliveryAddress) is not complete enough"))
                }
                // Without a location, the previous currentDeliveryAddress is kept while the view
                // shows the empty state.
                if (deliveryAddress.hasLocation) {
                    setCurrentDeliveryAddress(deliveryAddress)
                    view.showAddress(deliveryAddress, updateMap = false)
                } else {
                    view.showEmptyAddress()
                }
            } else {
                view.showEmptyAddress()
            }
        }
    }

    // Does nothing until an address has been set. The address is saved before it is classified, so
    // it is saved even when rejected. The zone test comes first: an address outside every zone
    // that also lacks a zip goes to onOutOfZone.
    override fun onConfirm() {
        if (this::currentDeliveryAddress.isInitialized)  {
            VLog.d("Address confirm: ${getCurrentDeliveryAddress().toLatLng()}")
            dataProvider.saveDeliveryAddress(getCurrentDeliveryAddress())
            val latLng = getCurrentDeliveryAddress().toLatLng()
            // An empty zone list makes any() false, so every address counts as out of zone.
            val isInZones = getDeliveryZones().any {
                it.polygonsContainer.contains(latLng)
            }
            when {
                !isInZones -> onOutOfZone(getCurrentDeliveryAddress())
                !getCurrentDeliveryAddress().hasStreetCityAndZip() -> onIncompleteAddress(getCurrentDeliveryAddress())
                else -> onAddressValid()

            }
        }
    }

    val scope: CoroutineScope get() = lifecycleScope

    // The permission request does not wait for an answer. The map's my-location layer uses the
    // permission state read on entry.
    fun refreshView(updateMap: Boolean) {
        val hasLocationPermission = hasLocationPermission()
        if (!hasLocationPermission) {
            permissionHelper.requestPermissions(
                activity,
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                ),
                58
            )
        }
        val view = view
        val deliveryAddress = getCurrentDeliveryAddress()
        val proxy = view as BaseDnCConfirmMapViewProxy<*>
        proxy.viewBinding.deliveryAddressLine1.text = deliveryAddress.streetAddress
        proxy.viewBinding.deliveryAddressLine2.text = deliveryAddress.cityLine
        val initialLatLng = deliveryAddress.toLatLng()
        (proxy.presenter as BaseDnCConfirmMapPresenter<*, *>).getMapFragment()?.getMapAsync { googleMap ->
            googleMap.isMyLocationEnabled = hasLocationPermission
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(initialLatLng))
            googleMap.setOnCameraMoveStartedListener {
                proxy.presenter.showLoadingState()
            }
            googleMap.setOnCameraIdleListener {
                (proxy.presenter as BaseDnCConfirmMapPresenter<*, *>).updatePosition(googleMap.cameraPosition.target, false)
            }
        }
        // With updateMap true, the stored coordinates are geocoded again and the camera animates
        // there. Otherwise the stored address is shown again and the view animates the map to it.
        if (updateMap) {
            updatePosition(getCurrentDeliveryAddress().toLatLng(), true)
        } else {
            val newDeliveryAddress = getCurrentDeliveryAddress()
            if (newDeliveryAddress.hasLocation) {
                setCurrentDeliveryAddress(newDeliveryAddress)
                view.showAddress(newDeliveryAddress, updateMap = true)
            }  else  {
                view.showEmptyAddress()
            }
        }
    }

    fun setCurrentDeliveryAddress(deliveryAddress: DeliveryAddress) {
        currentDeliveryAddress = deliveryAddress
        onAddressChanged(deliveryAddress)
    }

    open fun onAddressChanged(deliveryAddress: DeliveryAddress) {

    }
    fun getMapFragment() : SupportMapFragment? {
        return mapFragmentRef?.get()
    }

    /**
     * Collects the last known user location and publishes it on the bus
     */
    @SuppressLint("MissingPermission")
    fun recenterOnUserLocation() {
        if (!hasLocationPermission()) return
        LocationServices.getFusedLocationProviderClient(activity).lastLocation
            .addOnSuccessListener { location -> location?.let { updateUserLocation(it) } }
            .addOnFailureListener { VLog.e("") }
    }

    // Stores the fix and publishes it, so the subscription made in init passes it to onBusEvent.
    fun updateUserLocation(location: Location) {
        currentPosition = location.toLatLng()
        rxBus.subject.onNext(LocationEvent(location))
    }

}
