package com.briraren.app

import android.view.View
import android.widget.TextView
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import org.junit.Assert.assertEquals
import org.junit.Test

/** The home screen offers to offset the last rental's emissions, and the offset is paid with the rental's card. */
class CarbonOffsetJobsTest : JobTest() {
    @Test
    fun theHomePromptOffsetsTheLastRental() {
        val home = openHome()
        logIn(home, "routes-dan@example.com", "Routes789!")
        tab(home, 0)
        val offset = waitForScreen(home, "SollaLorFragment")
        // The rental's 21,000 g of CO2e are shown in kilograms.
        assertEquals("21 kg CO2e to offset", offset.requireView().requireViewById<TextView>(R.id.co2Amount).text.toString())
        waitFor { offset.requireView().findViewById<View>(R.id.cta)?.takeIf { it.isShown } }!!.performClick()
        waitFor {
            val booking = com.google.gson.JsonParser.parseString(java.net.URL("${AppHost.BACKEND}/__bookings/routes-bk-offset").readText())
                .asJsonObject.getAsJsonObject("booking")
            booking.getAsJsonObject("carbon_offset").get("status").asString.takeIf { it == "offset-paid" }
        }
    }
}
