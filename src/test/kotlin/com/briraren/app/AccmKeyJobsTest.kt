package com.briraren.app

import android.widget.TextView
import com.briraren.app.AppHost.app
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.virtuo.customer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.carbox.BoxSecureChannel
import stubs.carbox.CarBox
import stubs.carbox.ShadowKaasBleClient

/** The digital key of an ACCM car, against the ACCM box stand-in and the phone's keystore stand-in. */
class AccmKeyJobsTest : JobTest() {
    /** The phone of KeyJobsTest, with Bluetooth on. */
    private fun accmPhone() {
        realPhone()
        shadowOf(app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter).setEnabled(true)
    }

    @Test
    @Config(shadows = [ShadowKaasBleClient::class], instrumentedPackages = ["com.solraria.kaas.ble"])
    fun accmKeyDownloadsThenUnlocksAndLocksTheCar() {
        accmPhone()
        // The box in range holds the key pair whose public half the backend puts in the virtual key.
        val box = ShadowKaasBleClient.boxes().add(CarBox("ACCM0000000000000005"))
        val identity = java.net.URL("${AppHost.BACKEND}/1/syncgateway/box/ACCM0000000000000005/identity").readText()
        box.secureChannel = BoxSecureChannel(java.util.Base64.getDecoder().decode(Regex("\"private_key\":\"([^\"]+)\"").find(identity)!!.groupValues[1]))
        box.odometerKm = 15620f
        box.fuelPercent = 48f
        val home = openKeyScreen("h4-ada@example.com")
        downloadAndConnect(home)
        // The key screen shows the car's fuel (48 % of the 53 l tank) and the 120 km driven since the start (15,500 km).
        waitFor { shown<TextView>(home, R.id.fuel_gauge_textview).takeIf { it.text == "25" } }
        assertEquals("120", shown<TextView>(home, R.id.distance_gauge_textview).text.toString())
        unlockThenLockFromKeyBar(home) { box.locked }
        assertEquals(listOf(0x04, 0x01), box.commandsReceived())
    }
}
