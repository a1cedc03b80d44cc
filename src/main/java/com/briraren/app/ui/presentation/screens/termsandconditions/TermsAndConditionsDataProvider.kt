/*
 * Sends the user's answer on the rental terms to the server and then refreshes the cached user.
 * validCgv builds the request from the cached terms version and runs the network calls off the
 * main thread inside the presenter's coroutine scope. Back on the main thread, it caches the fresh
 * user and, when the terms were accepted, tells the presenter. Failures hide navigation and go to
 * the presenter's error handling. All four dependencies are fetched lazily from Koin scopes.
 */
package com.briraren.app.ui.presentation.screens.termsandconditions

import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.VoucherManager
import com.briraren.app.core.model.TermAcceptanceRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.TermService
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.qualifier.named

class TermsAndConditionsDataProvider : BaseDataProvider<TermsAndConditionsDef.IPresenter>(), TermsAndConditionsDef.IDataProvider {

    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get()
    }

    val voucherManager: VoucherManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get()
    }

    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get()
    }

    val restServiceProvider: RestServiceProvider by lazy {
        getKoin()
            .getOrCreateScope("environmentScope", named("Environment"))
            .get()
    }

    //launch of the validation service
    fun validCgv(popIt: Boolean) {
        // If no "rental" terms entry is cached, version 0 is sent. popIt doubles as the accepted
        // flag, so false sends accepted = false.
        val request = TermAcceptanceRequest(
            accepted = popIt,
            version = configurationLoader.termsCacheMap["rental"]?.version ?: 0
        )

        (presenter as TermsAndConditionsPresenter).coroutineScope.launch(Dispatchers.Main) {
            // An exception from either network call lands in the catch below, and if accept
            // throws, the user is not refreshed.
            try {
                // Both calls run in order on the IO dispatcher, so the user is fetched only after
                // the accept call returns. The block yields that refreshed user.
                withContext(Dispatchers.IO) {
                    restServiceProvider.getService(TermService::class.java).accept(request)
                    userManager.refreshUserSuspended(false)
                }.let {
                    // Back on the main thread, the refreshed user is cached even when popIt is
                    // false; only an acceptance moves the presenter on.
                    userManager.cacheUser(it)
                    if (popIt) {
                        (presenter as TermsAndConditionsPresenter).acceptTerms()
                    }
                }
            } catch (e: Exception) {
                // On failure the navigation is hidden before the error is passed to the presenter.
                val termsPresenter = presenter as TermsAndConditionsPresenter
                termsPresenter.setNavigationVisible(false)
                termsPresenter.handleError(e)
            }
        }
    }
}
