/*
 * Holds a longitude, a latitude and an address as private mutable fields with no accessors.
 */
package com.briraren.app.core.model.server

class EndPosition {

    /**
     * Longitude
     */
    private var longitude: Double? = null

    /**
     * Latitude
     */
    private var latitude: Double? = null

    /**
     * Full address
     */
    private lateinit var address: String

}
