/*
 * Draws the parking map's markers for the clustering library. Single parkings get the selected or
 * default icon held by the view proxy, and clusters get a numbered pin drawn by the proxy. A
 * non-null targetParking passed at construction decides which parking counts as selected; only
 * without it does the proxy's selectedParking decide. Rendered item markers keep their Parking as
 * tag, which the proxy's updateMarkerIcons relies on. The same icon rule runs when a marker is
 * first built and when an existing marker is reused for another item.
 */
package com.briraren.app.ui.presentation.screens.parkingmap

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.briraren.app.core.model.server.Parking

class ParkingMapViewProxyClusterRenderer (map : GoogleMap, private val targetParking : Parking?, private val viewProxy : ParkingMapViewProxy, context: Context,  clusterManager: ClusterManager<Parking>) : DefaultClusterRenderer<Parking>(context, map, clusterManager) {
    override fun onBeforeClusterItemRendered(parking: Parking, markerOptions: MarkerOptions) {
        when {
            // Example: with targetParking id 5, parking 5 gets selectedMarkerIcon and every other
            // parking gets the default, whatever selectedParking is.
            this.targetParking != null -> when (this.targetParking.id == parking.id) {
                true -> markerOptions.icon(this.viewProxy.selectedMarkerIcon)
                else -> markerOptions.icon(this.viewProxy.defaultMarkerIcon)
            }
            this.viewProxy.selectedParking != null -> {
                if (this.viewProxy.selectedParking!!.id == parking.id) markerOptions.icon(this.viewProxy.selectedMarkerIcon)
                else markerOptions.icon(this.viewProxy.defaultMarkerIcon)
            }
            else -> markerOptions.icon(this.viewProxy.defaultMarkerIcon)
        }
    }

    override fun onBeforeClusterRendered(cluster: Cluster<Parking>, markerOptions: MarkerOptions) {
        // A fresh bitmap is built for each cluster from its item count, so 12 items give a pin
        // reading 12.
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(this.viewProxy.createClusterBitmap(cluster.items.size)))
    }

    override fun onClusterUpdated(cluster: Cluster<Parking>, marker: Marker) {
        // Redraws the count when the contents of an existing cluster marker change.
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(this.viewProxy.createClusterBitmap(cluster.items.size)))
    }

    override fun onClusterItemRendered(clusterItem: Parking, marker: Marker) {
        // Without this tag, the cast in updateMarkerIcons would fail for this marker.
        marker.tag = clusterItem
    }

    override fun onClusterItemUpdated(item: Parking, marker: Marker) {
        // Same precedence as onBeforeClusterItemRendered, applied to a marker that already exists.
        when {
            this.targetParking != null -> when (this.targetParking.id == item.id) {
                true -> marker.setIcon(viewProxy.selectedMarkerIcon)
                else -> marker.setIcon(viewProxy.defaultMarkerIcon)
            }
            this.viewProxy.selectedParking != null -> when (this.viewProxy.selectedParking!!.id == item.id) {
                true -> marker.setIcon(viewProxy.selectedMarkerIcon)
                else -> marker.setIcon(viewProxy.defaultMarkerIcon)
            }
            else -> marker.setIcon(viewProxy.defaultMarkerIcon)
        }
    }
}
typealias ParkingClusterRenderer = ParkingMapViewProxyClusterRenderer
