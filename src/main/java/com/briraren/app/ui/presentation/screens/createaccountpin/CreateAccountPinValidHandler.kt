/*
 * Handles a successful PIN check on the main thread, once for each user emission from validPin. It
 * locks the screen, hides the keyboard, navigates away and logs confirmation analytics. It may
 * then open the voucher screen or the document upload flow. The voucher code decides whether
 * phoneConfirmed is set, whether the voucher event is sent and whether the bookings redirect
 * happens, and it takes precedence over account completion.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.server.User
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.goToStartOfDocumentUploadFlow
import com.briraren.app.core.util.NavigationUtil
import com.appsflyer.AppsFlyerLib
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherFragment
import com.leanplum.Leanplum
import io.intercom.android.sdk.Intercom
import org.joda.time.DateTime

class CreateAccountPinValidHandler(
        private val provider: CreateAccountPinDataProvider)
    :
        Function1<UserResult, Unit>
{
    override fun invoke(result: UserResult) {
        if (provider.hasVoucher()) {
            provider.voucherManagerLazy.value.phoneConfirmed = true
        }

        val presenter = (provider.presenter as CreateAccountPinPresenter)

        val user = result.user


        presenter.setNavigationVisible(false)
        (presenter.view as CreateAccountPinViewProxy).setInputsEnabled(false)

        // hide the keyboard
        AndroidUtil.hideKeyboard(presenter.activity)

        // redirect the user
        if (presenter.isModal) {
            // A modal screen is closed with a back press; otherwise the profile tab is selected.
            // If there is a voucher, the tab is later switched to bookings.
            presenter.activity.onBackPressed()
        } else {
            presenter.selectBottomCategory(BottomBarable.Category.PROFILE)
        }
        val analyticsManager = presenter.analyticsManager
        // Nothing is logged when analytics is disabled. The Intercom, Crashlytics and Leanplum
        // events also need a user, while the Firebase and AppsFlyer events do not.
        if (analyticsManager.isAnalyticsEnabled) {
            if (user != null) {
                Intercom.client().logEvent("Confirm phone number")
                CrashlyticsUtil.log("Confirm phone number number[" + user.mobile + "]")

                // user.country serves as the default region for numbers without a leading +. An
                // unparseable number makes parse throw NumberParseException out of this handler.
                val phoneNumber = PhoneNumberUtil.getInstance().parse(user.mobile, user.country)
                val phoneInstance = PhoneNumberUtil.getInstance()
                // region of the number, null when it can't be resolved
                val countryIso: String? = phoneInstance.getRegionCodeForNumber(phoneNumber)
                val nowDate = DateTime()
                // The ZZ pattern writes the offset with a colon, such as +02:00. The country value
                // in the map may be null.
                val leanplumParams = mapOf(
                        "date" to nowDate.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
                        "country" to countryIso)
                Leanplum.track("confirm_phone_number", leanplumParams)
            }
            analyticsManager.firebaseAmplitudeWrapper.logEvent(null, "Confirm_phone_number")
            AppsFlyerLib.getInstance().logEvent(analyticsManager.context, "confirm_phone_number", null)
        }

        // check if a voucher code is already set
        val dataProvider = presenter.dataProvider as CreateAccountPinDataProvider
        if (dataProvider.hasVoucher()) {
            val event = AnalyticsEvent("Voucher phone number confirmation", "voucher_phone_number_confirmation")
            analyticsManager.trackEvent(event)
            // open the bookings screen
            presenter.selectBottomCategory(BottomBarable.Category.BOOKINGS)
            // redirect to the add voucher screen
            presenter.addFragment(AddVoucherFragment(), true)
        } else if (presenter.isAccountCompletion) {
            // get the user
            val currentUser: User? = dataProvider.userManager().user

            if (currentUser != null) {
                // The upload flow starts only for an unvalidated user who has pending, non-empty
                // required documents and no rejected validation. requiredDocuments!! is reached
                // only when the first two checks pass, and it throws if the list is null.
                if (!currentUser.isValidated && !currentUser.hasNoPendingDocuments && currentUser.requiredDocuments!!.isNotEmpty() && !currentUser.hasRejectedValidation) {
                    // as? gives null when the activity is not a ContainerActivity.
                    NavigationUtil.goToStartOfDocumentUploadFlow(presenter.activity as? ContainerActivity)
                }
            }
        }
    }
}
