/*
 * Supplies data and persistence for the business-profile form, using the user, account-creation
 * and REST managers resolved from Koin scopes. The typed address is held in the account-creation
 * manager. In modify mode, the user's saved business address stands in for it when no street has
 * been typed. A location can be geocoded into that manager, and the formatted result is pushed
 * into the view's billing field. Confirming sends the address, refreshes and caches the user, then
 * clears the typed data. The coroutines run in the presenter's coroutineScope on the main
 * dispatcher, and every presenter access casts to CreateBusinessProfilePresenter.
 */
package com.briraren.app.ui.presentation.screens.createproprofile

import com.briraren.app.core.manager.CreateAccountManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.BillingAddressRequest
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.util.PlaceUtil
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

class CreateBusinessProfileDataProvider : BaseDataProvider<CreateBusinessProfileDef.IPresenter>(), CreateBusinessProfileDef.IDataProvider {
    private val userManager by lazy {
        this.getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }

    private val restServiceProvider by lazy {
        this.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }

    private val createAccountManager by lazy {
        this.getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CreateAccountManager>()
    }

    /**
     * For example, the typed fields "12 Main St", "75001", "Paris" and "FR" give "12 Main St,
     * 75001 Paris, FR". If any of the four fields is null or empty, the result is "".
     */
    fun buildBillingAddress(billingMode: CreateBusinessProfilePresenter.AddBillingMode): String {
        // when modifying without a typed street address, fall back to the user's saved business address
        if (billingMode == CreateBusinessProfilePresenter.AddBillingMode.MODE_MODIFY && createAccountManager.streetAddress.isNullOrBlank()) {
            // A missing user or saved address falls through to the typed fields below. Note that
            // the saved country field is used here, not a country code.
            userManager.user?.businessAddress?.let { billingAddress ->
                return "${billingAddress.streetAddress}, ${billingAddress.zipCode} ${billingAddress.city}, ${billingAddress.country}"
            }
        }

        return createAccountManager.run {
            if (streetAddress.isNullOrEmpty() || city.isNullOrEmpty() || zipCode.isNullOrEmpty() || countryCode.isNullOrEmpty())
                return@run ""

            "$streetAddress, $zipCode $city, $countryCode"
        }
    }

    /** The saved company name, offered when the business profile is modified. */
    fun getDefaultProfileName(billingMode: CreateBusinessProfilePresenter.AddBillingMode): String? =
        userManager.user?.businessAddress?.companyName
            ?.takeIf { billingMode == CreateBusinessProfilePresenter.AddBillingMode.MODE_MODIFY }

    /** The saved VAT number, offered when the business profile is modified. */
    fun getDefaultProfileVatNumber(billingMode: CreateBusinessProfilePresenter.AddBillingMode): String? =
        userManager.user?.businessAddress?.vatNumber
            ?.takeIf { billingMode == CreateBusinessProfilePresenter.AddBillingMode.MODE_MODIFY }

    /**
     * Does nothing without a stored location. On success or failure, it hides the navigation
     * indicator through setNavigationVisible(false).
     */
    fun initAddressFromLatLng() {
        val latLng = createAccountManager.latLng ?: return

        (presenter as CreateBusinessProfilePresenter).coroutineScope.launch(Dispatchers.Main) {
            runCatching {
                val context = (presenter as CreateBusinessProfilePresenter).activity

                // A null geocoding result is thrown, so it is handled by the onFailure branch
                // below.
                val address = PlaceUtil.getAddressFromStringSuspended(context, createAccountManager.streetAddress, latLng.latitude, latLng.longitude) ?: throw Exception("no address found")
                createAccountManager.run {
                    // Null parts are dropped, so "12" and "Main St" give "12, Main St", while a
                    // missing house number leaves only "Main St".
                    streetAddress = listOfNotNull(address.subThoroughfare, address.thoroughfare).joinToString(", ")
                    zipCode = address.postalCode
                    city = address.locality
                    countryCode = address.countryCode
                    // Clearing the location makes later calls return early at the top of this
                    // method.
                    this.latLng = null
                }

                // MODE_CREATE skips the saved-address fallback, so only the geocoded fields are
                // formatted, and the text set on the view may be "".
                buildBillingAddress(CreateBusinessProfilePresenter.AddBillingMode.MODE_CREATE)
                    .apply {
                        val viewPresenter = presenter as CreateBusinessProfilePresenter
                        viewPresenter.setNavigationVisible(false)
                        (viewPresenter.view as CreateBusinessProfileViewProxy).binding.billingAddressEdittext.setText(this)
                    }
            }.onFailure {
                (presenter as CreateBusinessProfilePresenter).setNavigationVisible(false)
            }
        }
    }

    /** Saves the company with the billing address picked on the form. */
    fun onConfirm(companyName: String, vatNumber: String) = onConfirm(
        createAccountManager.run {
            // The saved address is reused only when no street was typed and a saved one exists.
            // Otherwise the typed fields are used as they are, including nulls.
            userManager.user?.businessAddress?.takeIf { streetAddress.isNullOrBlank() }
                ?.let { User.BusinessAddress(it.streetAddress, it.zipCode, it.city, it.country, companyName, vatNumber) }
                ?: User.BusinessAddress(streetAddress, zipCode, city, countryCode, companyName, vatNumber)
        }
    )

    fun onConfirm(businessAddress: User.BusinessAddress) {
        (presenter as CreateBusinessProfilePresenter).coroutineScope.launch(Dispatchers.Main) {
            runCatching {
                val userService = restServiceProvider.getService(UserService::class.java)

                val request = BillingAddressRequest(businessAddress)
                // If getService returns null, no update is sent, but the refresh below still runs.
                userService?.update(request)

                // The manager is cleared only after the user is cached. A failure in the update or
                // the refresh therefore keeps the typed address for a retry.
                val userResponse = userManager.refreshUserSuspended(false)
                userManager.cacheUser(userResponse)

                // clean cache
                createAccountManager.clear()

                val userID = userResponse.user?.id

                (presenter as CreateBusinessProfilePresenter).onBusinessProfileCreated(userID)

            }.onFailure {
                // The confirm button is re-enabled so the user can submit again after the error is
                // shown.
                val viewPresenter = (presenter as CreateBusinessProfilePresenter)
                val pViewProxy = (viewPresenter.view as CreateBusinessProfileViewProxy)
                pViewProxy.binding.confirmButton.isEnabled = true
                viewPresenter.setNavigationVisible(false)
                viewPresenter.handleError(it)

            }
        }
    }
}
