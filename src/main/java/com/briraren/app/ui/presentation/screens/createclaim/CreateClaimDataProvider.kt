/*
 * Sends a new claim to the server and then does the follow-up work for its type. Its collaborators
 * are resolved lazily from Koin, most of them from the named "environmentScope" or "userScope"
 * scopes, which are created on first access if absent. sendClaim posts the request and maps the
 * returned image ids onto locally stored pictures by sha1. It then starts the next pending claim
 * picture upload. Parking refund claims are recorded in preferences per booking, and instalment
 * claims trigger a booking refresh. After that the presenter is told the claim was sent. On any
 * failure the create button is re-enabled and the error goes to the presenter.
 */
package com.briraren.app.ui.presentation.screens.createclaim

import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.PictureContext
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.CreateClaimRequest
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.ClaimService
import com.briraren.app.core.net.request.getBookingsWithDefaults
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.BaseDataProvider
import kotlin.LazyThreadSafetyMode
import org.koin.core.qualifier.named

class CreateClaimDataProvider: BaseDataProvider<CreateClaimDef.IPresenter>(), CreateClaimDef.IDataProvider{

    /**
     * Taken from the root Koin container, unlike the scoped dependencies below.
     */
    private val preferences: VPreference by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { getKoin().get() }
    private val restServiceProvider by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>() }
    val asyncImageManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncImageManager>() }
    val userManager by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>() }
    val bookings by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>() }
    private val deviceManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>() }
    val asyncBookingSender by lazy { getKoin().getOrCreateScope("userScope", named("User")).get<AsyncBookingSender>() }
    private val carConnectorFactory by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>() }
    val featureManager by lazy { getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>() }

    /**
     * Errors are logged and swallowed, so a failed refresh never makes the claim itself fail.
     */
    private suspend fun refreshBookings(bookingId: String?) {
        try {
            var reservationInLocal = true

            // A null bookingId leaves reservationInLocal true, so only the regular list refresh
            // below runs.
            bookingId?.let {
                val allBookings = bookings.allBookings
                val reservation = allBookings.firstOrNull { booking -> booking.id == it }
                reservationInLocal = reservation != null
            }
            // Booking not known locally: fetch the ended bookings as well
            if (!reservationInLocal) {
                val endedBookingService = restServiceProvider.getService(BookingService::class.java)
                // The ended bookings are requested with a no-cache header and an empty device id
                // when none is known. The result is not used here.
                getBookingsWithDefaults(
                    endedBookingService,
                    0,
                    Booking.Status.ENDED,
                    10,
                    deviceManager.deviceId ?: "",
                    mutableMapOf("header_no_cache" to "true")
                )
            }
            val bookingService = restServiceProvider.getService(BookingService::class.java)
            // This runs in every case, whether or not the ended bookings were fetched.
            listAndRetryWhenDeviceNotRegistered(
                deviceManager,
                carConnectorFactory,
                bookingService,
                true
            )

        } catch (ex: Exception) {
            CrashlyticsUtil.logException(Exception("Unable to refresh booking after claim", ex))
        }
    }


    suspend fun sendClaim(claim: CreateClaimRequest, claimType: Init.Claim, bookingId: String?) {
        try {
            // The !! throws if no service is available, and the catch below handles it like any
            // other failure.
            val claimResponse = restServiceProvider.getService(ClaimService::class.java)!!.createClaim(claim)
            // A null image list leaves all pictures unchanged.
            claimResponse.images?.forEach {
                asyncImageManager.updatePictureId(it.sha1, it.id)
            }

            // This runs after the id mapping above, so uploads start once the server ids are
            // assigned.
            asyncImageManager.sendNextPending(PictureContext.Claim)

            // The flag is stored under a per-booking key, e.g. booking 42 gives
            // parking_refund_claim_42. Without a booking id nothing is stored.
            if (claimType.type == Init.ClaimType.PARKING_REFUND && bookingId != null) {
                preferences.preferences.edit().putBoolean("parking_refund_claim_$bookingId", true).apply()
            }
            else if ( claimType.type == Init.ClaimType.INSTALMENT_PAYMENT ) {
                refreshBookings(bookingId)
            }

            // This is reached only when every step above succeeded.
            presenter.onClaimSent()
        } catch (ex: Exception) {
            val view = (presenter as CreateClaimPresenter).view as CreateClaimViewProxy
            // Re-enables the button so the user can submit again after the error.
            view.binding.createClaim.isEnabled = true
            presenter.handleError(ex)
        }
    }
}
