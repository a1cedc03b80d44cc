package com.briraren.app.core.util

import android.content.Intent
import android.location.Address
import android.location.Location
import android.net.Uri
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.maps.android.data.Geometry
import com.google.maps.android.data.geojson.GeoJsonMultiPolygon
import com.google.maps.android.data.geojson.GeoJsonParser
import com.google.maps.android.data.geojson.GeoJsonPolygon
import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.app.ui.presentation.presenter.BasePresenter
import kotlin.math.roundToInt
import org.json.JSONObject

/**
 * Convert the given address to a [DeliveryAddress], which uses more natural naming like
 * "street name" versus "thoroughfare" in [Address] (the original data source used for
 * this conversion). Missing values become empty strings.
 */
fun Address.toDeliveryAddress(): DeliveryAddress = DeliveryAddress(
    streetNumber = subThoroughfare ?: "",
    streetName = thoroughfare ?: "",
    city = locality ?: "",
    zipCode = postalCode ?: "",
    countryCode = countryCode ?: "",
    additionalNote = null,
    latitude = this.latitude,
    longitude = this.longitude
)

/**
 * Convert address data sent by Google Places to an object the server will
 * understand. We have a little bit of translation to do as both naming are
 * not strictly the same.
 */
fun Place.placeToDeliveryAddress(prediction: AutocompletePrediction?): DeliveryAddress? {
    // If the components are null, every field below is null.
    val addressComponentList = addressComponents?.asList()

    // Each field takes the first component whose types include that Places type.
    val streetNumber = addressComponentList?.firstOrNull { it.types.contains("street_number") }?.name
    val streetName = addressComponentList?.firstOrNull { it.types.contains("route") }?.name
    val city = addressComponentList?.firstOrNull { it.types.contains("locality") }?.name
    val postalCode = addressComponentList?.firstOrNull { it.types.contains("postal_code") }?.name
    // Country uses the short name, e.g. the two-letter code, not the full name.
    val country = addressComponentList?.firstOrNull { it.types.contains("country") }?.shortName

    // Without coordinates, null is returned even if components were found. streetNumber may stay
    // null, while the other missing fields become empty strings.
    return location?.let {
        DeliveryAddress(
            streetNumber = streetNumber,
            streetName = streetName ?: "",
            city = city ?: "",
            zipCode = postalCode ?: "",
            countryCode = country ?: "",
            additionalNote = null,
            latitude = it.latitude,
            longitude = it.longitude,
            nameFromAutocomplete = prediction?.getFullText(null)?.toString()?.takeIf { it.isNotBlank() }
        )
    }
}

/**
 * Parse a GeoJSON file to return a list of [GeoJsonPolygon]
 */
fun parseGeoJsonPolygons(geoJsonFile: JSONObject): List<GeoJsonPolygon> {
    val geoJsonParser = GeoJsonParser(geoJsonFile)
    // Features without a geometry are dropped.
    val allGeometry: List<Geometry<*>> = geoJsonParser.features.mapNotNull { it.geometry }

    val singlePolygons: List<GeoJsonPolygon> = allGeometry.filterIsInstance<GeoJsonPolygon>()
    /**
     * We have to get the inner polygons from multipolygons. A GeoJson Multipolygon is just
     * a set of multiple single polygons.
     */
    val multipolygons: List<GeoJsonPolygon> = allGeometry.filterIsInstance<GeoJsonMultiPolygon>().map {
        it.polygons
    }.flatten()

    // Parts of multipolygons come before the single polygons in the result.
    return multipolygons + singlePolygons
}

/**
 * Compute distance between this latlng and another one, in meters
 */
fun LatLng.distanceInMeters(distantPoint: LatLng): Int {
    // The provider strings are only labels. distanceTo gives float meters, which are rounded, e.g.
    // 12.5 becomes 13.
    val prefLocation = Location("current").apply {
        latitude = this@distanceInMeters.latitude
        longitude = this@distanceInMeters.longitude
    }

    val distantPointLocation = Location("distantPoint").apply {
        latitude = distantPoint.latitude
        longitude = distantPoint.longitude
    }

    return prefLocation.distanceTo(distantPointLocation).roundToInt()
}

/**
 * Convert a location to a [LatLng] element
 */
fun Location.toLatLng() = LatLng(this.latitude, this.longitude)

/**
 * Open an user location in an external app (presumably Google maps, but could
 * also be something else) for easier navigation.
 */
fun BasePresenter<*, *>.openInMaps(pinLocation: LatLng, locationName: String) {
    val msg = "Open Maps with location=$pinLocation and locationName=$locationName"
    CrashlyticsUtil.log(msg)

    // q=lat,lng(label) places a labelled pin. The name is encoded so spaces or parentheses cannot
    // break the query.
    val pinUri = Uri.parse("geo:0,0?q=${pinLocation.latitude},${pinLocation.longitude}(${Uri.encode(locationName)})")
    // This throws ActivityNotFoundException when no app handles geo URIs.
    activity.startActivity(Intent(Intent.ACTION_VIEW, pinUri))
}
