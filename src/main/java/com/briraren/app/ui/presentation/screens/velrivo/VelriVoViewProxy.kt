/*
 * Connects the charging map screen to its presenter. The init block hides the detail sheet and
 * wires the toolbar, buttons, chip group and refresh action. Points from the presenter become map
 * markers, each tagged with its ChargingPoint and kept in markers so a selection can find its
 * marker again. A marker tap or selectChargingPoint stores selection, fills and collapses the
 * sheet, asks the presenter for details and hands map focusing to MarkerFocusMapCallback. Each map
 * access goes through getMapAsync on the presenter's map fragment, and the ?. calls skip it while
 * that fragment is null.
 */
package com.briraren.app.ui.presentation.screens.velrivo

import android.view.View
import android.widget.TextView
import app.velrivo.MarkerFocusMapCallback
import app.velrivo.VelriVoListener
import app.velrivo.VelriVoReadyCallback
import com.briraren.app.core.model.server.ChargingPoint
import com.briraren.app.core.model.server.ChargingService
import com.briraren.app.databinding.FragmentVelriVoBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.jvm.internal.Ref

/** Charging stations map: markers for the charging points, a filter chip group and a detail sheet for the selected point. */
class VelriVoViewProxy(val binding: FragmentVelriVoBinding) :
    BaseViewProxy<VelriVoDef.IPresenter>(binding), VelriVoDef.IView, GoogleMap.OnMarkerClickListener {

    /**
     * Id of the map container view, read once from the binding when the proxy is built.
     */
    val mapFragmentId: Int = binding.mapContainer.id

    /**
     * Markers added by addMarker, each tagged with its point; the non-first path of
     * displayChargingPoints clears this list together with map.clear().
     */
    val markers = mutableListOf<Marker>()

    /** While true, camera moves update the presenter's search center and radius. */
    var followCamera = true

    /** True while the user drags the map. */
    var cameraMoving = false

    /**
     * Written by selectChargingPoint before anything else, so passing null clears it as well as
     * hiding the sheet.
     */
    var selection: ChargingPoint? = null

    /**
     * The sheet's peekHeight is later passed as bottom padding when the map focuses a marker.
     */
    val bottomSheet: BottomSheetBehavior<*> = BottomSheetBehavior.from(binding.chargerDetailSheet)

    /**
     * The sheet starts hidden and shows only once a point is selected.
     */
    init {
        bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
        // Each click listener gets this proxy and a constant that picks its action.
        binding.matToolbar.setNavigationOnClickListener(VelriVoClickListener(this, VelriVoClickListener.BACK))
        binding.navigateIcon.setOnClickListener(VelriVoClickListener(this, VelriVoClickListener.GO))
        binding.search.setOnClickListener(VelriVoClickListener(this, VelriVoClickListener.SEARCH_BUTTON))
        binding.numberOfCharger.setOnClickListener(VelriVoClickListener(this, VelriVoClickListener.SEE_CHARGING_POINTS))
        binding.centerMyLocation.setOnClickListener(VelriVoClickListener(this, -1))
        binding.choiceGroup.setOnCheckedChangeListener(VelriVoListener(this))
        // The button hides itself before the presenter reloads chargers; nothing in this class
        // makes it visible again.
        binding.refreshSearch.setOnClickListener {
            binding.refreshSearch.visibility = View.GONE
            presenter.loadChargers()
        }
    }

    /**
     * The start position and permission flag go to VelriVoReadyCallback, which receives the map
     * once it is ready.
     */
    override fun initMap(position: LatLng, hasPermission: Boolean) {
        presenter.getMapFragment()?.getMapAsync(VelriVoReadyCallback(this, hasPermission, position))
    }

    /** The first list fits the camera on the points; later ones only replace the markers. */
    override fun displayChargingPoints(points: List<ChargingPoint>, firstTime: Boolean) {
        // The counter is set right away, before the map is available.
        binding.numberOfCharger.text = points.size.toString()
        if (firstTime) {
            // ArrayList(points) hands the callback its own copy of the list; the last argument
            // tells whether the presenter has a last location.
            presenter.getMapFragment()?.getMapAsync(VelriVoReadyCallback(this, ArrayList(points), presenter.getLastLocation() != null))
        } else {
            // The markers list is cleared before map.clear(), so it never holds markers that were
            // removed from the map.
            presenter.getMapFragment()?.getMapAsync { map ->
                markers.clear()
                map.clear()
                points.forEach { addMarker(map, it) }
            }
        }
    }

    fun addMarker(map: GoogleMap, chargingPoint: ChargingPoint) {
        // addMarker can return null; such a point gets no marker and is not tracked.
        map.addMarker(MarkerOptions().position(chargingPoint.latLng).title(chargingPoint.placeName))?.let {
            it.tag = chargingPoint
            markers.add(it)
        }
    }

    /**
     * Returning true consumes the tap, so the map skips its default info window and camera move.
     */
    override fun onMarkerClick(marker: Marker): Boolean {
        selectChargingPoint(marker.tag as? ChargingPoint, false)
        return true
    }

    /** Shows the detail sheet of the point (null hides it) and centers the map on its marker. */
    fun selectChargingPoint(chargingPoint: ChargingPoint?, refocus: Boolean) {
        selection = chargingPoint
        if (chargingPoint == null) {
            bottomSheet.state = BottomSheetBehavior.STATE_HIDDEN
            return
        }
        binding.chargerStationName.text = chargingPoint.placeName
        binding.chargerStationAddress.text = chargingPoint.address
        // Old service rows are removed; new ones arrive with displayChargingPointDetails.
        binding.chargerStationServices.removeAllViews()
        bottomSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        presenter.selectChargingPoint(chargingPoint.placeId)
        // The sheet's peek height reaches the callback inside an IntRef holder.
        val bottomPadding = Ref.IntRef().apply { element = bottomSheet.peekHeight }
        // Matched by tag equality; null when no tracked marker carries this point.
        val marker = markers.firstOrNull { it.tag == chargingPoint }
        presenter.getMapFragment()?.getMapAsync(
            MarkerFocusMapCallback(this, bottomPadding, chargingPoint, refocus, selection, marker)
        )
    }

    override fun displayChargingPointDetails(name: String, address: String, services: List<ChargingService>) {
        binding.chargerStationName.text = name
        binding.chargerStationAddress.text = address
        binding.chargerStationServices.removeAllViews()
        // One row per service, for example code C, reference R and availability A give "C R · A".
        services.forEach { service ->
            binding.chargerStationServices.addView(TextView(context).apply {
                text = "${service.productCode} ${service.physicalReference} · ${service.getAvailability().name}"
            })
        }
    }

    /**
     * A detail error hides the sheet and clears the selection.
     */
    override fun onPlaceDetailError() {
        selectChargingPoint(null, false)
    }

    override fun moveCameraTo(position: LatLng) {
        // 500 ms animation with no completion callback.
        presenter.getMapFragment()?.getMapAsync { it.animateCamera(CameraUpdateFactory.newLatLng(position), 500, null) }
    }

    override fun showLoading(display: Boolean) {
        // GONE also removes the loader from layout.
        binding.blockingLoader.visibility = if (display) View.VISIBLE else View.GONE
    }

    /** A place chosen in the address search becomes the new search center. */
    fun onUserAddressSelected(position: LatLng) {
        // The presenter gets the new center before the camera moves.
        presenter.setCurrentPosition(position)
        moveCameraTo(position)
    }
}
