package com.briraren.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendServer

/** J1: a new user opens the app, goes through the splash's init and device calls and lands on the home tab. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowVirtuoApplication::class], instrumentedPackages = ["com.briraren.app.VirtuoApplication"])
class StartAppTest {
    companion object {
        private var backend: BackendServer? = null

        @BeforeClass @JvmStatic fun startBackend() { backend = BackendServer.start(18080) }

        @AfterClass @JvmStatic fun stopBackend() { backend?.stop() }

        fun <T> waitFor(seconds: Int = 20, value: () -> T?): T {
            val end = System.currentTimeMillis() + seconds * 1000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                value()?.let { return it }
                Thread.sleep(50)
            }
            throw AssertionError("timed out")
        }

        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
    }

    @Test
    fun splashHandsOverToTheHomeScreenWithItsBottomBar() {
        // A device always has an Android id (Robolectric's settings start without one),
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c1a2b9d8e7f60")
        // and the phone is on Wi-Fi with internet access.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(CarConnectionActivity::class.java.name, next.component!!.className)
        val home = Robolectric.buildActivity(CarConnectionActivity::class.java, next).setup().visible().get()
        val bar = waitFor { home.findViewById<BottomNavigationView>(R.id.bottomNavigation) }
        assertEquals(4, bar.menu.size())
        assertNotNull(home.supportFragmentManager.findFragmentById(R.id.contentContainer))
        println("Home screen: " + texts(home.window.decorView).joinToString(" | "))
        // Each tab opens its root screen.
        val roots = (0 until bar.menu.size()).map { index ->
            bar.selectedItemId = bar.menu.getItem(index).itemId
            waitFor { home.supportFragmentManager.findFragmentById(R.id.contentContainer)?.takeIf { it.isResumed } }.javaClass.simpleName
        }
        println("Tab roots: $roots")
        assertEquals(4, roots.toSet().size)
    }
}
