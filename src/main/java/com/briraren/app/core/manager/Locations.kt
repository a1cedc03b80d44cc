/*
 * Keeps in-memory agglomerations and delivery zones, restored at construction from JSON cached in
 * preferences, and answers lookups over them. Parkings are the locations lists of the
 * agglomerations, so every parking search walks the agglomerations. A delivery zone links to its
 * agglomeration through agglomerationId. Both lists are public vars, so lookups see whatever was
 * last assigned, and the array and list accessors build a new copy on each call.
 */
package com.briraren.app.core.manager

import com.google.android.gms.internal.clearcut.ErrorLogger
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Parking
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.distanceInMeters

class Locations(private val mGson: Gson, private val mVPreference: VPreference) {
    val gson: Gson get() = mGson
    val preferences: VPreference get() = mVPreference


    var deliveryZones: List<Init.DeliveryZone> = emptyList()
    var agglomerations: List<Agglomeration> = emptyList()

    init {
        val prefs = mVPreference.preferences
        // Both caches are read only when the agglomeration key exists. Each is parsed in its own
        // try, so a corrupt delivery-zone entry does not discard the agglomerations. A failed
        // parse leaves that list empty.
        if (prefs.contains("pref_agglomeration")) {
            try {
                val cachedAgglomeration = prefs.getString("pref_agglomeration", null)
                agglomerations = mGson.fromJson(cachedAgglomeration, Array<Agglomeration>::class.java)?.toList()
                        ?: emptyList()
            } catch (e: Exception) {
                ErrorLogger.logError("Failed to restore agglomerations from cache", e)
            }
            try {
                val cachedAgglomeration = prefs.getString("pref_delivery_zone", null)
                deliveryZones = mGson.fromJson(cachedAgglomeration, Array<Init.DeliveryZone>::class.java)?.toList()
                        ?: emptyList()
            } catch (e: Exception) {
                ErrorLogger.logError("Failed to restore delivery zones from cache", e)
            }
        }
    }

    /**
     * Station bookings are matched through their parking id and delivery bookings through their
     * zone; Unknown or null yields null.
     */
    fun findAgglomeration(bookingLocation: BookingLocation?): Agglomeration? = when (bookingLocation) {
        is BookingLocation.Station -> findAgglomerationByParkingId(parkingId = bookingLocation.parking.id)
        is BookingLocation.Delivery -> findAgglomerationByDeliveryZone(deliveryZoneId = bookingLocation.deliveryZoneId)
        BookingLocation.Unknown, null -> null
    }

    fun findAgglomerationById(id: String?): Agglomeration? = getAgglomerationsArray().firstOrNull {
        it.id == id
    }

    /**
     * Two-step lookup from zone id to the zone's agglomerationId, then to the agglomeration. A
     * null id, an unknown zone or a zone without an agglomeration each return null.
     */
    fun findAgglomerationByDeliveryZone(deliveryZoneId: String?): Agglomeration? {
        if (deliveryZoneId == null) return null

        val deliveryZone = deliveryZones.firstOrNull {
            it.id == deliveryZoneId
        } ?: return null
        val agglomerationId = deliveryZone.agglomerationId ?: return null

        return agglomerations.firstOrNull { it.id == agglomerationId }
    }

    fun findAgglomerationByParkingId(parkingId: String?): Agglomeration? {
        if (parkingId == null) return null

        // Returns the first agglomeration whose locations include the id, so if several share it,
        // list order decides.
        return agglomerations.firstOrNull { agglomeration ->
            agglomeration.locations.any { location -> location.id == parkingId }
        }
    }

    fun findParking(parkingId: String?): Parking? = findParkingById(parkingId)

    /** The parking of that name, else the one with that id. */
    fun getParking(name: String?): Parking? = getAllParkings().firstOrNull { it.name == name } ?: findParkingById(name)

    fun findParkingById(parkingId: String?): Parking? {
        if (parkingId == null) return null
        return  getAllParkings().firstOrNull {
            it.id == parkingId
        }
    }

    /**
     * Both slugs must match. Agglomerations or parkings without a slug are skipped, so a null slug
     * argument never matches.
     */
    fun findParkingByCodes(agglomerationSlug: String?, parkingSlug: String?): Parking? {
        agglomerations.forEach { agglomeration ->
            if (agglomeration.slug == null) return@forEach
            if (agglomeration.slug != agglomerationSlug) return@forEach
            if (agglomeration.locations.isNullOrEmpty()) return@forEach

            agglomeration.locations.forEach { parking ->
                if (parking.slug == null) return@forEach
                if (parking.slug == parkingSlug) return parking
            }
        }
        return null
    }

    fun getAgglomerationsArray(): Array<Agglomeration> {
        return agglomerations.toTypedArray()
    }

    /**
     * Returns the agglomeration's country, or an empty string when the id is null or matches no
     * agglomeration.
     */
    fun getAgglomerationNameForParking(parkingId: String?): String
            = parkingId?.let { findAgglomerationByParkingId(parkingId)?.country } ?: ""

    /**
     * Flattens the locations of all agglomerations into a new list on each call, in agglomeration
     * order, keeping any duplicates.
     */
    fun getAllParkings(): ArrayList<Parking> {
        val parkings = arrayListOf<Parking>()

        agglomerations.forEach { agglomeration ->
            parkings.addAll(agglomeration.locations)
        }
        return parkings
    }

    /**
     * Searches only the delivery zone's agglomeration and skips hidden parkings; -1 means no
     * distance is held yet. The strict < keeps the first of equal distances: with 500, 300 and 300
     * m, the second parking wins.
     */
    fun findNearestParking(deliveryZoneId: String?, latLng: LatLng?): Parking? {
        latLng ?: return null

        val agglomeration = findAgglomerationByDeliveryZone(deliveryZoneId)

        agglomeration ?: return null
        var nearestParking: Parking? = null
        var nearestDistance = -1
        for (parking in agglomeration.locations.filter { !it.isHidden }) {
            val currentDistance = latLng.distanceInMeters(LatLng(parking.latitude, parking.longitude))
            if (nearestDistance == -1 || currentDistance < nearestDistance) {
                nearestParking = parking
                nearestDistance = currentDistance
            }
        }
        return nearestParking
    }

    fun findDeliveryZone(zoneId: String?) = deliveryZones.find { it.id == zoneId }

    /**
     * Without JvmName this getter would compile to getAgglomerationsArray(), the same JVM
     * signature as the function above.
     */
    @get:JvmName("agglomerationsArrayValue")
    val agglomerationsArray: Array<Agglomeration> get() = getAgglomerationsArray()

    @get:JvmName("allParkingsValue")
    val allParkings: List<Parking> get() = getAllParkings()

    /** The country of the agglomeration of [parkingId]. */
    fun getAgglomerationCountry(parkingId: String?): String? = findAgglomerationByParkingId(parkingId)?.country

    /** The time zone id of the agglomeration of the location [locationId]. */
    fun timeZone(locationId: String?): String? = findAgglomerationByParkingId(locationId)?.timezone
}
