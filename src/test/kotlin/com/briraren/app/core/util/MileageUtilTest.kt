/*
 * Asserts the text MileageUtil gives for distances, with one country whose unit is "km" and one
 * whose unit is "miles". Robolectric supplies the Context that the formatter takes.
 */
package com.briraren.app.core.util

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.briraren.app.core.model.server.Init
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MileageUtilTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val countries = listOf(Init.Country("FR", "km", 4, 4, 90), Init.Country("GB", "miles", 4, 6, 90))

    @Test
    fun distancesInMetresReadAsMetresOrWholeKilometres() {
        assertEquals("800 m", MileageUtil.formatMileageWithCountryCode(800, "FR", countries, context))
        // 2999 m gives 2 km, not 3, so kilometres are cut down rather than rounded. The code "XX",
        // absent from the list, still gets metric output.
        assertEquals("2 km", MileageUtil.formatMileageWithCountryCode(2999, "FR", countries, context))
        assertEquals("2 km", MileageUtil.formatMileageWithCountryCode(2500, "XX", countries, context))
    }

    @Test
    fun imperialCountriesGetFeetThenMiles() {
        // 300 m is 984.25 ft, shown as 984. 1630 m is about 1.01 miles, which gives the singular
        // "mile".
        assertEquals("984 ft", MileageUtil.formatMileageWithCountryCode(300, "GB", countries, context))
        assertEquals("1 mile", MileageUtil.formatMileageWithCountryCode(1630, "GB", countries, context))
        assertEquals("3 miles", MileageUtil.formatMileageWithCountryCode(5000, "GB", countries, context))
        assertEquals("250 miles", MileageUtil.formatMileageForCountryCode(250, "GB", countries, context))
    }
}
