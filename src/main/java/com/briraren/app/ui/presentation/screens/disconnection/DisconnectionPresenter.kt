/*
 * Presenter for the disconnection screen. On creation it fills the view with the user's picture,
 * name and email, the device string, and a date-and-country line. If the user, country code or
 * device is missing, it logs out and restarts at once instead. The overridden
 * isSyveFenVerifyPictures also logs out and restarts, then returns false.
 */
package com.briraren.app.ui.presentation.screens.disconnection

import com.briraren.presentation.definition.Base

import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.User
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R
import java.util.Locale
import org.joda.time.DateTime
import org.koin.core.qualifier.named

class DisconnectionPresenter(
    dataProvider: DisconnectionDataProvider,
    viewProxy: DisconnectViewProxy,
    emailDevice: String?,
    emailCountryCode: String?,
    instantDate: DateTime,
    user: User?
) : BasePresenter<DisconnectionDef.IDataProvider, Base.IView>(dataProvider, viewProxy), DisconnectionDef.IPresenter {

    // Resolved lazily from the environment Koin scope
    val analyticsManager: Lazy<AnalyticsManager> = lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    init {
        // All three values are required, and any null sends the user straight to the splash screen
        // rather than showing partial details.
        if (user != null && emailCountryCode != null && emailDevice != null) {
            val formattedDate = DateUtil.formatDayMonthNameTime(instantDate, context)
            // A locale with only a region yields that country's display name; for example, code FR
            // gives France under an English default locale.
            val country = Locale("", emailCountryCode).displayName
            val userAvatar = user.thumb
            val userName = user.firstname
            val userEmail = user.email

            with(viewProxy) {
                picassoLoader.value.loadUrlWithPlaceholder(
                    binding.userImageview,
                    userAvatar.takeIf { !it.isNullOrBlank() },
                    R.drawable.contact_circle_grey_light)
                binding.nameTextview.text = userName
                binding.emailTextview.text = userEmail
                binding.deviceTextview.text = emailDevice
                // The result is the formatted date, a spaced dash, then the country name, for
                // example the date followed by " - France".
                binding.dateTextview.text = "$formattedDate - $country"
            }
        } else {
            dataProvider.logoutAndRestart()
        }
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        // leave the session and restart from the splash screen
        (dataProvider as DisconnectionDataProvider).logoutAndRestart()
        return false
    }

}
