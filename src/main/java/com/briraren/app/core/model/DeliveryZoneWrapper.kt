/*
 * Builds a delivery zone model from a server zone record by looking up its agglomeration and
 * parsing the zone's GeoJSON text into polygons. create returns null when the agglomeration id is
 * unknown or when parsing throws, so callers must handle the null. The bounds property reads
 * through to the polygon container.
 */
package com.briraren.app.core.model

import com.google.android.gms.maps.model.LatLngBounds
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.GeoJsonPolygonsContainer
import com.briraren.app.core.util.parseGeoJsonPolygons
import org.json.JSONObject

data class DeliveryZoneWrapper(
    val id: String, val name: String,
    val geoJson: JSONObject,
    val polygonsContainer: GeoJsonPolygonsContainer,
    val agglomeration: Agglomeration,
) {
    companion object {
        fun create(deliveryZone: Init.DeliveryZone, locations: Locations): DeliveryZoneWrapper? {
            // An unknown agglomeration id returns null before any JSON is parsed.
            val agglomeration = locations.findAgglomerationById(deliveryZone.agglomerationId)
                ?: return null

            try {
                val json = JSONObject(deliveryZone.zone)
                val polygons = parseGeoJsonPolygons(json)

                return DeliveryZoneWrapper(
                    deliveryZone.id,
                    deliveryZone.name,
                    json,
                    GeoJsonPolygonsContainer(deliveryZone.id, ArrayList(polygons)),
                    agglomeration
                )
            } catch (e: Exception) {
                // Any exception from JSON or polygon parsing, including malformed text, is
                // swallowed and reported as null.
                return null
            }
        }
    }

    val bounds: LatLngBounds
        get() = polygonsContainer.bounds

}
