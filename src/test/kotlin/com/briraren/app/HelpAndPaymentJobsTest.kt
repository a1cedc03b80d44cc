package com.briraren.app

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.briraren.app.AppHost.logIn
import com.briraren.app.AppHost.openHome
import com.briraren.app.AppHost.shown
import com.briraren.app.AppHost.tab
import com.briraren.app.AppHost.texts
import com.briraren.app.AppHost.waitFor
import com.briraren.app.AppHost.waitForScreen
import com.briraren.app.core.model.server.Init
import com.briraren.app.ui.activity.CarConnectionActivity
import com.briraren.app.ui.presentation.screens.contact.ContactFragment
import com.google.android.material.button.MaterialButton
import org.junit.Test

/** Payment cards, invoices, claims, help articles, credits and rental terms. */
class HelpAndPaymentJobsTest : JobTest() {
    /** A fresh backend for each test: they pay the same unpaid invoice, and one deletes the card another pays with. */
    @org.junit.Before fun freshBackend() {
        AppHost.stopBackend()
        AppHost.startBackend()
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /** A view's text: a TextView's, or the label of the app's compose-drawn views (their `text` property). */
    private fun label(v: View): String? = if (v is TextView) v.text.toString()
        else runCatching { v.javaClass.getMethod("getText").invoke(v) as? CharSequence }.getOrNull()?.toString()

    /** Clicks the shown view labelled [text] through its nearest clickable ancestor, scrolling the lists until it shows. */
    private fun clickText(home: CarConnectionActivity, text: String) {
        val v = waitFor {
            val all = views(home.window.decorView)
            all.firstOrNull { it.isShown && label(it) == text }
                ?: null.also { all.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().filter { it.isShown }.forEach { it.scrollBy(0, 400) } }
        }
        clickUp(v)
    }

    /** Past bookings → the unpaid invoice's pay button (the filter is chosen again until the list shows it: it may still be loading). */
    private fun pastUnpaidInvoice(home: CarConnectionActivity): View = waitFor {
        home.findViewById<View>(R.id.pastChoice)?.takeIf { it.isShown }?.performClick()
        home.findViewById<View>(R.id.payInvoice)?.takeIf { it.isShown }
    }

    private fun clickUp(v: View) {
        var c: View? = v
        while (c != null && !c.isClickable) c = c.parent as? View
        (c ?: v).performClick()
    }

    /** Types into the field [id] (an EditText or the app's field view that wraps one). */
    private fun type(home: CarConnectionActivity, id: Int, text: String) {
        val v = shown<View>(home, id)
        (v as? EditText ?: views(v).filterIsInstance<EditText>().first()).setText(text)
    }

    private fun fillCard(home: CarConnectionActivity, number: String, expiry: String, cvc: String = "123", holder: String = "Bob Smith") {
        type(home, R.id.creditCardNumber, number)
        type(home, R.id.creditCardExpiry, expiry)
        type(home, R.id.creditCardCvc, cvc)
        type(home, R.id.creditCardHolder, holder)
    }

    /** Profile → my cards; then, given [card], the card form: the saved card with that label's, or a new card's for "new". */
    private fun myCards(home: CarConnectionActivity, card: String? = null) {
        waitForScreen(home, "ProfileFragment")
        clickText(home, "Profile my cards")
        waitForScreen(home, "CardsFragment")
        if (card == null) return
        if (card == "new") clickUp(shown(home, R.id.add_card_textview)) else clickText(home, card)
        waitForScreen(home, "AddCreditCardFragment")
    }

    /** Logs Bob in and opens the credit screen from his profile. */
    private fun openCredit(): CarConnectionActivity {
        val home = openHome()
        logIn(home)
        tab(home, 2)
        waitForScreen(home, "ProfileFragment")
        clickText(home, "Profile credit")
        waitForScreen(home, "CreditFragment")
        return home
    }

    private fun screenTexts(home: CarConnectionActivity): List<String> = views(home.window.decorView).filter { it.isShown }.mapNotNull { label(it) }.filter { it.isNotBlank() }

    @Test
    fun j30HelpArticleIsReadAndRatedUseful() {
        val home = openHome()
        logIn(home)
        tab(home, 3)
        waitForScreen(home, "HelpFragment")
        clickText(home, "During the rental")
        waitForScreen(home, "HelpThemeFragment")
        clickText(home, "Do I need to refuel the car?")
        val question = waitForScreen(home, "HelpQuestionFragment")
        waitFor { texts(question.requireView()).firstOrNull { it.startsWith("Return the car with the fuel level you found") } }
        val useful = shown<MaterialButton>(home, R.id.usefulButton)
        useful.performClick()
        waitFor { useful.strokeWidth.takeIf { it > 0 } }
    }

    @Test
    fun j29LostItemClaimIsSent() {
        val home = openHome()
        logIn(home)
        tab(home, 3)
        waitForScreen(home, "HelpFragment")
        clickText(home, "I forgot something in the car")
        waitForScreen(home, "CreateClaimFragment")
        type(home, R.id.claimText, "A black umbrella on the back seat")
        shown<View>(home, R.id.createClaim).performClick()
        waitForScreen(home, "HelpFragment")
        waitFor { screenTexts(home).firstOrNull { it == "Claim sent message" } }
    }

    @Test
    fun j14CardIsAddedThroughTokenisation() {
        val home = openHome()
        logIn(home)
        tab(home, 2)
        myCards(home, "new")
        fillCard(home, "4242 4242 4242 4242", "12/30")
        type(home, R.id.creditCardDescription, "Travel")
        shown<View>(home, R.id.confirm_button).performClick()
        // Saved, the card screen closes back to the card list, which now holds the new card.
        waitForScreen(home, "CardsFragment")
        waitFor { screenTexts(home).firstOrNull { it.contains("4242") } }
    }

    @Test
    fun j38CountryRentalTermsAreRead() {
        val home = openHome()
        logIn(home)
        tab(home, 2)
        waitForScreen(home, "ProfileFragment")
        clickText(home, "Rental terms")
        waitForScreen(home, "RentalTermsFragment")
        clickText(home, "France")
        waitForScreen(home, "PdfViewFragment")
    }

    @Test
    fun j28UnpaidInvoiceIsPaidWithANewCard() {
        val home = openHome()
        logIn(home)
        tab(home, 1)
        waitForScreen(home, "BookingsFragment")
        clickUp(pastUnpaidInvoice(home))
        waitForScreen(home, "SelectPaymentFragment")
        fillCard(home, "4242 4242 4242 4242", "12/30")
        shown<View>(home, R.id.pay_invoice).performClick()
        waitForScreen(home, "BookingsFragment")
        waitFor { screenTexts(home).firstOrNull { it == "Unpaid invoice confirmation" } }
    }

    @Test
    fun j35NoCreditYetOffersTheReferral() {
        val home = openCredit()
        // Bob has no credit: a zero balance, in his country's currency, and the referral offer.
        waitFor { screenTexts(home).takeIf { "£0" in it && "Credit referral description" in it } }
        shown<View>(home, R.id.referralCTA).performClick()
        waitForScreen(home, "WebviewFragment")
    }

    /** Leaving the credit screen takes its inbox handler off Leanplum's inbox. */
    @Test
    fun j35LeftCreditScreenNoLongerListensToTheInbox() {
        val home = openCredit()
        home.onBackPressed()
        waitForScreen(home, "ProfileFragment")
        val handlers = com.leanplum.LeanplumInbox::class.java.getDeclaredField("changedCallbacks").apply { isAccessible = true }
        val credit = { h: Any? -> h!!.javaClass.getDeclaredField("doOnChanged").apply { isAccessible = true }.get(h).javaClass.name.contains("CreditDataProvider") }
        waitFor(5) { true.takeIf { (handlers.get(com.leanplum.Leanplum.getInbox()) as List<*>).none(credit) } }
    }

    @Test
    fun j14SavedCardIsDeletedOnceThePasswordIsConfirmed() {
        val home = openHome()
        logIn(home)
        tab(home, 2)
        myCards(home, "•••• **** 0002")
        shown<View>(home, R.id.delete_button).performClick()
        // Removing a card asks for the password again (the backend's 499).
        val password = waitForScreen(home, "Password499Fragment")
        type(home, R.id.password_edittext, "Secret456!")
        password.requireView().findViewById<View>(R.id.confirm_button)!!.performClick()
        // Back on the card, whose buttons stay disabled: asked again, the card goes with the password now sent.
        waitForScreen(home, "AddCreditCardFragment")
        home.onBackPressed()
        waitForScreen(home, "CardsFragment")
        clickText(home, "•••• **** 0002")
        waitForScreen(home, "AddCreditCardFragment")
        shown<View>(home, R.id.delete_button).performClick()
        waitForScreen(home, "CardsFragment")
        waitFor { screenTexts(home).takeIf { texts -> texts.none { it.contains("0002") } } }
    }

    /** The card form's own checks: a number failing the Luhn sum, a month past 12, a short CVC and no holder are each flagged, and nothing is sent. */
    @Test
    fun cardFormFlagsEachInvalidField() {
        val home = openHome()
        logIn(home)
        tab(home, 2)
        myCards(home, "new")
        fillCard(home, "4242 4242 4242 4241", "13/30", "12", " ")
        shown<View>(home, R.id.confirm_button).performClick()
        val shownTexts = screenTexts(home)
        listOf("Credit card error", "View credit card date error", "View credit card cvc error", "Credit card holder error").forEach {
            org.junit.Assert.assertTrue("$it in $shownTexts", it in shownTexts)
        }
        // A card that expired last year is refused too, once the other fields are right.
        fillCard(home, "4242 4242 4242 4242", "01/" + (org.joda.time.DateTime().year % 100 - 1))
        shown<View>(home, R.id.confirm_button).performClick()
        org.junit.Assert.assertEquals(listOf("View credit card date error"), screenTexts(home).filter { it.endsWith(" error") })
        waitForScreen(home, "AddCreditCardFragment")
    }

    /** An unpaid invoice paid with the saved card the bank refuses stays unpaid, and the refusal is shown. */
    @Test
    fun invoicePaymentRefusedByTheBankLeavesTheInvoiceUnpaid() {
        val home = openHome()
        logIn(home)
        tab(home, 1)
        waitForScreen(home, "BookingsFragment")
        clickUp(pastUnpaidInvoice(home))
        waitForScreen(home, "SelectPaymentFragment")
        clickText(home, "•••• **** 0002")
        waitFor { screenTexts(home).firstOrNull { it == "Your bank refused the payment" } }
        waitForScreen(home, "SelectPaymentFragment")
        // Still unpaid: paying with a new card goes through.
        fillCard(home, "4242 4242 4242 4242", "12/30")
        shown<View>(home, R.id.pay_invoice).performClick()
        waitFor { screenTexts(home).firstOrNull { it == "Unpaid invoice confirmation" } }
    }

    /** A claim type that needs a description can't be sent without one. */
    @Test
    fun invoiceQuestionClaimNeedsADescription() {
        val home = openHome()
        logIn(home)
        tab(home, 3)
        waitForScreen(home, "HelpFragment")
        clickText(home, "A question about an invoice")
        waitForScreen(home, "CreateClaimFragment")
        val send = shown<View>(home, R.id.createClaim)
        org.junit.Assert.assertFalse(send.isEnabled)
        type(home, R.id.claimText, "The parking fine is not mine")
        org.junit.Assert.assertTrue(send.isEnabled)
        send.performClick()
        waitForScreen(home, "HelpFragment")
    }

    @Test
    fun contactScreenKeepsTheEmergencyCodesItIsGiven() {
        val args = ContactFragment.newInstance(listOf("roadside"), true, Init.QuestionContextType.BOOKING).requireArguments()
        org.junit.Assert.assertEquals(arrayListOf("roadside"), args.getStringArrayList("param_emergencies"))
    }
}
