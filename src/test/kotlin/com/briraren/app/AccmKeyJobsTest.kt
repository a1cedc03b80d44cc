package com.briraren.app

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.briraren.app.AppHost.app
import com.briraren.app.AppHost.bottomBar
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.core.manager.car.accm.ACCMService
import com.briraren.app.ui.activity.CarConnectionActivity
import com.virtuo.customer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import stubs.carbox.BoxSecureChannel
import stubs.carbox.CarBox
import stubs.carbox.ShadowJniSecurityCore
import stubs.carbox.ShadowKaasBleClient
import stubs.carbox.StandInAndroidKeyStore

/** J20 (ACCM): the digital key of an ACCM car, against the ACCM box stand-in and the phone's keystore stand-in. */
class AccmKeyJobsTest : JobTest() {
    /** A release phone with Bluetooth LE on, location on, its permissions granted, animations off, and its keystore. */
    private fun realPhone() {
        ShadowBuild.setFingerprint("google/panther/panther:14/UQ1A.240205.004/11269751:user/release-keys")
        ShadowBuild.setTags("release-keys")
        ShadowBuild.setModel("Pixel 7")
        ShadowBuild.setBrand("google")
        ShadowBuild.setDevice("panther")
        ShadowBuild.setHardware("panther")
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(android.bluetooth.BluetoothManager::class.java)!!.adapter).setEnabled(true)
        StandInAndroidKeyStore.install()
        // Binding the app's ACCM service hands over its binder, as Android does.
        val intent = Intent(app, ACCMService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, ACCMService::class.java),
            Robolectric.setupService(ACCMService::class.java).onBind(intent))
    }

    private fun pins() = Regex("code: (\\d{4})").findAll(java.net.URL("${AppHost.BACKEND}/__outbox").readText()).map { it.groupValues[1] }.toList()

    private fun tap(home: CarConnectionActivity, id: Int) = shown<View>(home, id).performClick()

    /** Logged in with a started rental: the home tab's key bar offers the key download, which opens the key screen. */
    private fun openKeyScreen(email: String): CarConnectionActivity {
        val home = openHome()
        val sent = pins().size
        bottomBar(home).selectedItemId = bottomBar(home).menu.getItem(2).itemId
        tap(home, R.id.login)
        shown<TextView>(home, R.id.email_edittext).text = email
        shown<TextView>(home, R.id.password_edittext).text = "Password123!"
        tap(home, R.id.confirm_button)
        val pin = waitFor { pins().takeIf { it.size > sent }?.last() }
        listOf(R.id.pinNumber1, R.id.pinNumber2, R.id.pinNumber3, R.id.pinNumber4).forEachIndexed { i, id -> shown<TextView>(home, id).text = pin[i].toString() }
        waitFor { AppHost.current(home)?.takeIf { it.javaClass.simpleName == "ProfileFragment" } }
        bottomBar(home).selectedItemId = bottomBar(home).menu.getItem(0).itemId
        tap(home, R.id.keyBarActionChip)
        waitForScreen(home, "KeyFragment")
        return home
    }

    @Test
    @Config(shadows = [ShadowKaasBleClient::class, ShadowJniSecurityCore::class],
        instrumentedPackages = ["com.solraria.kaas.ble", "com.solraria.kaas.core.security.core"])
    fun accmKeyDownloadsThenUnlocksAndLocksTheCar() {
        realPhone()
        // The box in range holds the key pair whose public half the backend puts in the virtual key.
        val box = ShadowKaasBleClient.boxes().add(CarBox("ACCM0000000000000005"))
        val identity = java.net.URL("${AppHost.BACKEND}/1/syncgateway/box/ACCM0000000000000005/identity").readText()
        box.secureChannel = BoxSecureChannel(java.util.Base64.getDecoder().decode(Regex("\"private_key\":\"([^\"]+)\"").find(identity)!!.groupValues[1]))
        val home = openKeyScreen("h4-ada@example.com")
        tap(home, R.id.message_button)
        tap(home, R.id.cta)
        tap(home, R.id.message_button)
        tap(home, R.id.unlock_button)
        waitFor { box.takeIf { !it.locked } }
        // On the home tab, the key bar shows the connected car and locks it.
        bottomBar(home).selectedItemId = bottomBar(home).menu.getItem(0).itemId
        tap(home, R.id.keyBarLockButton)
        waitFor { box.takeIf { it.locked } }
        assertEquals(listOf(0x04, 0x01), box.commandsReceived())
    }
}
