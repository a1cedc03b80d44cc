/*
 * Changes the user's password through the auth REST service and, once the server accepts it,
 * refreshes the cached user, stores the new password for fingerprint login and sends the UI to the
 * profile tab. Services and managers are resolved lazily from Koin scopes that are created on
 * first use. Recaptcha is set up when a presenter is attached and closed on detach, so its
 * lifetime follows the presenter link. Any failure of the request is passed to the presenter's
 * error handling after the input fields are re-enabled.
 */
package com.briraren.app.ui.presentation.screens.createaccountpassword

import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.RecaptchaManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.ChangePasswordRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.AuthService
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.dialog.FingerPrintDialogFragment
import com.briraren.app.ui.presentation.BottomBarable
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showSuccessBanner
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class CreateAccountPasswordDataProvider : BaseDataProvider<CreateAccountPasswordDef.IPresenter>(),
    CreateAccountPasswordDef.IDataProvider {

    /**
     * Resolved on first access from the "environmentScope" scope, the same scope the recaptcha and
     * partnership code managers use.
     */
    private val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    /**
     * Comes from a separate "userScope" scope, not the environment scope.
     */
    private val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    private val vPreference: VPreference by inject()

    private val recaptchaManager: RecaptchaManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RecaptchaManager>()
    }

    private val partnershipCodeManager: PartnershipCodeManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PartnershipCodeManager>()
    }

    override fun onDetach() {
        recaptchaManager.closeRecaptcha(this)
    }

    override fun attachPresenter(presenter: BasePresenter<*, *>) {
        // The base attach runs first so the presenter is linked before recaptcha is initialised
        // with this provider.
        super<BaseDataProvider>.attachPresenter(presenter)
        recaptchaManager.initRecaptcha(this)
    }

    fun changePassword(
        request: ChangePasswordRequest,
        token: String
    ) {
        // Runs in the presenter's coroutine scope, so the work is cancelled together with that
        // scope.
        presenter.coroutineScope.launch {
            try {
                // service Auth
                val authService = restServiceProvider.getService(AuthService::class.java)
                // If no service is returned, the `!!` throws, and the catch below reports it like
                // any other request failure.
                val loginResponse = authService!!.changePassword(request)

                // Runs on the IO dispatcher. refreshUser catches its own errors, so a failed
                // refresh does not undo or report a password change that already succeeded.
                withContext(Dispatchers.IO) {
                    refreshUser()
                }
                // Reached only after the server call returned without throwing.
                FingerPrintDialogFragment.storePassword(request.password, vPreference)

                (presenter as CreateAccountPasswordPresenter).updateBottomBar(false)

                ((presenter as CreateAccountPasswordPresenter).activity as ContainerActivity).resetNavigation()
                (presenter as CreateAccountPasswordPresenter).selectBottomCategory(BottomBarable.Category.PROFILE)
                // The success banner appears only when the response carries a notification.
                loginResponse.notification?.let { (presenter as CreateAccountPasswordPresenter).showSuccessBanner(it) }
            } catch (error: Exception) {
                (presenter as CreateAccountPasswordPresenter).updateBottomBar(false)
                (presenter as CreateAccountPasswordPresenter).handleError(error)
            }
        }
    }

    /**
     * Fetches the user again and caches the result. Failures are only logged, never rethrown.
     */
    private suspend fun refreshUser() {
        try {
            val user = userManager.refreshUserSuspended(false)
            userManager.cacheUser(user)
        } catch (error: Exception) {
            CrashlyticsUtil.logException(Exception("Unable to refresh user after changing the password", error))
        }
    }
}
