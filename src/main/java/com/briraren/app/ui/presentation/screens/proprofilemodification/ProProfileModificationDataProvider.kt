/*
 * Loads the stored business address for the profile form and saves a new company name and VAT
 * number to the server. Dependencies come lazily from Koin scopes. A save runs in the presenter's
 * coroutine scope: send the update, refresh and cache the user, resync shown bookings, then clear
 * the loading state and go back; on failure it clears the loading state and passes the error to
 * the presenter.
 */
package com.briraren.app.ui.presentation.screens.proprofilemodification

import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.BillingAddressRequest
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.presentation.provider.BaseDataProvider
import kotlinx.coroutines.launch
import org.koin.core.qualifier.named

/**
 * [IDataProvider] for the presenter
 */

class ProProfileModificationDataProvider :
    BaseDataProvider<ProProfileModificationPresenter>(), ProProfileModificationDef.IDataProvider {

    /**
     * Each dependency is resolved only on first access; getOrCreateScope reuses an existing scope
     * with the same id, so environment-level services and user-level data share their scopes with
     * other callers.
     */
    private val restServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment"))
            .get<RestServiceProvider>()
    }

    private val userManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get<UserManager>()
    }

    private val bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User"))
            .get<Bookings>()
    }


    private val deviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }


    private val carConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }

    /**
     * Re-fetches bookings only when some are displayed, and logs failures instead of rethrowing so
     * a saved profile still leaves the screen.
     */
    private suspend fun refreshBookingIfNeeded() {
        if (bookings.bookingsForDisplay.isEmpty()) return
        try {
            val bookingService = restServiceProvider.getService(BookingService::class.java)
            val response = listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, bookingService, false)
            bookings.updateFromList(response.bookings)
        } catch (e: Exception) {
            CrashlyticsUtil.logException(e)
        }
    }

    /**
     * Never null: with no user or no stored address an empty default is returned, and each read
     * goes back to the currently cached user.
     */
    val businessAddress: User.BusinessAddress
        get() = userManager.user?.businessAddress ?: User.BusinessAddress()


    fun saveCompanyInfo(companyName: String, companyVATNumber: String) {
        presenter.coroutineScope.launch {
            try {
                // Keeps the current street, zip code, city and country and replaces only the
                // company name and VAT number.
                val address = User.BusinessAddress(
                    streetAddress = businessAddress.streetAddress,
                    zipCode = businessAddress.zipCode,
                    city = businessAddress.city,
                    country = businessAddress.country,
                    companyName = companyName,
                    vatNumber = companyVATNumber,
                )
                val request = BillingAddressRequest(address)
                val userService = restServiceProvider.getService(UserService::class.java)
                userService.update(request)
                // Reloading and caching the user after the update makes later reads of
                // businessAddress return the saved values.
                val updatedUser = userManager.refreshUserSuspended(false)
                userManager.cacheUser(updatedUser)
                refreshBookingIfNeeded()
                (presenter as ProProfileModificationPresenter).updateBottomBar(false)
                (presenter as ProProfileModificationPresenter).activity.onBackPressed()
            } catch (e: Exception) {
                // A failed update or user refresh skips the booking refresh and navigation, so the
                // screen stays open.
                handleSaveCompanyInfoError(e)
            }
        }
    }

    private fun handleSaveCompanyInfoError(e: Exception) {
        (presenter as ProProfileModificationPresenter).updateBottomBar(false)
        (presenter as ProProfileModificationPresenter).handleError(e)
    }
}
