package com.briraren.app

import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.briraren.app.AppHost.BACKEND
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.activity.CarConnectionActivity
import com.virtuo.customer.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL

/** Account jobs: forgotten password, sign-up, profile, log out / disconnection, driver details. */
class AccountJobsTest : JobTest() {

    /** The backend's answer (code, JSON body, session cookie set) to a request from another client. */
    private fun call(method: String, path: String, json: String?, headers: Map<String, String> = emptyMap()) =
        (URL("$BACKEND/$path").openConnection() as HttpURLConnection).run {
            requestMethod = method; setRequestProperty("Content-Type", "application/json")
            headers.forEach { (k, v) -> setRequestProperty(k, v) }
            if (json != null) { doOutput = true; outputStream.use { it.write(json.toByteArray()) } }
            val body = com.google.gson.JsonParser.parseString((if (responseCode < 400) inputStream else errorStream).reader().readText()).asJsonObject
            Triple(responseCode, body, getHeaderField("Set-Cookie")?.substringBefore(";"))
        }

    private fun post(path: String, json: String) = call("POST", path, json).let { it.first to it.second }

    /** The user as the backend gives it at log-in with these credentials. */
    private fun backendUser(email: String, password: String) =
        post("auth", """{"login":"$email","password":"$password"}""").also { assertEquals(200, it.first) }.second.getAsJsonObject("user")

    /** The texts of the SMS and e-mails the backend sent. */
    private fun outbox(): List<String> = com.google.gson.JsonParser.parseString(URL("$BACKEND/__outbox").readText()).asJsonObject
        .getAsJsonArray("messages").map { it.asJsonObject["text"].asString }

    /** The PIN of the first SMS sent after the outbox held [before] messages (AppHost.lastSmsPin may read an older one). */
    private fun newSmsPin(before: Int): String = waitFor { outbox().drop(before).firstNotNullOfOrNull { Regex("code: (\\d{4})").find(it)?.groupValues?.get(1) } }

    private fun typePin(home: CarConnectionActivity, pin: String) =
        listOf(R.id.pinNumber1, R.id.pinNumber2, R.id.pinNumber3, R.id.pinNumber4).forEachIndexed { i, id -> shown<TextView>(home, id).text = pin[i].toString() }

    /** A shown view of the screen [screen] once it is the current one (screens added over others keep theirs). */
    private fun <V : View> on(home: CarConnectionActivity, screen: String, id: Int): V =
        waitFor { waitForScreen(home, screen).view?.findViewById<V>(id)?.takeIf { it.isShown } }

    /** Scrolls the list [listId] down to the row that shows [text] and clicks it. */
    private fun clickRow(home: CarConnectionActivity, listId: Int, text: String) {
        val list = shown<androidx.recyclerview.widget.RecyclerView>(home, listId)
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { text in AppHost.texts(it) } ?: run { list.scrollBy(0, list.height / 2); null } }
            .performClick()
    }

    /** The error banner's text once it shows (other than [previous]). */
    private fun banner(home: CarConnectionActivity, previous: String? = null): String =
        waitFor { home.findViewById<com.briraren.app.ui.view.PhoenixMessageBanner?>(R.id.bannerView)?.takeIf { it.isShown }?.text?.takeIf { it != previous } }

    /** Profile tab → the header row → the profile editor. */
    private fun editProfile(home: CarConnectionActivity, name: String) {
        tab(home, 2)
        waitForScreen(home, "ProfileFragment")
        clickRow(home, R.id.recycler_view, name)
        waitForScreen(home, "EditProfileFragment")
    }

    /** A link of the app's own scheme and host, as its manifest declares them for the main activity. */
    private fun appLink(path: String): String {
        val filter = shadowOf(AppHost.app.packageManager).getIntentFiltersForActivity(ComponentName(AppHost.app, CarConnectionActivity::class.java))
            .first { it.countDataSchemes() > 0 }
        return "${filter.getDataScheme(0)}://${filter.getDataAuthority(0).host}$path"
    }

    /** The user opens a link on the phone: Android hands it to the running main activity, whose filter matches it. */
    private fun openLink(home: CarConnectionActivity, link: String) = Intent(Intent.ACTION_VIEW, Uri.parse(link)).let {
        assertEquals(link, CarConnectionActivity::class.java.name, home.packageManager.resolveActivity(it, 0)?.activityInfo?.name)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, it)
    }

    @Test
    fun j4_aForgottenPasswordIsResetFromTheLinkSentByEmail() {
        val home = openHome()
        tab(home, 2)
        shown<View>(home, R.id.login).performClick()
        shown<View>(home, R.id.forgot_password_button).performClick()
        shown<TextView>(home, R.id.emailEdittext).text = "acct.dan@example.com"
        shown<View>(home, R.id.forgotPasswordButton).performClick()
        val link = waitFor { outbox().lastOrNull { "password_token=" in it }?.substringAfter(": ") }
        openLink(home, link)
        waitForScreen(home, "CreateAccountPasswordFragment")
        shown<TextView>(home, R.id.password_edittext).text = "NewSecret789!"
        shown<View>(home, R.id.forgot_password_button).performClick()
        waitForScreen(home, "ProfileFragment")
        backendUser("acct.dan@example.com", "NewSecret789!")
    }

    @Test
    fun j5_aNewUserCreatesAnAccountAndConfirmsThePhoneBySms() {
        // A phone with a French SIM card.
        shadowOf(AppHost.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("fr")
        val home = openHome()
        tab(home, 2)
        shown<View>(home, R.id.signUp).performClick()
        shown<TextView>(home, R.id.first_name_edittext).text = "Carol"
        shown<TextView>(home, R.id.name_edittext).text = "Account"
        shown<View>(home, R.id.confirm_button).performClick()
        waitForScreen(home, "CreateAccountContactDetailFragment")
        shown<TextView>(home, R.id.email_edittext).text = "acct.carol@example.com"
        shown<TextView>(home, R.id.phone_number_edittext).text = "612345678"
        shown<TextView>(home, R.id.password_edittext).text = "Carol789!"
        val before = outbox().size
        shown<View>(home, R.id.confirm_button).performClick()
        typePin(home, newSmsPin(before))
        // Created, signed in and verified: the PIN closes on the profile of the new account.
        waitFor { home.supportFragmentManager.fragments.none { it.javaClass.simpleName == "CreateAccountPinFragment" }.takeIf { it } }
        waitFor { "Carol Account".takeIf { it in AppHost.texts(waitForScreen(home, "ProfileFragment").requireView()) } }
        // The account exists with its phone verified (flag 1 << 6).
        val user = backendUser("acct.carol@example.com", "Carol789!")
        assertEquals("+33612345678", user["mobile"].asString)
        assertEquals(1 shl 6, user["flags"].asInt and (1 shl 6))
    }

    @Test
    fun j32_aUserChangesThePhoneNumberConfirmingThePassword() {
        val home = openHome()
        logIn(home)
        editProfile(home, "Bob Smith")
        on<TextView>(home, "EditProfileFragment", R.id.phone_number_edittext).text = "7400123456"
        val before = outbox().size
        on<View>(home, "EditProfileFragment", R.id.confirm_button).performClick()
        // The backend asks for the password again (499).
        on<TextView>(home, "Password499Fragment", R.id.password_edittext).text = "Secret456!"
        on<View>(home, "Password499Fragment", R.id.confirm_button).performClick()
        // The new number gets a PIN, typed on the screen that follows: the number is saved and verified.
        val pin = newSmsPin(before)
        waitForScreen(home, "CreateAccountPinFragment")
        typePin(home, pin)
        waitFor { AppHost.current(home)?.takeIf { it.javaClass.simpleName != "CreateAccountPinFragment" } }
        val user = backendUser("bob@example.com", "Secret456!")
        assertEquals("+447400123456" to (1 shl 6), user["mobile"].asString to (user["flags"].asInt and (1 shl 6)))
    }

    @Test
    fun j33_aUserLogsOutFromTheProfile() {
        val home = openHome()
        logIn(home)
        tab(home, 2)
        waitForScreen(home, "ProfileFragment")
        clickRow(home, R.id.recycler_view, home.getString(R.string.disconnect))
        on<View>(home, "LogoutConfirmationFragment", R.id.disconnect).performClick()
        // Logged out: the profile tab offers to log in again.
        on<View>(home, "WelcomeFragment", R.id.login)
    }

    @Test
    fun j7_aUkDriverGivesTheDvlaCheckCodeFromTheLink() {
        val home = openHome()
        logIn(home)
        openLink(home, appLink("/dvla"))
        on<com.briraren.app.ui.view.PopinEditText>(home, "DvlaFragment", R.id.dvla_edittext).setText("Ab12Cd34")
        on<View>(home, "DvlaFragment", R.id.confirm_button).performClick()
        // Sent: the screen, opened alone by the link, goes back and so closes the app.
        waitFor { home.isFinishing.takeIf { it } }
        assertEquals("pending", backendUser("bob@example.com", "Secret456!").getAsJsonObject("dvla")["status"].asString)
    }

    @Test
    fun anAccountIsDeletedOnlyWithoutUnpaidInvoiceAndWithThePassword() {
        val home = openHome()
        // Bob owes a parking fine: the app refuses before asking the backend.
        logIn(home)
        editProfile(home, "Bob Smith")
        on<View>(home, "EditProfileFragment", R.id.delete_chip).performClick()
        assertEquals(home.getString(R.string.delete_account_unpaid_invoices_error_title), banner(home))
        tab(home, 2)
        clickRow(home, R.id.recycler_view, home.getString(R.string.disconnect))
        on<View>(home, "LogoutConfirmationFragment", R.id.disconnect).performClick()
        // Erin owes nothing: the backend asks for her password (499), then deletes the account.
        logIn(home, "acct.erin@example.com", "Leave123!")
        editProfile(home, "Erin Leaving")
        on<View>(home, "EditProfileFragment", R.id.delete_chip).performClick()
        on<View>(home, "ProfileDeleteConfirmFragment", R.id.deleteAccount).performClick()
        on<TextView>(home, "Password499Fragment", R.id.password_edittext).text = "Leave123!"
        on<View>(home, "Password499Fragment", R.id.confirm_button).performClick()
        on<View>(home, "ProfileDeleteConfirmFragment", R.id.deleteAccount).performClick()
        on<View>(home, "WelcomeFragment", R.id.login)
        assertEquals(400, post("auth", """{"login":"acct.erin@example.com","password":"Leave123!"}""").first)
    }

    @Test
    fun aSessionEndedFromAnotherPhoneTakesTheAppToTheDisconnectionScreen() {
        val home = openHome()
        logIn(home)
        // Bob, on another phone, ends the app's session.
        val agent = mapOf("User-Agent" to "okhttp/4 (Android 15) Pixel 9")
        val cookie = call("POST", "auth", """{"login":"bob@example.com","password":"Secret456!"}""", agent).third!!
        val others = call("GET", "sessions", null, mapOf("Cookie" to cookie)).second.getAsJsonArray("sessions")
            .filter { !it.asJsonObject["is_current"].asBoolean }.map { "\"" + it.asJsonObject["session_id"].asString + "\"" }
        assertEquals(200, call("POST", "sessions/disconnect", """{"user_id":"usr-bob","session_ids":$others}""", agent + ("Cookie" to cookie)).first)
        // The app's next call is refused (401 with who ended it): the disconnection screen tells so.
        tab(home, 1)
        tab(home, 2)
        val intent = waitFor { shadowOf(AppHost.app).nextStartedActivity?.takeIf { it.component?.className?.endsWith("DisconnectionActivity") == true } }
        val screen = org.robolectric.Robolectric.buildActivity(com.briraren.app.ui.presentation.screens.disconnection.DisconnectionActivity::class.java, intent).setup().get()
        assertEquals("Bob", screen.requireViewById<TextView>(R.id.name_textview).text.toString())
        assertEquals("Pixel 9", screen.requireViewById<TextView>(R.id.device_textview).text.toString())
        // Its title and buttons carry their words.
        assertEquals(screen.getString(R.string.disconnect_user_title), screen.requireViewById<TextView>(R.id.title_textview).text.toString())
        assertEquals(screen.getString(R.string.report_fraud_button), screen.requireViewById<com.briraren.app.ui.view.PhoenixHeaderCTA>(R.id.fraud_button).text)
        assertEquals(screen.getString(R.string.back_to_login_button), screen.requireViewById<View>(R.id.cta_button).contentDescription.toString())
    }

    @Test
    fun aWrongPasswordIsRefusedAtLogInAndWhenConfirmingAChange() {
        val home = openHome()
        tab(home, 2)
        shown<View>(home, R.id.login).performClick()
        shown<TextView>(home, R.id.email_edittext).text = "bob@example.com"
        shown<TextView>(home, R.id.password_edittext).text = "Wrong456!"
        shown<View>(home, R.id.confirm_button).performClick()
        assertEquals("The e-mail address or the password is wrong", banner(home))
        waitForScreen(home, "LoginFragment")
        // Logged in, Bob changes his e-mail but confirms it with a wrong password: nothing changes.
        logIn(home)
        editProfile(home, "Bob Smith")
        on<TextView>(home, "EditProfileFragment", R.id.email_edittext).text = "bob.new@example.com"
        // (Bob's stored number is not a valid UK number, so the form wants a valid one too.)
        on<TextView>(home, "EditProfileFragment", R.id.phone_number_edittext).text = "7400123456"
        on<View>(home, "EditProfileFragment", R.id.confirm_button).performClick()
        on<TextView>(home, "Password499Fragment", R.id.password_edittext).text = "Wrong456!"
        on<View>(home, "Password499Fragment", R.id.confirm_button).performClick()
        // The backend's refusal (its message is the code the app tells apart from a plain 499) is shown, with no new prompt.
        assertEquals("bad-password", banner(home))
        waitForScreen(home, "EditProfileFragment")
        assertEquals("bob@example.com", backendUser("bob@example.com", "Secret456!")["email"].asString)
    }

    @Test
    fun anItalianDriverGivesAFiscalCodeInTheRightFormat() {
        val home = openHome()
        logIn(home, "acct.italo@example.com", "Codice123!")
        tab(home, 2)
        waitForScreen(home, "ProfileFragment")
        clickRow(home, R.id.recycler_view, "Codice fiscale")
        val field = on<com.briraren.app.ui.view.PopinEditText>(home, "FiscalCodeFragment", R.id.fiscalCode)
        field.setText("RSSMRA85")
        on<View>(home, "FiscalCodeFragment", R.id.confirm_button).performClick()
        // The backend's format error is shown under the field.
        assertEquals(home.getString(R.string.fiscal_code_format_error), waitFor { field.error?.toString()?.takeIf { it.isNotEmpty() } })
        field.setText("RSSMRA85T10A562S")
        on<View>(home, "FiscalCodeFragment", R.id.confirm_button).performClick()
        waitForScreen(home, "ProfileFragment")
        val fiscality = backendUser("acct.italo@example.com", "Codice123!").getAsJsonArray("fiscalities")[0].asJsonObject
        assertEquals("filled" to "RSSMRA85T10A562S", fiscality["status"].asString to fiscality["value"].asString)
    }

    @Test
    fun signUpNeedsValidFieldsAFreeEmailAndTheSmsPinAndAResetLinkServesOnce() {
        shadowOf(AppHost.app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("fr")
        val home = openHome()
        tab(home, 2)
        shown<View>(home, R.id.signUp).performClick()
        shown<TextView>(home, R.id.first_name_edittext).text = "Bob"
        shown<TextView>(home, R.id.name_edittext).text = "Again"
        shown<View>(home, R.id.confirm_button).performClick()
        val confirm = on<View>(home, "CreateAccountContactDetailFragment", R.id.confirm_button)
        on<TextView>(home, "CreateAccountContactDetailFragment", R.id.email_edittext).text = "bob@example"
        on<TextView>(home, "CreateAccountContactDetailFragment", R.id.phone_number_edittext).text = "612345679"
        on<TextView>(home, "CreateAccountContactDetailFragment", R.id.password_edittext).text = "12345"
        assertEquals(false, confirm.isEnabled)
        on<TextView>(home, "CreateAccountContactDetailFragment", R.id.password_edittext).text = "123456"
        assertEquals(false, confirm.isEnabled)
        on<TextView>(home, "CreateAccountContactDetailFragment", R.id.email_edittext).text = "bob@example.com"
        assertEquals(true, confirm.isEnabled)
        confirm.performClick()
        assertEquals("An account already uses this e-mail address", banner(home))
        waitForScreen(home, "CreateAccountContactDetailFragment")
        // With a free e-mail the account is created; a wrong PIN is refused on the PIN screen, the right one verifies the phone.
        on<TextView>(home, "CreateAccountContactDetailFragment", R.id.email_edittext).text = "acct.bob.again@example.com"
        val before = outbox().size
        on<View>(home, "CreateAccountContactDetailFragment", R.id.confirm_button).performClick()
        val pin = newSmsPin(before)
        typePin(home, ((pin.toInt() + 1) % 10000).toString().padStart(4, '0'))
        assertEquals("The code is wrong", waitFor { shown<TextView>(home, R.id.error).text.toString().takeIf { it.isNotBlank() } })
        typePin(home, pin)
        waitFor { home.supportFragmentManager.fragments.none { it.javaClass.simpleName == "CreateAccountPinFragment" }.takeIf { it } }
        assertEquals(1 shl 6, backendUser("acct.bob.again@example.com", "123456")["flags"].asInt and (1 shl 6))
        // A reset link whose token was used (or never given) is refused.
        openLink(home, "https://www.app.example/password/forgotten?password_token=used0123")
        on<TextView>(home, "CreateAccountPasswordFragment", R.id.password_edittext).text = "NewSecret789!"
        on<View>(home, "CreateAccountPasswordFragment", R.id.forgot_password_button).performClick()
        assertEquals("This link has expired", banner(home, previous = "An account already uses this e-mail address"))
    }

    @Test
    fun aPasswordIsChangedOnlyWithTheCurrentOne() {
        val home = openHome()
        logIn(home, "acct.paula@example.com", "Change123!")
        editProfile(home, "Paula Changing")
        on<View>(home, "EditProfileFragment", R.id.password_click_zone).performClick()
        val current = on<com.briraren.app.ui.view.PopinEditText>(home, "ChangePasswordFragment", R.id.currentPassword)
        val new = on<com.briraren.app.ui.view.PopinEditText>(home, "ChangePasswordFragment", R.id.newPassword)
        val change = on<View>(home, "ChangePasswordFragment", R.id.change_password_button)
        // Too short a new password is refused on the screen; a wrong current one by the backend.
        current.setText("Wrong123!")
        new.setText("12345")
        change.performClick()
        assertEquals(home.getString(R.string.create_account_password_error), new.error.toString())
        new.setText("Changed456!")
        change.performClick()
        assertEquals("The current password is wrong", banner(home))
        current.setText("Change123!")
        change.performClick()
        assertEquals(home.getString(R.string.change_password_success), banner(home, previous = "The current password is wrong"))
        backendUser("acct.paula@example.com", "Changed456!")
    }
}
