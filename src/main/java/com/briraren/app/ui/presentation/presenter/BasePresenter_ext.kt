/*
 * Helpers shared by every presenter for dialing a phone number, showing typed banners and checking
 * whether the presenter's fragment is on screen. Each banner helper funnels into the private
 * showBanner, which sets the success, error or informative type. showBanner draws only when the
 * host activity is a ContainerActivity, and it can defer display by one second. callNumber falls
 * back to an error banner when no app can open the dialer.
 */
package com.briraren.app.ui.presentation.presenter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.view.PhoenixBannerType
import com.virtuo.customer.R

fun BasePresenter<*, *>.callNumber(phoneNumber: String, onClose: () -> Unit = {}) {
    @Suppress("RegExpSimplifiable")
    val displayPhoneNumber: String = phoneNumber.replace("[^0-9|+]".toRegex(), "")
    // ACTION_DIAL opens the dialer prefilled with the number and leaves placing the call to the
    // user.
    val intent = Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:$displayPhoneNumber"))
    try {
        activity.startActivity(intent)
        // On success onClose runs at once; on failure it runs only when the error banner's extra
        // action is clicked.
        onClose()
    } catch (e: ActivityNotFoundException) {
        CrashlyticsUtil.log("Unable to call this contact")
        showErrorBanner(
            context.getString(R.string.cant_start_phone_call, displayPhoneNumber),
            extraClickListener = View.OnClickListener {
                onClose()
            }
        )
    }
}

/**
 * Checks if the fragment related to current presenter is currently displayed
 * directly or within an intermediate fragment.
 */
fun BasePresenter<*, *>.isVirtuoFragmentShown(): Boolean {
    // Returns false when the presenter has no current fragment.
    val itemFragment = currentFragment ?: return false
    val mainActivity = activity as? AppCompatActivity
    // Only the top fragment of the activity is checked, and then the top child of that fragment.
    // Deeper nesting returns false, and so does a host that is not an AppCompatActivity.
    val mainFragment = mainActivity?.supportFragmentManager?.fragments?.lastOrNull()
    if (mainFragment == itemFragment) return true
    val intermediateFragment = mainFragment?.childFragmentManager?.fragments?.lastOrNull()
    return intermediateFragment == itemFragment
}

fun BasePresenter<*, *>.showSuccessBanner(message: String) =
    showBanner(message, type = PhoenixBannerType.SUCCESS)

fun BasePresenter<*, *>.showSuccessBannerFromResource(@StringRes messageRes: Int, duration: Long? = 5000L, delayed: Boolean = false) {
    showBanner(activity.getString(messageRes), duration, delayed = delayed, type = PhoenixBannerType.SUCCESS)
}

fun BasePresenter<*, *>.showErrorBanner(message: String, duration: Long? = 5000L, delayed: Boolean = false, extraClickListener: View.OnClickListener? = null) {
    showBanner(message, duration, extraClickListener, delayed, PhoenixBannerType.ERROR)
}

fun BasePresenter<*, *>.showErrorBannerFromResource(@StringRes messageRes: Int, duration: Long? = 5000L, delayed: Boolean = false, extraClickListener: View.OnClickListener? = null) {
    showBanner(activity.getString(messageRes), duration, extraClickListener, delayed, PhoenixBannerType.ERROR)
}

/**
 * Informative banners always use the default duration and are never delayed.
 */
fun BasePresenter<*, *>.showInfoBanner(message: String, extraClickListener: View.OnClickListener? = null) {
    showBanner(message, extraClickListener = extraClickListener, type = PhoenixBannerType.INFORMATIVE)
}

private fun BasePresenter<*, *>.showBanner(message: String, duration: Long? = 5000L, extraClickListener: View.OnClickListener? = null, delayed: Boolean = false, type: PhoenixBannerType) {
    // Outside a ContainerActivity nothing is shown, delayed or not.
    val containerActivity = (activity as? ContainerActivity) ?: return
    if (delayed)
        // Reposts itself once on the main looper after 1000 ms with delayed set to false, so the
        // banner is deferred exactly once. The ContainerActivity check runs again when it fires.
        Handler(Looper.getMainLooper()).postDelayed({
            showBanner(message, duration, extraClickListener, false, type)
        }, 1000)
    else containerActivity.displayBanner(true, message, extraClickListener, duration, type)
}
