/*
 * Saves a user address for the manual address screen. saveAddress sends an update request built by
 * the caller, reloads the user, caches it and then tells the presenter the address is complete.
 * The service provider and user manager come lazily from Koin scopes, so they are resolved on
 * first use. Any failure hides navigation and shows either an address error banner or the
 * presenter's general error handling.
 */
package com.briraren.app.ui.presentation.screens.completeaccountaddressmanually

import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.UserAddress
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.presentation.provider.BaseDataProvider
import com.virtuo.customer.R
import org.koin.core.qualifier.named

class CompleteAccountAddressManuallyDataProvider(
    var userAddress: UserAddress
) : BaseDataProvider<CompleteAccountAddressManuallyDef.IPresenter>(), CompleteAccountAddressManuallyDef.IDataProvider {

    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get()
    }

    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get()
    }

    /**
     * Suspends through the update and the refresh in order. The presenter is notified only after
     * caching succeeds.
     */
    suspend fun saveAddress(builder: UserUpdateRequest.Builder) {
        try {
            restServiceProvider.getService(UserService::class.java)!!.update(builder.build())
            // The refresh comes after the update so that the cached user reflects the saved
            // address.
            val response = userManager.refreshUserSuspended(false)
            userManager.cacheUser(response)
            (presenter as CompleteAccountAddressManuallyPresenter).completeAddress()
        } catch (e: Throwable) {
            val presenter = presenter as CompleteAccountAddressManuallyPresenter
            presenter.setNavigationVisible(false)
            // Chooses by message text. A message containing NO_ADDRESS gets the address banner,
            // while a null message or any other text goes to handleError.
            if (e.message?.contains("NO_ADDRESS") == true) {
                presenter.showErrorBannerFromResource(R.string.error_get_address)
            } else {
                presenter.handleError(e)
            }
        }
    }

}
