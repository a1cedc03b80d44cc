package com.briraren.app.core.model.server

import android.location.Location
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

/**
 * Abstract MapPoint class - base for points that are handled by the clustering process
 */
abstract class MapPoint : ClusterItem, Parcelable {
    abstract val latitude: Double
    abstract val longitude: Double

    /**
     * Transform one MapPoint's coordinates to a [Location] one
     */
    fun toLocation(): Location {
        val l = Location("")
        l.latitude = latitude
        l.longitude = longitude
        return l
    }

    /**
     * Transform one MapPoint's coordinates to a [LatLng] object
     */
    fun toLatLng(): LatLng = LatLng(latitude, longitude)
    fun latLng(): LatLng = toLatLng()

    // ClusterItem: a map point is clustered at its position, without title, snippet or z-index.
    override fun getPosition(): LatLng = toLatLng()
    override fun getTitle(): String? = null
    override fun getSnippet(): String? = null
    override fun getZIndex(): Float? = null
}
