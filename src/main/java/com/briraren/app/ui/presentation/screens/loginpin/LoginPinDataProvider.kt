/*
 * Drives the PIN step of sign-in for one challenge token. validPin sends the PIN, the token and
 * any pending account-creation data to the auth service, caches the returned user, tries to
 * refresh it, runs the post-login step and reports success or error to the presenter. resendSms
 * asks the service to resend the challenge, then turns off the screen's navigation and inputs.
 * Both suspend methods cast the attached presenter to LoginPinPresenter and its view to
 * LoginPinViewProxy.
 */
package com.briraren.app.ui.presentation.screens.loginpin

import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.PartnershipCodeManager
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.AuthChallenge
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.AuthService
import com.briraren.presentation.provider.BaseDataProvider
import org.koin.core.qualifier.named

/**
 * token identifies the pending auth challenge and is passed to both the resend and the verify
 * calls.
 */
class LoginPinDataProvider(private val token: String): BaseDataProvider<LoginPinDef.IPresenter>(), LoginPinDef.IDataProvider {
    
    /**
     * Each lazy delegate resolves its dependency once, on first access, creating the named Koin
     * scope if it does not exist yet; five of the six use the environment scope.
     */
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    
    private val pendingBookingManager: PendingBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PendingBookingManager>()
    }
    
    val partnershipCodeManager: PartnershipCodeManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PartnershipCodeManager>()
    }
    
    val createAccountManager: CreateAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }
    
    suspend fun resendSms() {
        try {
            val authService = restServiceProvider.getService(AuthService::class.java)
            authService.resendChallenge(token)
        } catch (e: Exception) {
            (presenter as LoginPinPresenter).onError(e)
            // Returning here means a failed resend leaves navigation and inputs untouched; only a
            // successful resend reaches the block below.
            return
        }
        
        try {
            val loginPinPresenter = presenter as LoginPinPresenter
            loginPinPresenter.setNavigationVisible(false)
            (loginPinPresenter.view as LoginPinViewProxy).setInputsEnabled(false)
        } catch (e: Exception) {
            (presenter as LoginPinPresenter).onError(e)
        }
    }
    
    /**
     * Exceptions from the challenge call, from caching or from the post-login step all go to
     * onError; only a failed refresh is absorbed.
     */
    suspend fun validPin(pin: String) {
        try {
            val authService = restServiceProvider.getService(AuthService::class.java)
            // The PIN is sent as an Int, so "0123" goes out as 123 and a string that does not
            // parse, such as "12a4", goes out as 0.
            val response = authService.challenge(
                AuthChallenge(
                    this.token,
                    pin.toIntOrNull() ?: 0,
                    createAccountManager.tempCreateAccount
                )
            )
            userManager.cacheUser(response)
            // A failed refresh falls back to the challenge response
            val userResult = try {
                // This catch takes any Throwable, which is wider than the outer Exception handler.
                userManager.refreshUserSuspended(false)
            } catch (t: Throwable) {
                response
            }
            val loginResult = userManager.doAfterLogin(userResult)
            // A login result without a user is reported as an error. The second argument tells the
            // presenter whether a booking request is waiting.
            loginResult.user?.let {
                (presenter as LoginPinPresenter).onLoginSuccess(it, pendingBookingManager.bookingRequest != null)
            } ?: run {
                (presenter as LoginPinPresenter).onError(Exception("User is null"))
            }
        } catch (e: Exception) {
            (presenter as LoginPinPresenter).onError(e)
        }
    }
    
}
