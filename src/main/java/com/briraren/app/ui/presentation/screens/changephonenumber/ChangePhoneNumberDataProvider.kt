/*
 * Submits a phone number change guarded by reCAPTCHA and drives the screen from the outcome. The
 * managers and the REST provider are resolved lazily from Koin scopes. reCAPTCHA is set up once
 * the presenter is attached, and again on request. The static changePhoneNumber runs the update
 * and user refresh on IO. Back on Main it caches the user, re-enables the confirm button, hides
 * the keyboard and goes back. On failure it re-enables the button and passes the error to the
 * presenter.
 */
package com.briraren.app.ui.presentation.screens.changephonenumber

import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.RecaptchaManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

class ChangePhoneNumberDataProvider : BaseDataProvider<ChangePhoneNumberDef.IPresenter>(),
    ChangePhoneNumberDef.IDataProvider {

    // Dependencies are resolved lazily from the environment and user Koin scopes
    val createAccountManager: CreateAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val recaptchaManager: RecaptchaManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RecaptchaManager>()
    }

    override fun attachPresenter(presenter: BasePresenter<*, *>) {
        // The base attach runs first so the presenter is set before reCAPTCHA is set up with this
        // provider.
        super<BaseDataProvider>.attachPresenter(presenter)
        recaptchaManager.initRecaptcha(this)
    }

    override fun startRecaptcha() {
        recaptchaManager.initRecaptcha(this)
    }

    companion object {
        /**
         * Takes the provider as an argument so the token and retry handlers can call it without a
         * provider method. It needs a ChangePhoneNumberPresenter with a ChangePhoneNumberViewProxy
         * view, or the casts throw.
         */
        fun changePhoneNumber(
            changePhoneNumberDataProvider: ChangePhoneNumberDataProvider,
            userUpdateRequest: UserUpdateRequest
        ) {
            (changePhoneNumberDataProvider.presenter as ChangePhoneNumberPresenter).coroutineScope
                .launch(Dispatchers.Main) {
                    try {
                        // The value of this block is the refreshed user, which is then handed to
                        // the let below on Main.
                        withContext(Dispatchers.IO) {
                            val userService =
                                changePhoneNumberDataProvider.restServiceProvider.getService(
                                    UserService::class.java
                                )
                            // If getService returns null, the update is skipped but the user is
                            // still refreshed.
                            userService?.update(userUpdateRequest)
                            changePhoneNumberDataProvider.userManager.refreshUserSuspended(false)
                        }.let { user ->
                            changePhoneNumberDataProvider.userManager.cacheUser(user)
                            val presenter = changePhoneNumberDataProvider.presenter as ChangePhoneNumberPresenter
                            (presenter.view as ChangePhoneNumberViewProxy).binding.run {
                                // Re-enabled on both success and failure, so the button never
                                // stays disabled after an attempt.
                                confirmButton.isEnabled = true
                            }
                            AndroidUtil.hideKeyboard(presenter.activity)
                            presenter.activity?.onBackPressed()
                        }
                    } catch (e: Exception) {
                        val presenter = changePhoneNumberDataProvider.presenter as ChangePhoneNumberPresenter
                        (presenter.view as ChangePhoneNumberViewProxy).binding.run {
                            confirmButton.isEnabled = true
                        }
                        presenter.handleError(e)
                    }
                }
        }
    }
}
