package com.briraren.app

import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.EditorInfo
import com.briraren.app.AppHost.bottomBar
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.texts
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.google.android.gms.tasks.Tasks
import com.google.android.material.button.MaterialButton
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import org.json.JSONObject
import org.junit.Test
import org.robolectric.annotation.Config
import stubs.gif.ShadowGifInfoHandle

/** J31: the smart help center, switched on as Remote Config serves its flag. */
@Config(shadows = [ShadowGifInfoHandle::class])
class SmartHelpJobsTest : JobTest() {
    @Test
    fun j31QuestionGetsAnAnswerThatIsRated() {
        FirebaseRemoteConfig.getInstance().d.cachedContainerTask = Tasks.forResult(ConfigContainer.a(JSONObject()
            .put("configs_key", JSONObject().put("smart_help_center", "true")).put("fetch_time_key", 0L)))
        val home = openHome()
        logIn(home)
        val bar = bottomBar(home)
        bar.selectedItemId = bar.menu.getItem(3).itemId
        waitForScreen(home, "HelpFragment")
        shown<android.view.View>(home, R.id.bigSearchButton).performClick()
        waitForScreen(home, "TalviZaCenterSearchFragment")
        val field = shown<EditText>(home, R.id.searchEditText)
        field.setText("How can I cancel my booking?")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val answer = waitForScreen(home, "TalviZaCenterAnswerFragment")
        waitFor { texts(answer.requireView()).firstOrNull { it.contains("Open the booking and press Cancel") } }
        val useful = shown<MaterialButton>(home, R.id.usefulButton)
        useful.performClick()
        waitFor { useful.backgroundTintList?.takeIf { it.defaultColor == home.getColor(R.color.phoenix_cta_background_border_primary) } }
        // "Powered by AI" opens the legal notice, which closes back to the answer.
        shown<android.view.View>(home, R.id.poweredBy).performClick()
        waitFor { shown<TextView>(home, R.id.legalContent).text.toString().takeIf { it == home.getString(R.string.smart_help_center_legal_modal_description) } }
        shown<android.view.View>(home, R.id.closeIcon).performClick()
        waitFor { home.supportFragmentManager.fragments.none { it.javaClass.simpleName == "TalviZaCenterLegalInfoModalFragment" }.takeIf { it } }
        waitForScreen(home, "TalviZaCenterAnswerFragment")
    }
}
