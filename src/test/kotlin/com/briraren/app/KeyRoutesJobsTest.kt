package com.briraren.app

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.platform.app.InstrumentationRegistry
import com.briraren.app.AppHost.app
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.waitForScreen
import com.virtuo.customer.R
import org.junit.Test

/** The key links, which need a car already connected; a class of its own, for a backend of its own. */
class KeyRoutesJobsTest : JobTest() {
    @Test
    fun keyLinksReachTheKeyAndDamageReportScreens() {
        val home = connectToOtisCar().second
        shown<View>(home, R.id.unlock_button)
        tab(home, 0)
        // Android hands the link to the running activity, as RoutesJobsTest's links.
        val open = { path: String -> InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home,
            Intent(Intent.ACTION_VIEW, Uri.parse("${app.getString(R.string.scheme)}://${app.getString(R.string.host)}$path"))) }
        open("/key")
        waitForScreen(home, "KeyFragment")
        open("/key/damage-report")
        waitForScreen(home, "DamagesCheckinFragment")
    }
}
