package com.briraren.app

import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.waitForScreen
import org.junit.Test

/** A registered user logs in with e-mail and password, confirming the new device with the PIN sent by SMS. */
class LogInTest : JobTest() {
    @Test
    fun aRegisteredUserLogsInWithThePinSentToTheNewDevice() {
        val home = openHome()
        logIn(home)
        // Logged in: the profile tab now opens the profile.
        tab(home, 2)
        waitForScreen(home, "ProfileFragment")
    }
}
