/*
 * Saves a manually entered business address. It builds a new address from the given fields, sends
 * it to the user service and refreshes the cached user. It then tells the presenter to hide
 * navigation and the tap interceptor and to reset the toolbar title. The REST provider and user
 * manager come lazily from named Koin scopes, and any exception goes to the presenter's
 * handleError instead of propagating.
 */
package com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification

import android.view.View

import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BillingAddressRequest
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.ui.presentation.screens.proprofile.ProProfileFragment
import com.briraren.presentation.provider.BaseDataProvider

import org.koin.core.qualifier.named

class ProProfileManualAddressModificationDataProvider :
    BaseDataProvider<ProProfileManualAddressModificationDef.IPresenter>(),
    ProProfileManualAddressModificationDef.IDataProvider {
    /**
     * Resolved on first access from the environment scope, which is created if it does not exist
     * yet.
     */
    private val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    private val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    suspend fun saveAddress(
        line2: String?,
        line1: String,
        countryCode: String,
        city: String,
        postalCode: String
    ) {
        try {
            val user = userManager.user
            // With no user or no stored business address, an empty BusinessAddress supplies the
            // company name and VAT number that are kept.
            val address = user?.businessAddress ?: User.BusinessAddress()

            // Blank lines become null so listOfNotNull drops them; line1 "Via Roma" with a blank
            // line2 yields just "Via Roma", with no separator.
            val address1 = line1.takeIf { it.isNotBlank() }
            val address2 = line2?.takeIf { it.isNotBlank() }

            // Italian and Spanish addresses put line 1 first, separated by "; "
            val addressStr = if (countryCode == "IT" || countryCode == "ES") {
                listOfNotNull(address1, address2).joinToString("; ")
            } else {
                listOfNotNull(address2, address1).joinToString(", ")
            }
            // Only the address fields change; the company name and VAT number are kept.
            val newAddress = User.BusinessAddress(
                streetAddress = addressStr,
                zipCode = postalCode,
                city = city,
                country = countryCode,
                companyName = address.companyName,
                vatNumber = address.vatNumber,
            )
            restServiceProvider
                .getService(UserService::class.java)
                .update(
                    BillingAddressRequest(newAddress)
                )
            // Runs only after the update succeeds, so the cached user reflects the saved address.
            userManager.run {
                cacheUser(refreshUserSuspended(false))
            }
            (presenter as ProProfileManualAddressModificationPresenter).run {
                setNavigationVisible(false)
                (this.view as ProProfileManualAddressModificationViewProxy).binding.run {
                    tapInterceptor.visibility = View.GONE
                }
                setToolbarTitle(ProProfileFragment::class.java.name)
            }
        } catch (e: Exception) {
            (presenter as ProProfileManualAddressModificationPresenter).handleError(e)
        }
    }
}
