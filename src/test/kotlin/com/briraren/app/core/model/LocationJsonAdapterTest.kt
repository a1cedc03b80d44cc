/*
 * Checks the Moshi adapter for Location. A missing accuracy is read as 30, an unknown key such as
 * "extra" is skipped, and null coordinates and time survive a round trip. A missing provider or an
 * explicit null accuracy must throw JsonDataException.
 */
package com.briraren.app.core.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LocationJsonAdapterTest {
    private val adapter = LocationJsonAdapter(Moshi.Builder().build())

    @Test
    fun readsThePositionAndDefaultsTheAccuracyWhenAbsent() {
        val read = adapter.fromJson("""{"provider":"gps","latitude":48.85,"longitude":2.35,"time":1700000000000,"extra":1}""")
        assertEquals(Location("gps", 48.85, 2.35, 1700000000000, 30f), read)
        assertEquals(Location("fused", null, null, null, 5f), adapter.fromJson(adapter.toJson(Location("fused", null, null, null, 5f))))
    }

    @Test
    fun rejectsAMissingProviderAndANullAccuracy() {
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"latitude":1.0}""") }
        assertThrows(JsonDataException::class.java) { adapter.fromJson("""{"provider":"gps","accuracy":null}""") }
    }
}
