/*
 * Configures a newly delivered Google map for one of three screens chosen by kind, casting proxy
 * and target to that screen's types. Kinds 0 and 1 clear the map, set padding, style and location
 * options, register a map-loaded callback, then draw every zone's GeoJSON as polygons with a faint
 * fill and a 2 dp highlight outline. Any other kind builds a parking map: it stores the map, two
 * marker icons and a cluster manager on the proxy, routes camera and click events, and adds the
 * zones list as cluster items.
 */
package app.map.callbacks

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.color.MarkerClickListener
import r5.MultiActionClickListener
import app.ui.parkingmap.ParkingMapInteractionListener
import app.ui.parkingmap.ParkingMapMapListener
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.collections.GroundOverlayManager
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.collections.PolylineManager
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle
import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.presentation.screens.basedncconfirmmap.BaseDnCConfirmMapViewProxy
import com.briraren.app.ui.presentation.screens.dropoffzonemap.DropOffZoneMapViewProxy
import com.briraren.app.ui.presentation.screens.parkingmap.ParkingClusterRenderer
import com.briraren.app.ui.presentation.screens.parkingmap.ParkingMapViewProxy
import com.briraren.app.ui.util.ClusterAlgorithm
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

/**
 * zones holds DeliveryZoneWrapper items for kinds 0 and 1 and Parking items otherwise. target is a
 * LatLng, CameraUpdate or Parking respectively, and a mismatch throws ClassCastException at the
 * casts in onMapReady.
 */
class MapSetupCallback(
    val proxy: BaseViewProxy<*>,
    val enabled: Boolean,
    val zones: ArrayList<*>,
    val target: Any,
    val kind: Int
) : OnMapReadyCallback {
    /**
     * Fixes kind 1 and passes the camera update as target, so callers for the drop-off screen need
     * not supply the kind.
     */
    constructor(
        enabled: Boolean,
        proxy: DropOffZoneMapViewProxy,
        update: CameraUpdate,
        zones: ArrayList<*>,
    ) : this(proxy, enabled, zones, update, 1)

    override fun onMapReady(googleMap: GoogleMap) {
        when (this.kind) {
            0 -> {
                val proxy = this.proxy as BaseDnCConfirmMapViewProxy<*>
                val latLng = this.target as LatLng
                VLog.logClassName
                // Clearing first removes markers and polygons from any earlier setup, so calling
                // this again does not stack zone layers.
                googleMap.clear()
                // Top padding equals the toolbar height and bottom padding the confirm button
                // height, keeping the camera target between them; a view that has not been laid
                // out yet reports height 0.
                googleMap.setPadding(0, proxy.viewBinding.toolbar.height, 0, proxy.viewBinding.confirmCta.height)
                googleMap.setMyLocationEnabled(this.enabled)
                // The button is shown only when my-location is enabled.
                proxy.viewBinding.centerMyLocationButton.setVisibility(if (this.enabled) View.VISIBLE else View.GONE)
                // Every gesture is disabled, so the user cannot pan, zoom, tilt or rotate; only
                // code moves the camera.
                googleMap.getUiSettings().setAllGesturesEnabled(false)
                googleMap.getUiSettings().setMyLocationButtonEnabled(false)
                googleMap.getUiSettings().setMapToolbarEnabled(false)
                // An empty listener makes map taps do nothing and replaces any earlier click
                // listener.
                googleMap.setOnMapClickListener { }
                googleMap.setOnMarkerClickListener(MarkerClickListener(0))
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(proxy.context, R.raw.map_style))
                googleMap.setOnMapLoadedCallback(androidx.camera.core.processing.a_2(googleMap, latLng, proxy, 4))
                // Each element must be a DeliveryZoneWrapper, or the cast throws; an empty list
                // draws no zones.
                val arrayList = this.zones.map { (it as DeliveryZoneWrapper).geoJson }
                // These three managers are shared by every zone layer, while each layer gets its
                // own MarkerManager.
                val groundOverlayManager = GroundOverlayManager(googleMap)
                val polygonManager = PolygonManager(googleMap)
                val polylineManager = PolylineManager(googleMap)
                // One style object is shared by every feature of every layer, so all zones look
                // the same.
                val geoJsonPolygonStyle = GeoJsonPolygonStyle()
                val color = ContextCompat.getColor(proxy.context, R.color.phoenix_content_highlight)
                val faintColor = with(AndroidUtil) { color.toFaintColor() }
                geoJsonPolygonStyle.fillColor = faintColor
                geoJsonPolygonStyle.strokeColor = color
                // GeoJsonPolygonStyle takes the stroke width in pixels, so 2 dp is converted
                // first.
                val dpToPx = AndroidUtil.dpToPx(2)
                geoJsonPolygonStyle.strokeWidth = dpToPx
                for (geoJson in arrayList) {
                    val geoJsonLayer = GeoJsonLayer(googleMap, geoJson, MarkerManager(googleMap), polygonManager, polylineManager, groundOverlayManager)
                    for (feature in geoJsonLayer.features) {
                        // The style is assigned before addLayerToMap, so polygons are created
                        // already styled.
                        feature.polygonStyle = geoJsonPolygonStyle
                    }
                    geoJsonLayer.addLayerToMap()
                }
            }

            1 -> {
                val proxy = this.proxy as DropOffZoneMapViewProxy
                val cameraUpdate = this.target as CameraUpdate
                googleMap.clear()
                googleMap.setMyLocationEnabled(this.enabled)
                // Null removes any click listener, so map taps are ignored.
                googleMap.setOnMapClickListener(null)
                val viewBinding = proxy.binding
                // The padding clears the call-to-action plus a 20 dp gap; for example, a 150 px
                // button plus 40 px from dpToPx(20) gives 190 px. A button not yet laid out
                // contributes 0.
                val bottomPadding = viewBinding.callToAction.getHeight() + AndroidUtil.dpToPx(20).toInt()
                // Fades the map container up to full opacity over 1.5 s, starting from its current
                // alpha.
                viewBinding.mapContainer.animate().alpha(1.0f).setDuration(1500L).start()
                googleMap.getUiSettings().setMyLocationButtonEnabled(false)
                googleMap.getUiSettings().setMapToolbarEnabled(false)
                // Unlike kind 0, zoom controls are shown and gestures keep their current settings.
                googleMap.getUiSettings().setZoomControlsEnabled(true)
                googleMap.setPadding(0, 0, 0, bottomPadding)
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(proxy.context, R.raw.map_style))
                googleMap.setOnMapLoadedCallback(com.google.android.exoplayer2.trackselection.b(cameraUpdate, googleMap, false))
                // Zones are drawn the same way as in kind 0.
                val arrayList = this.zones.map { (it as DeliveryZoneWrapper).geoJson }
                val groundOverlayManager = GroundOverlayManager(googleMap)
                val polygonManager = PolygonManager(googleMap)
                val polylineManager = PolylineManager(googleMap)
                val geoJsonPolygonStyle = GeoJsonPolygonStyle()
                val color = ContextCompat.getColor(proxy.context, R.color.phoenix_content_highlight)
                val faintColor = with(AndroidUtil) { color.toFaintColor() }
                geoJsonPolygonStyle.fillColor = faintColor
                geoJsonPolygonStyle.strokeColor = color
                val dpToPx = AndroidUtil.dpToPx(2)
                geoJsonPolygonStyle.strokeWidth = dpToPx
                for (geoJson in arrayList) {
                    val geoJsonLayer = GeoJsonLayer(googleMap, geoJson, MarkerManager(googleMap), polygonManager, polylineManager, groundOverlayManager)
                    for (feature in geoJsonLayer.features) {
                        feature.polygonStyle = geoJsonPolygonStyle
                    }
                    geoJsonLayer.addLayerToMap()
                }
                // The call-to-action click gets the proxy, map and the same camera update, with
                // action code 2.
                proxy.binding.callToAction.setOnClickListener(MultiActionClickListener(proxy, googleMap, cameraUpdate, 2))
            }

            else -> {
                val proxy = this.proxy as ParkingMapViewProxy
                val parking = this.target as Parking
                // The map is stored on the proxy first, so the listeners and renderer created
                // below can reach it through the proxy.
                proxy.googleMap = googleMap
                googleMap.clear()
                googleMap.setMyLocationEnabled(this.enabled)
                googleMap.getUiSettings().setMyLocationButtonEnabled(false)
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(proxy.context, R.raw.map_style))
                googleMap.setOnCameraMoveListener(ParkingMapInteractionListener(proxy))
                // The same drawable is rasterized at two sizes, 24×30 dp for the selected icon and
                // 16×20 dp for the default; the !! throws if the drawable cannot be loaded.
                val selectedMarker = ContextCompat.getDrawable(proxy.context, R.drawable.ic_marker_hole_big)!!
                val selectedWidth = AndroidUtil.dpToPx(24).toInt()
                proxy.selectedMarkerIcon = BitmapDescriptorFactory.fromBitmap(selectedMarker.toBitmap(selectedWidth, AndroidUtil.dpToPx(30).toInt()))
                val defaultMarker = ContextCompat.getDrawable(proxy.context, R.drawable.ic_marker_hole_big)!!
                val defaultWidth = AndroidUtil.dpToPx(16).toInt()
                proxy.defaultMarkerIcon = BitmapDescriptorFactory.fromBitmap(defaultMarker.toBitmap(defaultWidth, AndroidUtil.dpToPx(20).toInt()))
                val newClusterManager = ClusterManager<Parking>(proxy.context, googleMap)
                // The manager is stored on the proxy and read back from its nullable property,
                // which is why each later use is null-checked.
                proxy.clusterManager = newClusterManager
                newClusterManager.setAlgorithm(ClusterAlgorithm<Parking>())
                val clusterManager = proxy.clusterManager
                if (clusterManager != null) {
                    // The renderer gets the parking passed in as target, along with the map,
                    // proxy, context and manager.
                    val parkingClusterRenderer = ParkingClusterRenderer(googleMap, parking, proxy, proxy.context, clusterManager)
                    clusterManager.setRenderer(parkingClusterRenderer)
                }
                googleMap.getUiSettings().setRotateGesturesEnabled(false)
                // As camera-idle listener the cluster manager reclusters when the camera stops. As
                // marker-click listener it passes taps to the cluster and item listeners set next.
                googleMap.setOnCameraIdleListener(proxy.clusterManager)
                googleMap.setOnMarkerClickListener(proxy.clusterManager)
                val clusterManager2 = proxy.clusterManager
                if (clusterManager2 != null) {
                    val parkingMapMapListener =
                        ParkingMapMapListener(googleMap, proxy)
                    // Tapping a cluster goes to ParkingMapMapListener, and tapping a single
                    // parking goes to ParkingMapInteractionListener.
                    clusterManager2.setOnClusterClickListener(parkingMapMapListener)
                }
                if (clusterManager2 != null) {
                    val parkingMapInteractionListener =
                        ParkingMapInteractionListener(proxy)
                    clusterManager2.setOnClusterItemClickListener(parkingMapInteractionListener)
                }
                // The map keeps only the last camera-move listener set, so this one is the one in
                // effect.
                googleMap.setOnCameraMoveListener(
                    ParkingMapMapListener(
                        proxy,
                        googleMap
                    )
                )
                val clusterManager3 = proxy.clusterManager
                if (clusterManager3 != null) {
                    // The unchecked cast does not check elements; an element that is not a Parking
                    // fails only where it is read as one. addItems itself does not recluster; the
                    // camera-idle hook above does.
                    @Suppress("UNCHECKED_CAST")
                    clusterManager3.addItems(this.zones as Collection<Parking>)
                }
                googleMap.setOnMapLoadedCallback(
                    ParkingMapMapListener(
                        proxy,
                        googleMap
                    )
                )
            }
        }
    }
}
