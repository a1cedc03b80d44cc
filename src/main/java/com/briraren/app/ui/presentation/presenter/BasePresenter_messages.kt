package com.briraren.app.ui.presentation.presenter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.view.PhoenixBannerType
import com.virtuo.customer.R

// Messages, error dialogs and outside links shown by a presenter in its activity.

fun BasePresenter<*, *>.showMessage(message: String, durationSeconds: Int = 5) {
    (activity as? ContainerActivity)?.displayBanner(true, message, null, durationSeconds * 1000L, PhoenixBannerType.INFORMATIVE)
}

/** Shows the message; with [finishScreen] the current screen is closed as well. */
fun BasePresenter<*, *>.showMessage(@StringRes messageId: Int, finishScreen: Boolean = false, durationSeconds: Int = 5) {
    val activity = activity ?: return
    showMessage(activity.getString(messageId), durationSeconds)
    if (finishScreen) activity.onBackPressed()
}

/** A banner with [message], as an error when [isError]; [onAction] runs when it is tapped. */
fun BasePresenter<*, *>.showMessage(isError: Boolean, message: String, onAction: (() -> Unit)? = null) {
    (activity as? ContainerActivity)?.showBanner(
        true,
        message,
        if (isError) PhoenixBannerType.ERROR else PhoenixBannerType.INFORMATIVE,
        onAction?.let { action -> View.OnClickListener { action() } }
    )
}

fun BasePresenter<*, *>.showMessageRes(isError: Boolean, @StringRes messageId: Int) {
    val activity = activity ?: return
    showMessage(isError, activity.getString(messageId))
}

/** Shows (or, with [show] false, hides) the error banner with [message]; [listener] gets its taps. */
fun BasePresenter<*, *>.showBanner(show: Boolean, message: String?, listener: View.OnClickListener?) {
    (activity as? ContainerActivity)?.displayBanner(show, message, listener, 5000L, PhoenixBannerType.ERROR)
}

fun BasePresenter<*, *>.showMessageToast(message: String, long: Boolean = false) {
    val context = context ?: return
    Toast.makeText(context, message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

fun BasePresenter<*, *>.showErrorMessage(message: String) = showErrorBanner(message)

fun BasePresenter<*, *>.showErrorMessage(@StringRes messageId: Int) = showErrorBannerFromResource(messageId)

fun BasePresenter<*, *>.displayError(message: String) = showErrorBanner(message)

fun BasePresenter<*, *>.showError(@StringRes messageId: Int) = showErrorBannerFromResource(messageId)

/** A modal error ([message], or a generic text when there is none); [onAction] runs when the user closes it. */
fun BasePresenter<*, *>.showError(message: String?, canDismissModal: Boolean = true, onAction: (() -> Unit)? = null) {
    val activity = activity ?: return
    showDialog(message?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.unexpected_error), canDismissModal, onAction)
}

/**
 * Shows [e] in the error banner: an API error (found in the cause chain) with the server's text, any
 * other error with a generic text (and is logged).
 */
fun BasePresenter<*, *>.showError(e: Throwable?) {
    val activity = activity as? ContainerActivity ?: return
    val apiException = findApiException(e)
    if (apiException != null) {
        activity.showError(apiException)
    } else {
        e?.let { CrashlyticsUtil.logException(it) }
        showErrorBanner(activity.getString(R.string.unexpected_error))
    }
}

fun BasePresenter<*, *>.showErrorDialog(@StringRes messageId: Int) {
    val activity = activity ?: return
    showDialog(activity.getString(messageId), true, null)
}

fun BasePresenter<*, *>.showErrorDialog(message: String, onClose: (() -> Unit)? = null) = showDialog(message, true, onClose)

/** A modal error; a missing [message] shows a generic text. */
fun BasePresenter<*, *>.showErrorDialog(cancelable: Boolean, message: String?, onClose: (() -> Unit)?) =
    showError(message, cancelable, onClose)

fun BasePresenter<*, *>.showAlert(@StringRes messageId: Int) = showErrorDialog(messageId)

fun BasePresenter<*, *>.showWarning(warning: String, cancelable: Boolean, onClose: () -> Unit) =
    showDialog(warning, cancelable, onClose)

private fun BasePresenter<*, *>.showDialog(message: String, cancelable: Boolean, onClose: (() -> Unit)?) {
    val activity = activity ?: return
    AlertDialog.Builder(activity)
        .setMessage(message)
        .setCancelable(cancelable)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { onClose?.invoke() }
        .show()
}

fun BasePresenter<*, *>.callPhoneNumber(phoneNumber: String, onClose: () -> Unit = {}) = callNumber(phoneNumber, onClose)

/** Opens the link in the app that handles it; without one, an error banner is shown. */
fun BasePresenter<*, *>.openUrl(url: String) {
    val activity = activity ?: return
    try {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (e: ActivityNotFoundException) {
        showErrorBanner(activity.getString(R.string.unexpected_error))
    }
}

fun BasePresenter<*, *>.isCurrent(): Boolean = isVirtuoFragmentShown()

fun isFragmentShown(presenter: BasePresenter<*, *>): Boolean = presenter.isVirtuoFragmentShown()
