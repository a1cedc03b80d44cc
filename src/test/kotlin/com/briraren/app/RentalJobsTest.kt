package com.briraren.app

import android.view.View
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import org.junit.Test

class RentalJobsTest : JobTest() {
    private fun dump(home: com.briraren.app.ui.activity.CarConnectionActivity, s: Int = 5) {
        try { AppHost.waitFor(s) { null as Any? } } catch (e: AssertionError) {}
        println("SCREEN " + home.supportFragmentManager.fragments.map { it.javaClass.simpleName + ":" + it.isResumed })
        println("TEXTS " + AppHost.texts(home.window.decorView))
    }

    @Test
    fun explore() {
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("UNCAUGHT in ${t.name}"); e.printStackTrace(System.out) }
        val home = openHome()
        logIn(home, "h5-chloe@example.com", "Secret789!")
        for (i in listOf(0, 1)) {
            AppHost.bottomBar(home).selectedItemId = AppHost.bottomBar(home).menu.getItem(i).itemId
            dump(home)
        }
        AppHost.shown<View>(home, R.id.seeDetailsCta).performClick()
        dump(home)
    }
}
