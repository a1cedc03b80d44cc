package com.briraren.app

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.briraren.app.core.manager.car.accm.ACCMService
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.presentation.screens.loginpin.LoginPinFragment
import com.briraren.app.ui.presentation.screens.splash.SplashActivity
import com.callebex.sdk.service.CalleBexService
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.cancelChildren
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendServer
import stubs.carbox.ShadowJniSecurityCore
import stubs.carbox.StandInAndroidKeyStore
import stubs.places.ShadowPlaces
import stubs.places.ShadowPlacesGeocoder
import stubs.playupdate.ShadowAppUpdateManagerFactory

/**
 * What the job tests share: the backend stand-in on 127.0.0.1:18080, the device as a phone has it (an Android id, Wi-Fi
 * with internet, its keystore, the car SDKs' local services bound), the app opened from its launcher, and the log-in through its screens.
 */
object AppHost {
    const val BACKEND = "http://127.0.0.1:18080"
    private var backend: BackendServer? = null

    fun startBackend() { backend = BackendServer.start(18080) }

    fun stopBackend() { backend?.stop(); backend = null }

    val app: Application get() = ApplicationProvider.getApplicationContext()

    /** Runs the main looper until [value] gives a result; on time-out the threads' stacks are printed. */
    fun <T> waitFor(seconds: Int = 40, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            value()?.let { return it }
            Thread.sleep(50)
        }
        Thread.getAllStackTraces().filter { it.key.name.contains("main") || it.key.name.contains("DefaultDispatcher") || it.key.name.contains("Rx") }
            .forEach { (t, s) -> println("-- ${t.name}\n" + s.take(25).joinToString("\n") { "   at $it" }) }
        throw AssertionError("timed out")
    }

    /**
     * Waits until, for half a second, no thread has been inside an HTTP call (OkHttp's, any client, run or enqueued) and no
     * java.util.Timer has had a task due (the key SDK's Bluetooth time-outs, a screen's delayed close); on time-out their stacks are printed.
     */
    fun waitForNoBackgroundWork(seconds: Int = 60) {
        val busy = {
            Thread.getAllStackTraces().filter { (t, s) ->
                s.any { it.className.startsWith("okhttp3.internal.connection.RealCall") } ||
                    // An unnamed timer's thread (the app's and its SDKs') waits with a time-out only while a task is due; the backend's is named.
                    t.name.startsWith("Timer-") && t.state == Thread.State.TIMED_WAITING && s.any { it.className == "java.util.TimerThread" }
            }
        }
        val end = System.currentTimeMillis() + seconds * 1000
        var quietSince = System.currentTimeMillis()
        while (System.currentTimeMillis() - quietSince < 500) {
            val calls = busy()
            if (calls.isNotEmpty()) quietSince = System.currentTimeMillis()
            if (System.currentTimeMillis() > end) {
                calls.forEach { (t, s) -> println("-- ${t.name}\n" + s.take(25).joinToString("\n") { "   at $it" }) }
                throw AssertionError("an HTTP call or a timer is still running")
            }
            Thread.sleep(50)
        }
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The device: an Android id (Robolectric's settings start without one), Wi-Fi with internet, its keystore, the car SDKs' services. */
    fun prepareDevice() {
        // The app's crash reporting ends the process on an uncaught exception: print it first.
        val crash = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT in ${t.name}"); e.printStackTrace(System.out); crash?.uncaughtException(t, e) }
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f3c1a2b9d8e7f60")
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        })
        // Binding the car SDK's local service hands over its binder, as Android does.
        val service = Robolectric.setupService(CalleBexService::class.java)
        val intent = Intent(app, CalleBexService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, CalleBexService::class.java), service.onBind(intent))
        StandInAndroidKeyStore.install()
        val accm = Intent(app, ACCMService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(accm, ComponentName(app, ACCMService::class.java), Robolectric.setupService(ACCMService::class.java).onBind(accm))
    }

    /** Launcher → splash → the main activity that the splash starts. */
    fun openHome(): CarConnectionActivity {
        prepareDevice()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = waitFor { shadowOf(splash).nextStartedActivity }
        assertEquals(CarConnectionActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(CarConnectionActivity::class.java, next).setup().visible().get()
    }

    fun bottomBar(home: CarConnectionActivity): BottomNavigationView = waitFor { home.findViewById(R.id.bottomNavigation) }

    /** Selects the bottom bar's tab at [index]: 0 home, 1 bookings, 2 profile, 3 help. */
    fun tab(home: CarConnectionActivity, index: Int) {
        val bar = bottomBar(home)
        bar.selectedItemId = bar.menu.getItem(index).itemId
    }

    /** The screen in the content container once it is resumed. */
    fun current(home: CarConnectionActivity): Fragment? =
        home.supportFragmentManager.findFragmentById(R.id.contentContainer)?.takeIf { it.isResumed }

    fun waitForScreen(home: CarConnectionActivity, name: String, seconds: Int = 40): Fragment =
        waitFor(seconds) { current(home)?.takeIf { it.javaClass.simpleName == name } }

    /** A shown view of the activity (dialogs' windows included through their fragments' views). */
    fun <V : View> shown(home: CarConnectionActivity, id: Int): V = waitFor {
        home.findViewById<V>(id)?.takeIf { it.isShown }
            ?: home.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .firstNotNullOfOrNull { f -> f.view?.findViewById<V>(id)?.takeIf { it.isShown } }
    }

    /** The PIN that the backend last sent by SMS (its outbox). */
    fun lastSmsPin(): String = waitFor { Regex("code: (\\d{4})").findAll(java.net.URL("$BACKEND/__outbox").readText()).lastOrNull()?.groupValues?.get(1) }

    /** Profile tab → Welcome → Login → the PIN sent to this new device. */
    fun logIn(home: CarConnectionActivity, email: String = "bob@example.com", password: String = "Secret456!") {
        tab(home, 2)
        shown<View>(home, R.id.login).performClick()
        shown<TextView>(home, R.id.email_edittext).text = email
        shown<TextView>(home, R.id.password_edittext).text = password
        shown<View>(home, R.id.confirm_button).performClick()
        // A device that the account already trusts (an earlier log-in in the same class) gets no PIN.
        val loggedIn = { current(home)?.takeIf { !it.javaClass.simpleName.startsWith("Login") && it.javaClass.simpleName != "WelcomeFragment" } }
        if (waitFor { loggedIn() ?: current(home)?.takeIf { it.javaClass.simpleName == "LoginPinFragment" } } is LoginPinFragment) {
            val pin = lastSmsPin()
            listOf(R.id.pinNumber1, R.id.pinNumber2, R.id.pinNumber3, R.id.pinNumber4).forEachIndexed { i, id -> shown<TextView>(home, id).text = pin[i].toString() }
        }
        waitFor { loggedIn() }
    }
}

/**
 * Base of the job tests: the app under Robolectric with its start-up providers, the phone's and outside services' stand-ins
 * (the key SDK's native security library, the place services, the Play Store's update service), the backend for the class, Koin reset after each test.
 */
@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
@org.robolectric.annotation.Config(shadows = [ShadowVirtuoApplication::class, ShadowJniSecurityCore::class, ShadowPlaces::class, ShadowPlacesGeocoder::class, ShadowAppUpdateManagerFactory::class],
    instrumentedPackages = ["com.briraren.app.VirtuoApplication", "com.solraria.kaas.core.security.core"])
abstract class JobTest {
    companion object {
        @org.junit.BeforeClass @JvmStatic fun startBackend() = AppHost.startBackend()

        @org.junit.AfterClass @JvmStatic fun stopBackend() = AppHost.stopBackend()
    }

    // Koin's global context, the app's background loops (AppScope: key refresh, vehicle data), its HTTP calls, timers and RxJava work outlive each test's application.
    @org.junit.After fun stopKoin() {
        try {
            // Layout passes still due run while this test's application lives (the next test's set-up can't run them).
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
            com.briraren.app.core.util.AppScope.coroutineContext[kotlinx.coroutines.Job]!!.cancelChildren()
            // A call still running would go on into the next test, whose device has no Android id until its set-up: the app's interceptor fails there.
            AppHost.waitForNoBackgroundWork()
            // RxJava's timers and periodic work (the key SDK's ECU command buffer) are dropped with its pools; they start again empty.
            io.reactivex.schedulers.Schedulers.shutdown()
            io.reactivex.schedulers.Schedulers.start()
            AppHost.waitForNoBackgroundWork()
        } finally {
            org.koin.core.context.stopKoin()
        }
    }
}
