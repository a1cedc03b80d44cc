/*
 * Shows the nearest stations on a Google MapView that it creates at runtime and places in the
 * layout's map container. The map's lifecycle is driven through the IView methods: showNoResults
 * resumes it, hideLoading pauses it, and showLoading destroys and drops it. Each of these does
 * nothing while no map exists. Setting up the map once it is ready is left to MapReadyCallback,
 * which gets this proxy and the location list.
 */
package com.briraren.app.ui.presentation.screens.mapcarstations

import android.annotation.SuppressLint
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.databinding.FragmentMapCarStationsBinding
import com.briraren.app.ui.util.PicassoLoader
import com.briraren.presentation.viewproxy.BaseViewProxy
import callbacks.MapReadyCallback
import org.koin.core.qualifier.named

class MapCarStationsViewProxy(viewBinding: FragmentMapCarStationsBinding) :
    BaseViewProxy<MapCarStationsDef.IPresenter>(viewBinding), MapCarStationsDef.IView {

    val binding = viewBinding

    // Resolved from the "environmentScope" scope rather than the root scope
    val picassoLoader: PicassoLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PicassoLoader>()
    }

    val layoutInflater = LayoutInflater.from(context)

    /**
     * Null until showNearestLocations runs, and null again after showLoading. Every use goes
     * through ?. for this reason.
     */
    var mapView: MapView? = null
    val handler = Handler()

    init {
        viewBinding.closeImageview.setOnClickListener {
            (presenter as MapCarStationsPresenter).activity.onBackPressed()
        }
    }

    override fun showLoading() {
        mapView?.onDestroy()
        mapView = null
    }

    override fun hideLoading() {
        mapView?.onPause()
    }

    override fun showNoResults() {
        mapView?.onResume()
    }

    @SuppressLint("MissingPermission", "PotentialBehaviorOverride")
    override fun showNearestLocations(list: List<SearchResult.NearestLocations>) {
        binding.titleTextview.visibility = View.VISIBLE
        binding.subtitleTextview.visibility = View.VISIBLE

        val options = GoogleMapOptions()
        // A new MapView is created on each call, with default options.
        mapView = MapView(context, options).apply {
            isClickable = false
        }

        // This MapView is not tied to a lifecycle owner, so onCreate and onResume are called by
        // hand. Passing null means there is no saved state to restore.
        mapView?.onCreate(null)
        mapView?.onResume()
        mapView?.getMapAsync(MapReadyCallback(this, list))
        // Clearing the container first leaves only one map in it if this method is called again.
        binding.mapContainer.removeAllViews()
        binding.mapContainer.addView(mapView)
    }
}
