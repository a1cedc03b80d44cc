/*
 * Saves a picked Place as the user's business address, then refreshes the cached user and leaves
 * the screen. The steps run in order inside a coroutine, so a throw from the update or the refresh
 * skips everything after it.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import com.google.android.libraries.places.api.model.Place
import com.briraren.app.core.model.BillingAddressRequest
import com.briraren.app.core.model.fromPlace
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.request.UserService
import kotlinx.coroutines.CoroutineScope

internal class SaveBusinessAddressAction(private val place: Place, private val provider: ProProfileAddressModificationDataProvider) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val address = place.fromPlace()
        // Company name and VAT number are carried over from the cached user, or take the
        // BusinessAddress defaults when no user or address is cached. Only the street fields come
        // from the place, and each of them is null when fromPlace returns null.
        val existingBusinessAddress = provider.userManager.user?.businessAddress ?: User.BusinessAddress()
        val businessAddressForRequest = User.BusinessAddress(
            streetAddress = address?.addressLine,
            zipCode = address?.zipCode,
            city = address?.city,
            country = address?.country,
            companyName = existingBusinessAddress.companyName,
            vatNumber = existingBusinessAddress.vatNumber,
        )
        val request = BillingAddressRequest(businessAddressForRequest)

        provider.restServiceProvider.getService(UserService::class.java).update(request)
        provider.userManager.run {
            // Refetches the user after the update and caches the result, so the cache holds the
            // saved address before the screen closes.
            cacheUser(refreshUserSuspended(false))
        }

        (provider.presenter as ProProfileAddressModificationPresenter).run {
            updateBottomBar(false)
            activity.onBackPressed()
        }
    }
}
