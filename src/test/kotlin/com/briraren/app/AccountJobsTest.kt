package com.briraren.app

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.briraren.app.AppHost.BACKEND
import com.briraren.app.AppHost.bottomBar
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.activity.CarConnectionActivity
import com.virtuo.customer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.HttpURLConnection
import java.net.URL

/** Account jobs: J4 forgotten password, J5 sign-up, J32 profile, J33 log out / disconnection, J7 driver details. */
class AccountJobsTest : JobTest() {

    /** The backend's answer code to a JSON POST (no session). */
    private fun post(path: String, json: String): Int = (URL("$BACKEND/$path").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.use { it.write(json.toByteArray()) }
        responseCode
    }

    /** The texts of the SMS and e-mails the backend sent. */
    private fun outbox(): List<String> = com.google.gson.JsonParser.parseString(URL("$BACKEND/__outbox").readText()).asJsonObject
        .getAsJsonArray("messages").map { it.asJsonObject["text"].asString }

    private fun profileTab(home: CarConnectionActivity) {
        val bar = bottomBar(home)
        bar.selectedItemId = bar.menu.getItem(2).itemId
    }

    /** The user opens a link on the phone: Android hands it to the running main activity. */
    private fun openLink(home: CarConnectionActivity, link: String) =
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, Intent(Intent.ACTION_VIEW, Uri.parse(link)))

    @Test
    fun j4_aForgottenPasswordIsResetFromTheLinkSentByEmail() {
        val home = openHome()
        profileTab(home)
        shown<View>(home, R.id.login).performClick()
        shown<View>(home, R.id.forgot_password_button).performClick()
        shown<TextView>(home, R.id.emailEdittext).text = "bob@example.com"
        shown<View>(home, R.id.forgotPasswordButton).performClick()
        val link = waitFor { outbox().lastOrNull { "token=" in it }?.substringAfter(": ") }
        openLink(home, link)
        waitForScreen(home, "CreateAccountPasswordFragment")
        shown<TextView>(home, R.id.password_edittext).text = "NewSecret789!"
        shown<View>(home, R.id.forgot_password_button).performClick()
        waitForScreen(home, "ProfileFragment")
        assertEquals(200, post("auth", """{"login":"bob@example.com","password":"NewSecret789!"}"""))
    }
}
