/*
 * Holds the parking map screen's view state and helpers: map handles, parking lists, the cluster
 * manager and the two marker icons that the cluster renderer and marker click callback read from
 * it. googleMap, clusterManager and the icons start null and are assigned from outside, and
 * updateMarkerIcons needs clusterManager to be set. filterParkings narrows parkings through the
 * presenter's select mode and selected id. createClusterBitmap and the icons feed the renderer,
 * and showParkingDetails fills the detail card once a camera move ends. The Picasso loader is
 * resolved from Koin only on first use.
 */
package com.briraren.app.ui.presentation.screens.parkingmap

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.drawToBitmap
import app.ui.parkingmap.ParkingMapActionListener
import app.ui.parkingmap.ParkingMapInteractionListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.ClusterManager
import com.briraren.app.core.model.server.Parking
import com.briraren.app.databinding.FragmentParkingMapBinding
import com.briraren.app.databinding.PinRoundWithNumberBinding
import com.briraren.app.ui.presentation.screens.selectparking.SelectParkingPresenter
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import java.util.Locale
import org.koin.core.qualifier.named

class ParkingMapViewProxy(val binding : FragmentParkingMapBinding) : BaseViewProxy<ParkingMapDef.IPresenter>(binding), ParkingMapDef.IView {
    var googleMap : GoogleMap? = null
    var mapView : MapView? = null
    var cameraPosition : CameraPosition? = null
    /**
     * Cleared by ParkingMapViewProxyMarkerClickCallback when a camera animation finishes or is
     * cancelled.
     */
    var animating : Boolean = false
    /**
     * Resolved on the first access of value, not at construction.
     */
    val picassoLazy : Lazy<PicassoLoader> = lazyInitialze()
    val layoutInflater : LayoutInflater = LayoutInflater.from(binding.mapView.context)

    var parkings : List<Parking>? = null
    var allParkings : List<Parking>? = null
    /**
     * Read by the cluster renderer to pick the selected icon, but only when the renderer was given
     * no target parking.
     */
    var selectedParking : Parking? = null
    var currentParking : Parking? = null

    var clusterManager : ClusterManager<Parking>? = null

    var defaultMarkerIcon : BitmapDescriptor? = null
    var selectedMarkerIcon : BitmapDescriptor? = null

    init {
        // The three buttons all get the same listener type, each with its own code (0, 1 or 2), so
        // that one class can tell the sources apart.
        binding.matToolbar.setOnMenuItemClickListener(ParkingMapInteractionListener(this))
        binding.moreInfoImageview.setOnClickListener(ParkingMapActionListener(this, 0))
        binding.chooseParkingButton.setOnClickListener(ParkingMapActionListener(this, 1))
        binding.parkingsFab.setOnClickListener(ParkingMapActionListener(this, 2))
    }

    // Renders the numbered cluster pin into a bitmap
    fun createClusterBitmap(count : Int) : Bitmap {
        // Inflated without a parent, so the pin only serves as a drawing template and never joins
        // a view tree.
        val pinBinding = PinRoundWithNumberBinding.inflate(layoutInflater, null, false)
        // For a count of 12 the pin shows "12"; the default locale decides the digits.
        pinBinding.numberTextview.text = String.format(Locale.getDefault(), "%d", count)
        // UNSPECIFIED with size 0 lets the pin take its natural size. Measure and layout must run
        // first, because drawToBitmap needs a laid-out view.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        pinBinding.root.measure(measureSpec, measureSpec)
        pinBinding.root.layout(0, 0, pinBinding.root.measuredWidth, pinBinding.root.measuredHeight)
        return pinBinding.root.drawToBitmap(Bitmap.Config.ARGB_4444)
    }

    /**
     * Offsets the center by distance metres to the north, east, south and west, then takes the box
     * around those four points. For a distance of 1000 the box spans about 2 km each way.
     */
    fun createBoundsAround(center : LatLng, distance : Double) : LatLngBounds {
        return LatLngBounds.Builder()
                .include(SphericalUtil.computeOffset(center, distance, 0.0))
                .include(SphericalUtil.computeOffset(center, distance, 90.0))
                .include(SphericalUtil.computeOffset(center, distance, 180.0))
                .include(SphericalUtil.computeOffset(center, distance, 270.0))
                .build()
    }

    /**
     * Recolours the individual item markers: the one whose tag id matches parking gets
     * selectedMarkerIcon and all others get defaultMarkerIcon. A null parking resets every marker
     * to the default. clusterManager must be set, since a null collection reaches the !! and
     * throws.
     */
    fun updateMarkerIcons(parking : Parking?) {
        this.clusterManager?.markerCollection?.markers!!.forEach { marker ->
            val markerParking = marker.tag as Parking
            when {
                parking != null && markerParking.id == parking.id -> marker.setIcon(selectedMarkerIcon)
                else -> marker.setIcon(defaultMarkerIcon)
            }
        }
    }

    /**
     * Applies two filters and returns an empty list when parkings is null. The second filter keeps
     * parkings whose agglomeration name equals the presenter's selectedParkingId, or keeps all of
     * them when that id is null.
     */
    fun filterParkings() : List<Parking> {
        return this.parkings?.filter {
            // Only an UpdateBooking select mode yields a booked parking id. Other modes give null
            // and skip the agglomeration check.
            val bookingParkingId = ((this.presenter as ParkingMapPresenter).selectMode as? SelectParkingPresenter.SelectMode.UpdateBooking)?.booking?.parkingId
            // When a booking is updated, only parkings of the booked parking's agglomeration are kept
            if (bookingParkingId != null) {
                val provider = (this.presenter as ParkingMapPresenter).dataProvider as ParkingMapDataProvider
                val agglomerationName = provider.getAgglomerationNameForParking(it.id)
                // Finds the agglomeration that holds the booked parking and keeps this parking
                // only if its agglomeration name matches. If no agglomeration holds the booked
                // parking, every parking is dropped.
                provider.locations.agglomerations
                        .firstOrNull { agglomeration -> agglomeration.parkings.any { parking -> parking.id == bookingParkingId } }
                        ?.let { agglomeration -> agglomeration.name == agglomerationName } ?: false
            } else {
                true
            }
        }?.filter {
            (this.presenter as ParkingMapPresenter).selectedParkingId?.let { id ->
                ((this.presenter as ParkingMapPresenter).dataProvider as ParkingMapDataProvider).getAgglomerationNameForParking(it.id) == id
            } ?: true
        } ?: listOf()
    }

    /**
     * Fills and shows the detail card, loading the image from the thumbnail URL through the lazily
     * resolved loader.
     */
    fun showParkingDetails(parking: Parking){
        this.picassoLazy.value.loadWithOptionalPlaceholder(this.binding.parkingImageview, parking.thumbImageUrl, -1)
        this.binding.parkingTitleTextview.text = parking.name
        this.binding.parkingSubtitleTextview.text = parking.phone
        this.binding.fennoVikCard.visibility = View.VISIBLE
    }

    private fun lazyInitialze() : Lazy<PicassoLoader> {
        return lazy {
            // getOrCreateScope reuses the "environmentScope" scope if it exists and creates it
            // otherwise.
            this.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
        }
    }
}
