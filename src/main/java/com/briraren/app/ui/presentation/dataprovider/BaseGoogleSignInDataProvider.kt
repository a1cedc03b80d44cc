/*
 * Signs a user in to the backend with a Google account and sends the outcome to the presenter.
 * Managers are resolved lazily from Koin on first use, mostly from the shared "environmentScope"
 * and "userScope" scopes. loginWith runs on the presenter's coroutine scope on the main
 * dispatcher. On success it calls the Google auth service, caches the user, runs the after-login
 * steps, reports whether a booking request is pending and refreshes the push token. On failure,
 * the API error code picks the PIN screen, the account association screen, the phone number screen
 * or a plain error; the two companion helpers copy Google profile fields into createAccountManager
 * before opening their screen.
 */
package com.briraren.app.ui.presentation.dataprovider

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.GoogleSignInManager
import com.briraren.app.core.manager.PendingBookingManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.GoogleAuthRequest
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.findApiException
import com.briraren.app.core.net.request.AuthService
import com.briraren.app.core.push.BaseVirtuoGcmListenerService
import com.briraren.app.core.push.FCMTokenUpdater
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BaseGoogleSignInPresenter
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.createaccountphonenumber.CreateAccountPhoneNumberFragment
import com.briraren.app.ui.presentation.screens.googleaccountassociation.GoogleAccountAssociationFragment
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

/**
 * The presenter type must meet both bounds, but loginWith also casts it to BasePresenter and
 * BaseGoogleSignInPresenter, so a presenter outside those classes fails at the cast.
 */
abstract class BaseGoogleSignInDataProvider<P> : BaseDataProvider<P>(), IGoogleSignInDataProvider where P : IGoogleSignInPresenter, P : Base.IPresenter {
    protected val preferences by lazy { getKoin().get<VPreference>() }
    /**
     * getOrCreateScope reuses the scope already registered under "environmentScope", so every
     * provider shares the same environment-scoped instances; lazy delays the lookup until first
     * access.
     */
    protected val restServiceProvider by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>() }
    /**
     * User-scoped managers come from the shared "userScope" scope, in the same way as the
     * environment managers.
     */
    protected val userManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }
    protected val asyncBookingManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>() }
    protected val pendingBookingManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<PendingBookingManager>() }
    protected val fcmTokenUpdater by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FCMTokenUpdater>() }
    protected val bookingsManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
    protected val deviceManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>() }
    protected val carConnectorFactory by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>() }
    protected val analyticsManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>() }
    protected val configurationLoader by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>() }
    protected val googleSignInManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<GoogleSignInManager>() }
    protected val createAccountManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>() }
    protected val featureManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>() }

    fun loginWith(googleAccount: GoogleSignInAccount) {
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                // A missing given or family name becomes an empty string, so the request never
                // carries null names.
                val firstName: String = googleAccount.givenName ?: ""
                val lastName: String = googleAccount.familyName ?: ""
                // This is null when no push token has been stored yet, and it is passed on as
                // null.
                val fcmToken: String? = BaseVirtuoGcmListenerService.getLastToken(preferences)
                val request = GoogleAuthRequest(firstName, lastName, null, fcmToken, null)
                // If no AuthService is available, the !! throws here and the catch block below
                // handles it.
                val user = restServiceProvider.getService(AuthService::class.java)!!
                    .authWithGoogle(request, AndroidUtil.getSimCountryCode((presenter as BasePresenter<*, *>).getContext()))
                // The user is cached before doAfterLogin runs, so the after-login steps can read
                // the cached user.
                userManager.cacheUser(user)
                userManager.doAfterLogin(user)
                // A non-null request means a booking was started before sign-in, so the presenter
                // gets true and can resume it.
                val bookingRequest = pendingBookingManager.bookingRequest
                (presenter as BaseGoogleSignInPresenter<*, *>).onGoogleLoginSuccess(bookingRequest != null)
                // The token update runs only after the success callback. An exception here is
                // still handled by the catch block.
                fcmTokenUpdater.updateFcmToken()
            } catch (throwable: Exception) {
                // Some API error codes continue the sign-in flow on another screen instead of failing
                val apiException = findApiException(throwable)
                // When no APIException is found, errorCode is null and the else branch reports the
                // original throwable.
                when (apiException?.errorCode) {
                    APIException.CODE_TOKEN -> {
                        // The value is read from the "token" entry of error_data. When it is
                        // missing, openLoginPin receives an empty string.
                        val phoneNumber =
                            apiException.errorBody?.error_data?.get("token")
                                ?: ""
                        (presenter as BaseGoogleSignInPresenter<*, *>).openLoginPin(phoneNumber)
                    }
                    APIException.CODE_ACCOUNT_ASSOCIATION -> {
                        // The qualified this is needed because inside launch a plain this is the
                        // CoroutineScope.
                        fillAccountAndOpenAssociation(this@BaseGoogleSignInDataProvider, googleAccount)
                    }
                    APIException.CODE_PHONE_NUMBER -> {
                        fillAccountAndOpenPhoneNumber(this@BaseGoogleSignInDataProvider, googleAccount)
                    }
                    else -> {
                        presenter.onError(throwable)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Fills the account draft for the phone-number step. It copies more Google fields than the
         * association helper does.
         */
        private fun fillAccountAndOpenPhoneNumber(
            dataProvider: BaseGoogleSignInDataProvider<*>,
            googleAccount: GoogleSignInAccount
        ) {
            val createAccountManager =
                dataProvider.createAccountManager
            // Null or empty Google values leave the manager's current field unchanged, so earlier
            // values stay.
            googleAccount.givenName?.takeIf { it.isNotEmpty() }
                ?.let { createAccountManager.firstName = it }

            googleAccount.familyName?.takeIf { it.isNotEmpty() }
                ?.let { createAccountManager.lastName = it }

            // photoUrl is assigned without a check, so a null URL clears any earlier value.
            createAccountManager.photoUrl = googleAccount.photoUrl?.toString()

            googleAccount.email?.takeIf { it.isNotEmpty() }
                ?.let { createAccountManager.email = it }

            googleAccount.displayName?.takeIf { it.isNotEmpty() }
                ?.let { createAccountManager.displayName = it }

            // The nickname is taken from the given name, the same source as firstName.
            googleAccount.givenName?.takeIf { it.isNotEmpty() }
                ?.let { createAccountManager.nickname = it }

            // googleId and googleToken are also assigned without a check and may become null.
            createAccountManager.googleId = googleAccount.id
            createAccountManager.googleToken = googleAccount.idToken

            val presenter = dataProvider.presenter as BaseGoogleSignInPresenter<*, *>
            // Navigation is hidden before the phone-number fragment is added.
            presenter.setNavigationVisible(false)
            presenter.addFragment(CreateAccountPhoneNumberFragment(), false)
        }

        /**
         * Fills only email, display name and nickname before opening the association screen.
         * Names, photo and Google ids keep whatever the manager already held.
         */
        private fun fillAccountAndOpenAssociation(
            dataProvider: BaseGoogleSignInDataProvider<*>,
            googleAccount: GoogleSignInAccount
        ) {
            val createAccountManager =
                dataProvider.createAccountManager

            googleAccount.email?.takeIf { it.isNotEmpty() }
                ?.let { createAccountManager.email = it }

            googleAccount.displayName?.takeIf { it.isNotEmpty() }
                ?.let { createAccountManager.displayName = it }

            googleAccount.givenName?.takeIf { it.isNotEmpty() }
                ?.let { createAccountManager.nickname = it }

            val presenter = dataProvider.presenter as BaseGoogleSignInPresenter<*, *>
            presenter.setNavigationVisible(false)
            presenter.addFragment(GoogleAccountAssociationFragment(), false)
        }
    }
}
