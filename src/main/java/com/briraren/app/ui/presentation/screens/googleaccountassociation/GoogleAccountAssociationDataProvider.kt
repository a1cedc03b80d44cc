/*
 * Links a Google sign-in id token to the user's account and routes the outcome to the screen's
 * presenter. associate runs fetchUser on the IO dispatcher, where an auth request is built from
 * the sign-up details and the user is then reloaded. On success it logs the user in, tells the
 * presenter whether a pending booking exists and updates the push token. A new-device error opens
 * a PIN screen, and any other failure is reported. Every presenter call casts to
 * GoogleAccountAssociationPresenter, so any other presenter type throws.
 */
package com.briraren.app.ui.presentation.screens.googleaccountassociation

import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.GoogleSignInManager
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.GoogleAuthRequest
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.AuthService
import com.briraren.app.core.push.BaseVirtuoGcmListenerService
import com.briraren.app.core.push.FCMTokenUpdater
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.screens.loginpin.LoginPinFragment
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

class GoogleAccountAssociationDataProvider : BaseDataProvider<GoogleAccountAssociationDef.IPresenter>(), GoogleAccountAssociationDef.IDataProvider {

    private val vPreference by lazy {
        getKoin().get<VPreference>()
    }

    val createAccountManager by lazy {
        // Koin's getOrCreateScope reuses an existing scope with this id, so all the
        // environment-scoped managers here come from one shared scope.
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }

    val voucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }

    private val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    private val userManager by lazy {
        // UserManager is resolved from the separate user scope, not the environment scope.
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    private val googleSignInManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<GoogleSignInManager>()
    }

    val pendingBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PendingBookingManager>()
    }
    private val fcmTokenUpdater by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FCMTokenUpdater>()
    }

    /**
     * Missing first or last names are sent as empty strings, while the email is passed through
     * unchanged.
     */
    private suspend fun fetchUser(idToken: String): UserResult{
        val email = createAccountManager.email
        val firstName = createAccountManager.firstName?: ""
        val lastName = createAccountManager.lastName?: ""

        val request = GoogleAuthRequest(
            firstName,
            lastName,
            email,
            BaseVirtuoGcmListenerService.getLastToken(vPreference),
            idToken)
        // The response of authWithGoogle is not read, and the user is obtained afterwards by
        // refreshing from the user manager.
        restServiceProvider.getService(AuthService::class.java).authWithGoogle(request,
            AndroidUtil.getSimCountryCode((getPresenter() as GoogleAccountAssociationPresenter).context))

        return userManager.refreshUserSuspended(false)
    }

    suspend fun associate(idToken: String){
        try {
            // Only the network work runs on IO, and the result returns to the caller's context
            // before the presenter is touched.
            val user = withContext(Dispatchers.IO) {
                fetchUser(idToken)
            }
            userManager.doAfterLogin(user)

            //Send client's push token so we can reference his device
            (getPresenter() as GoogleAccountAssociationPresenter).onAssociationSuccess(pendingBookingManager.bookingRequest != null)
            // The FCM token update is only reached after login handling and presenter notification
            // have both succeeded.
            fcmTokenUpdater.updateFcmToken()

        } catch (e: Exception) {
            // findApiException pulls the API error out of e; a new-device code needs a PIN check
            // instead of a failure report.
            val apiException = e.findApiException()
            if (apiException != null && apiException.errorCode == APIException.NEW_DEVICE_CODE) {
                // The verification token comes from the error data, and an empty string is passed
                // when it is absent.
                val token = apiException.errorResponse?.errorData?.get("token") ?: ""
                (getPresenter() as GoogleAccountAssociationPresenter).analyticsManager.trackVerifyAccountNewDevice()
                (getPresenter() as GoogleAccountAssociationPresenter).addFragment(LoginPinFragment.newInstance(token), false)
            } else {
                (getPresenter() as GoogleAccountAssociationPresenter).updateBottomBar(false)
                (getPresenter() as GoogleAccountAssociationPresenter).analyticsManager.trackEvent(AnalyticsEvent("google_account_binding_failure"))
                (getPresenter() as GoogleAccountAssociationPresenter).handleError(e)
            }
        }
    }

    /**
     * revokeAccess is called with true to clear the Google sign-in state held by the shared
     * manager.
     */
    suspend fun cleanAccountManager(){
        googleSignInManager.revokeAccess(true)
    }
}
