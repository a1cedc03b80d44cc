/*
 * Groups the GeoJSON polygons of one delivery zone, precomputes a bounding box over their outer
 * rings, and tests whether a point lies in the zone.
 */
package com.briraren.app.core.util

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.PolyUtil
import com.google.maps.android.data.geojson.GeoJsonPolygon

data class GeoJsonPolygonsContainer(val deliveryZone: String, val polygons: ArrayList<GeoJsonPolygon>) {

    val bounds: LatLngBounds

    /**
     * Only ring 0, the outer boundary in GeoJSON, feeds the bounds; an empty polygons list leaves
     * the builder with no points, and build() throws.
     */
    init {
        val boundsBuilder = LatLngBounds.builder()
        polygons.forEach {
            (it.coordinates[0] as ArrayList<LatLng>).forEach {
                boundsBuilder.include(it)
            }
        }
        bounds = boundsBuilder.build()
    }

    /**
     * Check if the latLng is in one of this polygons
     */
    fun contains(latLng: LatLng?): Boolean {
        latLng ?: return false
        // A point counts when some polygon's outer ring contains it and none of that polygon's
        // holes (rings 1 and up) do; the edges are treated as geodesic.
        return polygons.any {
            val isInOutsideContour =
                PolyUtil.containsLocation(latLng.latitude, latLng.longitude, (it.coordinates[0] as ArrayList<LatLng>), true)
            val holes: ArrayList<ArrayList<LatLng>> = arrayListOf()
            var i = 1
            while (i < it.coordinates.size) {
                holes.add((it.coordinates[i] as ArrayList<LatLng>))
                i++
            }
            val isInHole = holes.any {
                PolyUtil.containsLocation(latLng.latitude, latLng.longitude, it, true)
            }
            isInOutsideContour && !isInHole
        }
    }
}
