/*
 * Holds six optional text fields and optional latitude and longitude, all defaulting to null, so
 * any subset can be built. It is parcelable through @Parcelize and also Serializable.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class VehicleLocation(
    val aisle: String? = null,
    val place: String? = null,
    val level: String? = null,
    val terminal: String? = null,
    val parking: String? = null,
    val address: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null
) : Serializable, Parcelable {

    /**
     * Every value sits inside single quotes, so a null field prints as 'null'.
     */
    override fun toString(): String =
        "VehicleLocation{aisle='$aisle', place='$place', level='$level', terminal='$terminal', " +
            "parking='$parking', address='$address', latitude='$latitude', longitude='$longitude'}"
}
