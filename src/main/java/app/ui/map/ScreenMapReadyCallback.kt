/*
 * Sets up a Google map once it is ready, for one of three screens chosen by `type`, with `payload`
 * and `viewProxy` cast to that screen's types. Type 0 and every other value expect a LatLng, and
 * type 1 expects a list of DeliveryZoneWrapper. Every branch clears the map, turns off gestures
 * and the map toolbar, and applies a style from a raw resource. Each branch also waits for the
 * map-loaded callback before moving the camera. The delivery-zone branch draws each zone's GeoJSON
 * with one shared polygon style, and the last branch drops a collection-pin marker at the payload
 * position.
 */
package app.ui.map

import androidx.core.content.ContextCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.screens.completeaddress.CompleteAddressViewProxy
import com.briraren.app.ui.presentation.screens.privevo.PriveVoPresenter
import com.briraren.app.ui.presentation.screens.privevo.PriveVoViewProxy
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalListener
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalPresenter
import com.briraren.app.ui.presentation.screens.howtostartmyrental.HowToStartMyRentalViewProxy
import com.briraren.app.ui.view.bitmapDescriptorFromResource
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import privevo.PriveVoMapClickListener

/**
 * `payload` and `viewProxy` must match `type`. A mismatch throws ClassCastException inside
 * onMapReady instead of failing at construction.
 */
class ScreenMapReadyCallback(
    val viewProxy: BaseViewProxy<*>,
    val payload: Any,
    val type: Int
) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        when (type) {
            // Static, non-interactive map centred on an address
            0 -> {
                val myViewProxy = viewProxy as CompleteAddressViewProxy
                val myPayload = payload as LatLng
                map.clear()
                map.uiSettings.setAllGesturesEnabled(false)
                map.clear()
                map.isMyLocationEnabled = false
                map.uiSettings.isMyLocationButtonEnabled = false
                map.uiSettings.isMapToolbarEnabled = false
                map.uiSettings.isIndoorLevelPickerEnabled = false

                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(myViewProxy.context,
                    R.raw.map_style_colored_notext ))

                // The empty listener and the marker listener that returns true consume taps, so
                // the map does nothing when the user touches it.
                map.setOnMapClickListener { }
                map.setOnMarkerClickListener { true }
                map.setOnMapLoadedCallback {
                    // newLatLng changes only the camera target, so the map keeps its current zoom
                    // while the address is centred.
                    map.moveCamera(CameraUpdateFactory.newLatLng(myPayload))
                }
            }

            // Delivery zones drawn as GeoJSON polygons
            1 -> {
                val myViewProxy = viewProxy as PriveVoViewProxy
                val myPayload = payload as List<DeliveryZoneWrapper>
                map.clear()

                val presenter = myViewProxy.getPresenter()
                val impl = presenter as PriveVoPresenter
                val permissionHelper = impl.permissionHelper
                // The my-location layer is enabled only when the presenter's permission helper
                // reports location permission, because the Maps SDK rejects enabling it without
                // that permission.
                map.isMyLocationEnabled = permissionHelper.hasLocationPermissions(impl.activity)
                map.uiSettings.isMyLocationButtonEnabled = false
                map.uiSettings.isMapToolbarEnabled = false
                map.uiSettings.isIndoorLevelPickerEnabled = false
                map.uiSettings.setAllGesturesEnabled(false)
                map.uiSettings.isZoomControlsEnabled = false

                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(myViewProxy.context,
                    R.raw.map_style ))

                // Only the first zone's bounds frame the camera. For zones [A, B] the camera fits
                // A with zero padding, and an empty list falls back to a degenerate box at (0, 0).
                val zoomTo = myPayload.map { it.bounds }.firstOrNull() ?: LatLngBounds(LatLng(0.0, 0.0), LatLng(0.0, 0.0))
                // The move waits for the map-loaded callback because newLatLngBounds needs the map
                // view to have been laid out.
                map.setOnMapLoadedCallback {
                    map.moveCamera(CameraUpdateFactory.newLatLngBounds(zoomTo, 0))
                }

                val geoJsonList = myPayload.map { it.geoJson }

                // These three managers are created once and shared by every GeoJSON layer below,
                // while each layer gets its own new MarkerManager.
                val groundOverlayManager = GroundOverlayManager(map)
                val polygonManager = PolygonManager(map)
                val polylineManager = PolylineManager(map)

                // One style object is built here and assigned as `this` to every feature of every
                // layer. A change to it therefore restyles all zones at once.
                GeoJsonPolygonStyle().apply {
                    val polygonColor = ContextCompat.getColor(myViewProxy.context,
                        R.color.phoenix_content_highlight)
                    // The fill uses a faint variant of the highlight colour from AndroidUtil. The
                    // outline uses the full colour at 2 dp, converted to pixels.
                    this.fillColor = with(AndroidUtil) { polygonColor.toFaintColor() }
                    this.strokeColor = polygonColor
                    this.strokeWidth = AndroidUtil.dpToPx(2).toFloat()
                    // Non-clickable polygons leave taps inside a zone to the map click listener
                    // set after the layers are added.
                    this.isClickable = false
                }.run {
                    geoJsonList.forEach {
                        val layer = GeoJsonLayer(map, it, MarkerManager(map), polygonManager, polylineManager, groundOverlayManager)
                        layer.features.forEach { feature ->
                            feature.polygonStyle = this
                        }
                        // Features are styled before the layer is added, so they appear on the map
                        // already in the zone style.
                        layer.addLayerToMap()
                    }
                }

                // This is the only branch whose map taps go to a screen-specific listener that
                // receives the view proxy.
                map.setOnMapClickListener(PriveVoMapClickListener(myViewProxy))
            }

            // Collection point marker
            else -> {
                val myViewProxy = viewProxy as HowToStartMyRentalViewProxy
                val myPayload = payload as LatLng
                map.clear()

                val presenter = myViewProxy.getPresenter()
                val impl = presenter as HowToStartMyRentalPresenter
                val permissionHelper = impl.permissionHelper
                map.isMyLocationEnabled = permissionHelper.hasLocationPermissions(impl.activity)
                map.uiSettings.isMyLocationButtonEnabled = false
                map.uiSettings.isMapToolbarEnabled = false
                map.uiSettings.isIndoorLevelPickerEnabled = false
                map.uiSettings.setAllGesturesEnabled(false)

                map.setOnMapClickListener(HowToStartMyRentalListener(myViewProxy))
                // Returning true consumes marker taps, which suppresses the default info window
                // and camera recentring on the pin.
                map.setOnMarkerClickListener { true }

                // This is the only branch with zoom buttons, so the user can zoom here even though
                // gestures stay disabled.
                map.uiSettings.isZoomControlsEnabled = true
                map.setMapStyle(MapStyleOptions.loadRawResourceStyle(myViewProxy.context,
                    R.raw.map_style ))

                // The pin drawable is converted to a marker icon using the view proxy's context
                // and then placed at the payload position.
                val customMarker = bitmapDescriptorFromResource(R.drawable.ic_pin_collection, myViewProxy.context)
                map.addMarker(MarkerOptions()
                    .position(myPayload)
                    .icon(customMarker))

                map.setOnMapLoadedCallback {
                    // The camera centres on the same LatLng as the marker, so the pin opens in the
                    // middle of the view.
                    map.moveCamera(CameraUpdateFactory.newLatLng(myPayload))
                }
            }
        }
    }
}
