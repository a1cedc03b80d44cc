package com.briraren.app

import android.view.View
import android.widget.TextView
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.ui.activity.CarConnectionActivity
import org.junit.Test

/** h5-chloe returns her car at the station: return instructions, damages, checklist, belongings, parking spot. */
class ReturnJobsTest : JobTest() {
    @Test
    fun theCarIsReturnedAtTheStationAndTheRentalEnds() {
        val home = openReturnScreen()
        // An electric car comes back with at least the booking's minimum battery level (80% for this model).
        waitFor { AppHost.texts(home.window.decorView).firstOrNull { it.contains("80%") } }
        shown<View>(home, R.id.syveFen).performClick()
        waitForScreen(home, "SyveFenConfirmFragment")
        shown<View>(home, R.id.checkout).performClick()
        waitForScreen(home, "DamagesListFragment")
        shown<View>(home, R.id.confirm_button).performClick()
        waitForScreen(home, "SyveFenInfosFragment")
        for (id in listOf(R.id.damagesSwitch, R.id.badgeSwitch, R.id.carSwitch, R.id.chargingItemsSwitch)) home.findViewById<View>(id)?.takeIf { it.isShown }?.performClick()
        waitForScreen(home, "SyveFenBelongingsFragment")
        shown<View>(home, R.id.confirm_button).performClick()
        waitForScreen(home, "SyveFenPlaceFragment")
        shown<TextView>(home, R.id.level_edittext).text = "-1"
        shown<TextView>(home, R.id.place_edittext).text = "42"
        shown<View>(home, R.id.confirm_button).performClick()
        waitForScreen(home, "RatingFragment")
        waitFor { backend("h5-chloe@example.com", "bookings?status=past").takeIf { Regex("\"id\":\"h5-rental\"[^{}]*\"status\":\"ended\"").containsMatchIn(it) } }
    }

    /** Returning earlier: the sheet's button ends the started rental now. */
    @Test
    fun theRentalIsEndedEarlierFromTheReturnScreen() {
        val home = openReturnScreen()
        shown<View>(home, R.id.returningEarlier).performClick()
        waitFor { home.supportFragmentManager.findFragmentByTag("RETURNING_EARLIER_MODAL")?.view?.findViewById<View>(R.id.actionButton)?.takeIf { it.isShown } }.performClick()
        // The car is out of the key's reach here, so the rental ends through the away flow.
        waitForScreen(home, "SyveFenAwayFragment")
    }

    /** h5-chloe opens her started rental's return screen. */
    private fun openReturnScreen(): CarConnectionActivity {
        val home = openHome()
        logIn(home, "h5-chloe@example.com", "Secret789!")
        openCurrentBooking(home)
        shown<View>(home, R.id.priveVo).performClick()
        waitForScreen(home, "PriveVoFragment")
        return home
    }
}
