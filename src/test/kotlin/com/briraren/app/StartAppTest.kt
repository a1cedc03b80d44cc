package com.briraren.app

import com.briraren.app.AppHost.bottomBar
import com.briraren.app.AppHost.current
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.texts
import com.briraren.app.AppHost.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** A new user opens the app, goes through the splash's init and device calls and lands on the home tab. */
class StartAppTest : JobTest() {
    @Test
    fun splashHandsOverToTheHomeScreenWithItsBottomBar() {
        val home = openHome()
        val bar = bottomBar(home)
        assertEquals(4, bar.menu.size())
        assertNotNull(home.supportFragmentManager.findFragmentById(R.id.contentContainer))
        println("Home screen: " + texts(home.window.decorView).joinToString(" | "))
        // Each tab opens its root screen.
        val roots = (0 until bar.menu.size()).map { index ->
            bar.selectedItemId = bar.menu.getItem(index).itemId
            waitFor { current(home) }.javaClass.simpleName
        }
        println("Tab roots: $roots")
        assertEquals(listOf("QuanoRelFragment", "BookingsFragment", "WelcomeFragment", "HelpFragment"), roots)
    }
}
