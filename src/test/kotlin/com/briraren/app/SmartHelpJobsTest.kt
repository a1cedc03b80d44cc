package com.briraren.app

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.briraren.app.AppHost.tab
import com.briraren.app.ui.activity.CarConnectionActivity
import android.view.inputmethod.EditorInfo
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

/** The smart help center, switched on as Remote Config serves its flag. */
@Config(shadows = [ShadowGifInfoHandle::class])
class SmartHelpJobsTest : JobTest() {
    @Test
    fun j31QuestionGetsAnAnswerThatIsRated() {
        val home = openHome()
        logIn(home)
        ask(home, "How can I cancel my booking?")
        val useful = shown<MaterialButton>(home, R.id.usefulButton)
        useful.performClick()
        waitFor { useful.takeIf { highlighted(home, it) } }
        // "Powered by AI" opens the legal notice, which closes back to the answer.
        shown<android.view.View>(home, R.id.poweredBy).performClick()
        waitFor { shown<TextView>(home, R.id.legalContent).text.toString().takeIf { it == home.getString(R.string.smart_help_center_legal_modal_description) } }
        shown<android.view.View>(home, R.id.closeIcon).performClick()
        waitFor { home.supportFragmentManager.fragments.none { it.javaClass.simpleName == "TalviZaCenterLegalInfoModalFragment" }.takeIf { it } }
        waitForScreen(home, "TalviZaCenterAnswerFragment")
    }

    /** An asked question is kept among the previous searches, which show its answer again; a changed vote is taken. */
    @Test
    fun previousSearchesAndChangedVote() {
        val home = openHome()
        ask(home, "How can I cancel my booking?")
        val useful = shown<MaterialButton>(home, R.id.usefulButton)
        useful.performClick()
        waitFor { useful.takeIf { highlighted(home, it) } }
        val useless = shown<MaterialButton>(home, R.id.uselessButton)
        useless.performClick()
        waitFor { useless.takeIf { highlighted(home, it) && !highlighted(home, useful) } }
        // The answer's search field goes back to the search, whose previous searches hold the question.
        waitForScreen(home, "TalviZaCenterAnswerFragment").requireView().findViewById<android.view.View>(R.id.searchEditText)!!.performClick()
        waitForScreen(home, "TalviZaCenterSearchFragment")
        val previous = waitFor { shown<RecyclerView>(home, R.id.previousQueries).let { list ->
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it is TextView && it.text.toString() == "How can I cancel my booking?" } } }
        previous.performClick()
        val answer = waitForScreen(home, "TalviZaCenterAnswerFragment")
        waitFor { texts(answer.requireView()).firstOrNull { it.contains("Open the booking and press Cancel") } }
    }

    private fun highlighted(home: CarConnectionActivity, button: MaterialButton) =
        button.backgroundTintList?.defaultColor == home.getColor(R.color.phoenix_cta_background_border_primary)

    /** Help tab → its search bar → the question asked with the keyboard's search key → its answer shown. */
    private fun ask(home: CarConnectionActivity, question: String) {
        // Remote Config's activated config, as its server serves it with the smart help center switched on.
        FirebaseRemoteConfig.getInstance().d.cachedContainerTask = Tasks.forResult(ConfigContainer.a(JSONObject()
            .put("configs_key", JSONObject().put("smart_help_center", "true")).put("fetch_time_key", 0L)))
        tab(home, 3)
        waitForScreen(home, "HelpFragment")
        shown<android.view.View>(home, R.id.bigSearchButton).performClick()
        waitForScreen(home, "TalviZaCenterSearchFragment")
        val field = shown<EditText>(home, R.id.searchEditText)
        field.setText(question)
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val answer = waitForScreen(home, "TalviZaCenterAnswerFragment")
        waitFor { texts(answer.requireView()).firstOrNull { it.contains("Open the booking and press Cancel") } }
    }
}
