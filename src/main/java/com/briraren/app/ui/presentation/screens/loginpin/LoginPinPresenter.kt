/*
 * Drives the PIN verification screen's response to the result of a login attempt. On success it
 * records the login, then either posts a booking relaunch event on the bus or routes the user
 * onward. On failure it re-enables the inputs, and either shows a business error under the PIN
 * fields or passes the error to the shared handler. navigateAfterLogin is also called by the view
 * proxy's close action, and its choice depends on the loginSucceeded flag set in onLoginSuccess.
 * So a close before any successful login discards a pending business invitation code.
 */
package com.briraren.app.ui.presentation.screens.loginpin

import kotlinx.coroutines.CoroutineScope
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.RelaunchPendingBookingCreationAfterLoginEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.addvoucher.AddVoucherFragment
import com.briraren.app.ui.presentation.screens.businessinvitation.success.BusinessInvitationSuccessFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment
import com.briraren.app.ui.util.VirtuoTypefaceUtils
import com.virtuo.customer.R
import org.koin.core.component.inject
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "Verify account new device")
class LoginPinPresenter(
    provider: LoginPinDataProvider,
    view: LoginPinViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : BasePresenter<LoginPinDef.IDataProvider, LoginPinDef.IView>(provider, view), LoginPinDef.IPresenter {

    /**
     * Public so the view proxy can launch resendSms and validPin in this lifecycle-bound scope,
     * which coroutineScope also exposes.
     */
    val scope: LifecycleCoroutineScope = lifecycleCoroutineScope

    override val coroutineScope: CoroutineScope
        get() = scope

    private val rxBus: RxBus by inject()
    /**
     * Resolved lazily from the Koin scope with id environmentScope, which is created on first
     * access if absent, unlike rxBus, which comes from plain injection.
     */
    private val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Set only in onLoginSuccess; navigateAfterLogin reads it to decide whether a business
     * invitation code is kept.
     */
    var loginSucceeded : Boolean = false

    override fun isSyveFenVerifyPictures(): Boolean  = true

    fun onLoginSuccess(user: User, relaunchBooking: Boolean) {
        loginSucceeded = true
        analyticsManager.trackLogin(user, "email")
        (activity as? ContainerActivity)?.updateToolbar()
        setNavigationVisible(false)
        (view as LoginPinViewProxy).setInputsEnabled(false)
        if (relaunchBooking) {
            setToolbarTitle(MakeBookingContainerFragment::class.java.name)
            rxBus.bus.onNext(
                RelaunchPendingBookingCreationAfterLoginEvent()
            )

        } else {
            val provider = dataProvider as LoginPinDataProvider
            // openAddCredit reports whether a deeplink was opened; when it returns true,
            // navigateAfterLogin gets false and ends in the back-press branch instead of selecting
            // the profile tab.
            val hasDeeplinkToOpen =  provider.partnershipCodeManager.openAddCredit(
                (provider.presenter as BasePresenter<*, *>).activity
            )

            navigateAfterLogin(!hasDeeplinkToOpen)

        }
    }

    fun onError(error: Throwable) {
        setNavigationVisible(false)
        val pinView = view as LoginPinViewProxy
        pinView.setInputsEnabled(false)
        when (error) {
            is APIException -> {
                // Business API errors stay on this screen and never reach handleError; a blank
                // message clears the error state instead of showing an empty label.
                if (error.isBusinessError) {
                    val errMsg = error.message
                    pinView.pinError = !errMsg.isNullOrBlank()
                    if (pinView.pinError) pinView.binding.apply {
                        // The digits take the error label's current text color so they match the
                        // message.
                        VirtuoTypefaceUtils.setEmphasizedText(errMsg, this.error)
                        pinView.pinFields.forEach {
                            it.setTextColor(this.error.currentTextColor)
                        }
                    } else {
                        // With no message to show, the digits return to the neutral color and the
                        // label is hidden below.
                        val lightBlack = ContextCompat.getColor(pinView.binding.root.context, R.color.catalinaBlackTwo)
                        pinView.pinFields.forEach {
                            it.setTextColor(lightBlack)
                        }
                    }
                    pinView.binding.error.visibility = if (pinView.pinError) View.VISIBLE else View.GONE
                    return
                }
                handleError(error)
            }
            else -> handleError(error)
        }
    }

    /**
     * Branches are checked in order, so a pending invitation code wins over a voucher code, and
     * either wins over the profile or back navigation.
     */
    fun navigateAfterLogin(shouldSelectProfile: Boolean) {
        AndroidUtil.hideKeyboard(activity)
        val provider = dataProvider as LoginPinDataProvider
        // On the close path no login has succeeded, so the code is cleared and the invitation
        // success screen cannot open.
        if (!loginSucceeded){
            provider.createAccountManager.businessInvitationCode = null
        }
        when {

            //Business Invitation
            !provider.createAccountManager.businessInvitationCode.isNullOrEmpty() -> {
                showFragment(BusinessInvitationSuccessFragment(), false)
            }

            //Promotional Code
            !provider.voucherManager.voucherCode.isNullOrBlank() -> {
                selectBottomCategory(BottomBarable.Category.BOOKINGS)
                replaceFragment(AddVoucherFragment(), false, false)
            }

            //After Login
            else -> {
                if (shouldSelectProfile) {
                    selectBottomCategory(BottomBarable.Category.PROFILE)
                } else {
                    // Used after a successful login when a deeplink was opened, so the popin is
                    // dismissed instead of switching tabs.
                    activity.onBackPressed()
                }
            }
        }
    }
}
