/*
 * Supplies the login screen's dependencies and runs the sign-in request. Managers are resolved
 * lazily from Koin: most come from the shared "environmentScope", the user manager from
 * "userScope", and preferences from the root scope. Attaching a presenter starts recaptcha and
 * detaching closes it. launchLogin runs the auth call on the presenter's lifecycle scope, then
 * records the login, stores credentials, reports success and refreshes the FCM token. A token
 * error opens PIN verification; any other failure resets the bottom bar and goes to the
 * presenter's error handling.
 */
package com.briraren.app.ui.presentation.screens.login

import android.text.TextUtils
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.RecaptchaManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.AuthRequest
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.AuthService
import com.briraren.app.core.push.FCMTokenUpdater
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.dialog.FingerPrintDialogFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.SmartLockPresenter
import com.briraren.app.ui.presentation.screens.loginpin.LoginPinFragment
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class LoginDataProvider : BaseDataProvider<LoginDef.IPresenter>(), LoginDef.IDataProvider {
    /**
     * getOrCreateScope either reuses the scope with this id or creates it with the qualifier. Each
     * lookup therefore runs only on first access, not when the provider is constructed.
     */
    val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val pendingBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PendingBookingManager>()
    }
    val userManager by lazy {
        // Comes from the separate user scope, so it follows that scope's lifetime rather than the
        // environment scope's.
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val preferences by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get<VPreference>() }
    private val configurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    private val fcmTokenUpdater by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FCMTokenUpdater>()
    }
    val recaptchaManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RecaptchaManager>()
    }
    val partnershipCodeManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PartnershipCodeManager>()
    }
    val voucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }

    override fun onDetach() {
        // Releases the recaptcha setup started in attachPresenter for this same provider instance.
        recaptchaManager.closeRecaptcha(this)
    }

    override fun attachPresenter(presenter: BasePresenter<*, *>) {
        super<BaseDataProvider>.attachPresenter(presenter)
        // Recaptcha starts only after the base class has stored the presenter.
        recaptchaManager.initRecaptcha(this)
    }

    companion object {
        /**
         * Requires the attached presenter to be a LoginPresenter that is also a
         * SmartLockPresenter. The cast on the next line sits outside the try, so a wrong type
         * there is not caught below.
         */
        fun launchLogin(provider: LoginDataProvider, authRequest: AuthRequest) {
            (provider.getPresenter() as LoginPresenter).lifecycleScope.launch(Dispatchers.Main) {
                try {
                    val authService = provider.restServiceProvider.getService(AuthService::class.java)
                    val context = (provider.getPresenter() as BasePresenter<*, *>).context
                    // The SIM country code is read from the presenter's context and sent with the
                    // request.
                    val simCountryCode = AndroidUtil.getSimCountryCode(context)
                    val userResult: UserResult = authService.auth(authRequest, simCountryCode)
                    val user = userResult.user
                    // Analytics fire only when the result carries a user, but doAfterLogin below
                    // runs either way.
                    user?.run {
                        (provider.getPresenter() as LoginPresenter).analyticsManager
                            .trackLogin(this, "email")
                    }
                    provider.userManager.doAfterLogin(userResult)

                    // save password for fingerprint usage
                    FingerPrintDialogFragment.storePassword(authRequest.password, provider.preferences)
                    (provider.getPresenter() as SmartLockPresenter<*, *>).apply {
                        val login = authRequest.login
                        val password = authRequest.password
                        // Credentials are saved only when the login or password differs from what
                        // the SmartLock presenter already holds. TextUtils.equals counts two nulls
                        // as equal.
                        if (!TextUtils.equals(login, (email)) || !TextUtils.equals(password, (this.password))) {
                            (activity as ContainerActivity).saveCredentials(login, password)
                        }
                    }
                    (provider.getPresenter() as LoginPresenter).onLoginSuccess(provider.pendingBookingManager.bookingRequest != null)
                    // Runs only after every earlier step succeeds, since any throw jumps to the
                    // catch.
                    provider.fcmTokenUpdater.updateFcmToken()
                } catch (throwable: Throwable) {
                    // Failures from any step in the try land here, including doAfterLogin and
                    // saveCredentials, not just the auth call.
                    if (throwable is APIException && throwable.code == APIException.ERROR_CODE_TOKEN) {
                        (provider.getPresenter() as LoginPresenter).let {
                            // The token comes from errorData; a fallback is used when either the
                            // map or its entry is missing.
                            val token = throwable.errorData?.get("token") ?: ""
                            it.analyticsManager.trackVerifyAccountNewDevice()
                            it.addFragment(LoginPinFragment.newInstance(token), false)
                        }
                    } else {
                        (provider.getPresenter() as LoginPresenter).apply {
                            updateBottomBar(false)
                            handleError(throwable)
                        }
                    }
                }
            }

        }
    }
}
