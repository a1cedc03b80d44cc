package com.briraren.app.ui.presentation.presenter

import android.content.Intent
import androidx.core.app.ActivityCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.GoogleSignInManager
import com.briraren.app.ui.presentation.dataprovider.BaseGoogleSignInDataProvider
import com.briraren.app.ui.presentation.dataprovider.IGoogleSignInDataProvider
import com.briraren.app.ui.presentation.dataprovider.IGoogleSignInPresenter
import com.briraren.app.ui.presentation.screens.loginpin.LoginPinFragment
import com.briraren.presentation.definition.Base
import com.briraren.presentation.viewproxy.BaseViewProxy
import org.koin.core.qualifier.named

/**
 * @property P The data provider, which performs the login with the Google account
 * @property V The view
 */
abstract class BaseGoogleSignInPresenter<P, V>(
    provider: P,
    view: V
) : BasePresenter<P, V>(provider, view),
    IGoogleSignInPresenter
        where P: Base.IDataProvider, P: IGoogleSignInDataProvider,
              V: Base.IView {
    // Resolved lazily on first use, from the shared "environmentScope" that getOrCreateScope
    // creates once and then reuses.
    private val googleSignInManagerProvider: GoogleSignInManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<GoogleSignInManager>()
    }
    private val analyticsManagerProvider: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 515 is the request code the Google sign in intent is started with
        if (requestCode == 515) {
            // An unsuccessful sign-in surfaces from getResult as an ApiException and is routed to
            // onError.
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                val account = task.getResult(ApiException::class.java)
                handleSignInAccount(account)
            } catch (e: ApiException) {
                onError(e)
            }
        }
    }

    fun openLoginPin(token: String) {
        analyticsManagerProvider.trackVerifyAccountNewDevice()
        addFragment(LoginPinFragment.newInstance(token), false)
    }

    /**
     * Trigger view event's depending on if the signIn was new or not.
     *
     * @param isRegistered Whether the sign in was new or not
     */
    abstract fun onSignedIn(isRegistered: Boolean)

    fun onGoogleLoginSuccess(isRegistered: Boolean) {
        analyticsManagerProvider.trackEvent(AnalyticsEvent("google_login_success"))
        onSignedIn(isRegistered)
    }

    /**
     * Start login with Google flow
     */
    fun startGoogleSignIn() {
        analyticsManagerProvider.trackEvent(AnalyticsEvent("tap_google_sign_in"))
        val signInManager = googleSignInManagerProvider
        val activity = activity
        // Reuse the account when the user is already signed in with Google
        val lastAccount = GoogleSignIn.getLastSignedInAccount(activity.applicationContext)
        // A cached account skips the Google sign-in screen and logs in directly.
        if (lastAccount != null) {
            setNavigationVisible(true)
            handleSignInAccount(lastAccount)
        } else {
            val client = GoogleSignIn.getClient(signInManager.context, signInManager.signInOptions)
            // The 515 request code must stay equal to the one checked in onActivityResult, or the
            // result is ignored.
            ActivityCompat.startActivityForResult(activity, client.signInIntent, 515, null)
        }
    }

    /**
     * Trigger the corresponding event to communicate the View there was an error while login the user with Google.
     *
     * @param cause The original cause of this error
     */
    override fun onError(cause: Throwable) {
        // Navigation is hidden before the error is handled, reversing the
        // setNavigationVisible(true) from the sign-in path.
        setNavigationVisible(false)
        handleError(cause)
    }

    companion object {
        /**
         * Shared by the cached-account path and the activity-result path. Requires the data
         * provider to be a BaseGoogleSignInDataProvider, or the cast throws.
         */
        private fun BaseGoogleSignInPresenter<*, *>.handleSignInAccount(account: GoogleSignInAccount) {
            setNavigationVisible(true)
            analyticsManagerProvider.trackEvent(AnalyticsEvent("google_profile_access_granted"))
            (dataProvider as BaseGoogleSignInDataProvider<*>).loginWith(account)
        }
    }
}
