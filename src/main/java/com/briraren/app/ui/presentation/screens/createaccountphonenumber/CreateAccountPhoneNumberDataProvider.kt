/*
 * Collects the phone-number sign-up data and registers the account off the main thread, then hands
 * the refreshed user to the presenter. createAccount writes the form values into the shared
 * CreateAccountManager and merges them with the country code, email, Google ids and invitation
 * already held there into a UserCreationRequest. It sends the request through AuthService, then
 * refreshes and caches the user. Any exception is routed back to the presenter so the screen can
 * recover.
 */
package com.briraren.app.ui.presentation.screens.createaccountphonenumber

import android.telephony.PhoneNumberUtils
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.GoogleSignInManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.UserCreationRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.AuthService
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named
import java.util.Locale

class CreateAccountPhoneNumberDataProvider :
    BaseDataProvider<CreateAccountPhoneNumberDef.IPresenter>(), CreateAccountPhoneNumberDef.IDataProvider {

    // dependencies resolved lazily from the environment and user Koin scopes
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val createAccountManager: CreateAccountManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<VoucherManager>()
    }
    /**
     * Unlike the other dependencies, this one is resolved from the user scope rather than the
     * environment scope.
     */
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    private val googleSignInManager: GoogleSignInManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<GoogleSignInManager>()
    }

    /**
     * Delegates entirely to revokeAccess(true) on the Google sign-in manager; no other state in
     * this class is reset.
     */
    suspend fun cleanAccountManager() {
        googleSignInManager.revokeAccess(true)
    }

    // user creation and google mobile connection
    suspend fun createAccount(
        firstName: String,
        lastName: String,
        phoneNumber: String,
        consentChecked: Boolean
    ) {
        // The catch covers the IO work as well as the caching and presenter steps after it.
        try {
            // The block's last expression, the result of refreshUserSuspended, becomes user;
            // config loading and network calls run on the IO dispatcher.
            val user = withContext(Dispatchers.IO) {
                // Only the ids of the legal documents are sent, copied into an ArrayList for the
                // builder.
                val userLegalDocuments: List<String> =
                    configurationLoader.getUserLegalDocuments().map { it.id }
                val builder = UserCreationRequest.Builder()

                // Inside run, bare parameter names still mean the function arguments, because
                // locals shadow receiver members, so each this.x = x copies a form value onto the
                // shared manager before the builder reads it back.
                createAccountManager.run {
                    this.firstName = firstName
                    this.lastName = lastName
                    this.phoneNumber = phoneNumber

                    // E.164 format, using the upper-cased country code as region
                    val mobile = PhoneNumberUtils.formatNumberToE164(
                        this.phoneNumber,
                        (countryCode ?: "").uppercase(Locale.US)
                    ) ?: ""
                    // For example, "06 12 34 56 78" with countryCode "fr" uses region "FR" and
                    // gives "+33612345678"; when formatting yields null, an empty mobile is sent.
                    builder.setMobile(mobile)
                    builder.setFirstName(this.firstName ?: "")
                    builder.setLastName(this.lastName ?: "")
                    builder.setEmail(email ?: "")
                    builder.setGoogleIds(googleId, googleToken)
                    // The invitation id is set only when the manager holds one.
                    invitationId?.let {
                        builder.setInvitationId(it)
                    }
                    builder.setDocumentLegalIds(ArrayList(userLegalDocuments))
                    builder.setMarketingConsent(consentChecked)
                }

                val userCreationRequest = builder.build()
                val authService = restServiceProvider.getService(AuthService::class.java)

                // If getService yields null, no registration call is made and the flow goes
                // straight on to the refresh.
                authService?.registerWithGoogle(userCreationRequest)

                userManager.refreshUserSuspended(false)
            }
            // Caching runs back on the caller's context once the IO block has returned.
            userManager.cacheUser(user)
            // The presenter is notified only when the refreshed result carries a user; the cast
            // relies on the presenter that the fragment builds.
            user.user?.let { (presenter as CreateAccountPhoneNumberPresenter).onGoogleSignedIn(it) }

        } catch (e: Exception) {
            (presenter as CreateAccountPhoneNumberPresenter).apply {
                (view as CreateAccountPhoneNumberViewProxy).binding.confirmButton.isEnabled = true
                // With the confirm button re-enabled, the loader is hidden, the error is handled
                // and a failure event is logged, so the user can try again.
                showLoading(false)
                handleError(e)
                analyticsManager.trackEvent(
                    AnalyticsEvent(
                        "google_mobile_failure"
                    )
                )
            }
        }
    }

}
