/*
 * Supports screens that run 3D Secure card checks: it listens to an event bus, wraps the 3DS web
 * view in a full-screen dialog and maps payment failures to readable messages. askUserFor3DS
 * stores the callback and dialog, hides the bottom bar and shows a ThreeDSecureFragment.
 * Cancelling the dialog clears that state and shows a banner, while dismissal clears it silently.
 * The bus subscription starts in init and is released in onDestroy.
 */
package com.briraren.app.ui.presentation.presenter

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.PaymentContext
import com.briraren.app.core.net.findApiException
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.screens.threedsecure.ThreeDSecureFragment
import com.briraren.presentation.definition.Base
import com.processout.processout_sdk.ProcessOutExceptions.ProcessOutCardException
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import org.koin.core.component.inject

abstract class Base3DSValidationPresenter<out P, V>(provider: P, view: V) :
    BasePresenter<P, V>(provider, view),
    I3DSValidationPresenter
        where P : Base.IDataProvider, V : Base.IView {
    // Holds the bus subscription made in init so that onDestroy can release it.
    private val disposables = CompositeDisposable()
    // The dialog from the last askUserFor3DS call, or null when no web view was given or once it
    // was cancelled or dismissed.
    private var dialog: Dialog? = null
    // Set in askUserFor3DS and cleared together with dialog on cancel or dismiss.
    private var validationCallback: (() -> Unit)? = null

    // Koin resolves this on first use, which happens in init, so an RxBus must be available before
    // any subclass is constructed.
    private val rxBus: RxBus by inject()

    // From construction onward, every event on the bus, whatever its type, is passed to onEvent.
    init {
        disposables.add(
            rxBus.subject.subscribe { event ->
                onEvent(event)
            },
        )
    }

    // Hook for subclasses; it does nothing by default.
    open fun onEvent(event: Any) {
        // To be overrided
    }

    override fun onDestroy() {
        // Stops bus events from reaching onEvent once the screen is destroyed.
        disposables.clear()
        super.onDestroy()
    }

    // Runs when the 3DS dialog is cancelled by back, an outside touch or the close icon. It drops
    // the stored dialog and callback, hides the bottom bar and shows the cancelled banner.
    open fun onThreeDSCancelled() {
        dialog = null
        validationCallback = null

        setBottomBarVisible(false)
        showErrorBannerFromResource(R.string.payment_3ds_authentication_webview_cancelled)
    }

    // When the web view is null, no dialog is built and null is returned, but the callback is
    // still stored, the bottom bar hidden and the fragment shown.
    override fun askUserFor3DS(
        threeDSecureWebViewContainerView: WebView?,
        userValidationCallback: () -> Unit,
    ): Dialog? {
        validationCallback = userValidationCallback

        val newDialog =
            threeDSecureWebViewContainerView?.let { view ->
                val onCancelDialog = { onThreeDSCancelled() }
                // Cancel goes through the overridable onThreeDSCancelled, while every dismissal
                // only clears the stored state. A cancel is followed by a dismissal, so both run
                // in that case.
                val onDismissDialog = {
                    dialog = null
                    validationCallback = null
                }
                // Throws if the presenter has no activity at this point.
                val activity = this.activity!!
                Dialog(activity, R.style.Theme_Catalina_Dialog).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setContentView(view)
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                    setOnCancelListener { onCancelDialog() }
                    setOnDismissListener { onDismissDialog() }
                    // The close icon, when the web view's layout has one, cancels rather than
                    // dismisses, so the cancelled banner is shown.
                    findViewById<View>(R.id.close_imageview)?.setOnClickListener { cancel() }
                    window?.let { dialogWindow ->
                        val attributes = dialogWindow.attributes
                        // Pins the window to the top edge and makes it fill the screen.
                        attributes.gravity = Gravity.TOP
                        dialogWindow.attributes = attributes
                        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        dialogWindow.attributes.windowAnimations = R.style.SwitchAccountPopinAnimation
                    }
                    setOnShowListener {
                        // Closes the keyboard the host screen may have left open
                        val inputMethodManager =
                            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        activity.currentFocus?.let { focused ->
                            inputMethodManager.hideSoftInputFromWindow(focused.windowToken, 0)
                        }
                    }
                }
            }
        // Replaces any dialog from an earlier call without dismissing it.
        dialog = newDialog

        setBottomBarVisible(false)

        // The dialog itself is not shown here; the caller receives it and decides when to show it.
        showFragment(
            ThreeDSecureFragment(),
            true,
            ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY,
        )

        return dialog
    }

    // Maps a ProcessOut card error code to a localized message, and unknown codes fall back to the
    // invalid-card text. For example, card.expired yields credit_card_error_expired and card.foo
    // yields credit_card_error_invalid_card. Other exceptions use the message of whatever API
    // exception findApiException extracts, otherwise the unexpected-error text.
    fun getErrorMessage(exception: Exception?): String {
        return when (exception) {
            is ProcessOutCardException ->
                when (exception.code) {
                    "card.declined" ->
                        context.getString(R.string.credit_card_error_declined)
                    "card.type-not-supported" ->
                        context.getString(R.string.credit_card_error_type_not_supported)
                    "card.issuer-not-found" ->
                        context.getString(R.string.credit_card_error_issuer_not_found)
                    "card.processing-error" ->
                        context.getString(R.string.credit_card_error_processing_error)
                    "card.failed-3ds" ->
                        context.getString(R.string.three_d_secure_failed)
                    "card.invalid-number" ->
                        context.getString(R.string.credit_card_error_invalid_number)
                    "card.invalid-expiry-month" ->
                        context.getString(R.string.credit_card_error_invalid_expiry_month)
                    "card.invalid-expiry-year" ->
                        context.getString(R.string.credit_card_error_invalid_expiry_year)
                    "card.missing-number" ->
                        context.getString(R.string.credit_card_error_missing_number)
                    "card.missing-cvc" ->
                        context.getString(R.string.credit_card_error_missing_cvc)
                    "card.invalid-zip" ->
                        context.getString(R.string.credit_card_error_invalid_zip)
                    "card.expired" ->
                        context.getString(R.string.credit_card_error_expired)
                    "card.failed-cvc" ->
                        context.getString(R.string.credit_card_error_failed_cvc)
                    else -> context.getString(R.string.credit_card_error_invalid_card)
                }
            else -> {
                // A null exception fails the is check above and lands here.
                if (exception == null) {
                    context.getString(R.string.unexpected_error)
                } else {
                    // Also falls back when the extracted API exception has a null message.
                    findApiException(exception)?.message ?: context.getString(R.string.unexpected_error)
                }
            }
        }
    }

    // Throws if the activity is null or not an AppCompatActivity. The payment context is bound to
    // that activity's lifecycle scope.
    override fun createPaymentContext() =
        (activity as AppCompatActivity).let { activity ->
            PaymentContext(activity, activity.lifecycleScope)
        }
}
