/*
 * Holds the signed-in user in a state flow, saves it and the session cookie to preferences, and
 * runs the steps that follow a login. Whether someone counts as logged in depends on two things:
 * the session cookie in the companion object, and the loggedOut flag. cacheUser stores a user
 * result and resets that flag. doAfterLogin caches the user, redeems a stored partner code, saves
 * credit cards, loads bookings and registers a car connector for each visible one. It then
 * schedules booking notification refreshes if a booking is ongoing. At start-up, loadCachedData
 * restores the user from its saved JSON.
 */
package com.briraren.app.core.manager

import android.content.Context
import android.os.Build
import com.google.gson.Gson
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.createConnector
import com.briraren.app.core.manager.car.toConnectorIdentifier
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.model.server.User
import com.briraren.app.core.model.server.createCarConnector
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.core.net.request.PartnershipService
import com.briraren.app.core.net.request.UserService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.service.BookingNotificationUpdateWorker
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.observeAwait
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import java.io.IOException

class UserManager(
    private val applicationContext: Context,
    val rxBus: RxBus,
    internal val preference: VPreference,
    private val restServiceProvider: RestServiceProvider,
    private val deviceManager: DeviceManager,
    private val password499: Password499,
    val bookings: Bookings,
    private val creditCards: CreditCards,
    val gson: Gson,
    private val shortcutHelperManager: ShortcutHelperManager,
    private val partnershipCodeManager: PartnershipCodeManager,
    private val carConnectorFactory: CarConnectorFactory,
    val vehicleStateManager: VehicleStateManager
) {

    /**
     * Starts as null and is filled by cacheUser, loadCachedData or the currentUser setter; user,
     * getUser and currentUser all read this one value.
     */
    val userState = MutableStateFlow<User?>(null)

    val user: User?
        @JvmName("userValue") get() = userState.value

    fun getUser(): User? = userState.value

    fun updateUser(userResult: UserResult?) = cacheUser(userResult)

    /**
     * The cookie lives in the companion, so every instance shares it; while loggedOut is true this
     * reports false even if a cookie is still present.
     */
    fun isLoggedIn(): Boolean = sessionCookie != null && !loggedOut

    /** A returning (logged-in) user goes past the splash without its short pause. */
    val shouldSkipDelay: Boolean get() = isLoggedIn()

    var cachedToken: String? = null
    var pendingLogin = false

    /**
     * Reset to false by cacheUser whenever it gets a non-null result.
     */
    var loggedOut = false

    suspend fun doAfterLogin(userResult: UserResult): UserResult {
        cacheUser(userResult)

        // On success the response is saved and the code cleared; on an API client error the code
        // is also cleared so it is not sent again; any other failure keeps it for a later login.
        partnershipCodeManager.preferences.preferences.getString("partnerCode", null)?.also { code ->
            try {
                val result = observeAwait(
                    restServiceProvider.getService(PartnershipService::class.java)
                        .redeemAsObservable(code)
                        .subscribeOn(Schedulers.io())
                )
                partnershipCodeManager.saveResponse(result)
                partnershipCodeManager.clearPartnerCode()
            } catch (ex: Throwable) {
                if (ex is APIException && ex.isClientError) {
                    partnershipCodeManager.clearPartnerCode()
                }
            }
        }

        // Failures are swallowed so login carries on; a null answer leaves the saved cards as they
        // were.
        try {
            restServiceProvider.getService(CreditCardService::class.java).list()?.also {
                creditCards.saveCards(it.creditcards)
            }
        } catch (ex: Throwable) { }

        // Unlike the two steps above, a failure here is not caught and leaves doAfterLogin before
        // the rest runs.
        val bookingList = listAndRetryWhenDeviceNotRegistered(
            deviceManager,
            carConnectorFactory,
            restServiceProvider.getService(BookingService::class.java),
            noCache = false
        ).bookings
        bookings.updateFromList(bookingList)
        // Each visible booking gets its own connector, and its registration is awaited before the
        // next booking is handled.
        bookings.getVisibleBookings().forEach { booking ->
            observeAwait(
                carConnectorFactory.createConnector(booking.toConnectorIdentifier())
                    .observeRegistration()
                    .subscribeOn(Schedulers.io())
            )
        }

        // while a booking is ongoing, schedule the booking notification updates
        if (isLoggedIn() && bookings.firstOngoingBooking != null) {
            BookingNotificationUpdateWorker.scheduleRefreshWork(applicationContext)
        }
        return userResult
    }


    /**
     * Counts up to three products and needs more than one. Example: personal, a company with
     * business booking disabled, and a complete business address gives 1+0+1 = 2, so true. No user
     * or not logged in gives false.
     */
    fun hasMultipleProducts(): Boolean {
        return user?.takeIf { isLoggedIn() }?.let {
            var counter = if (it.isPerso) 1 else 0
            counter += if (it.hasCompany && !it.isBusinessBookingDisabled) 1 else 0
            counter += if (it.hasCompleteBusinessAddress) 1 else 0
            return@let counter > 1
        } ?: false
    }

    /**
     * Uses the cached answer (no no-cache header); every exception, including the not-connected
     * one, is logged rather than thrown.
     */
    suspend fun refreshAndCacheSilently() {
        try {
            val silentcacheUser = refreshUserSuspended(false)
            cacheUser(silentcacheUser)
        } catch (ex: Exception) {
            VLog.error(ex)
        }
    }

    /**
     * Not being logged in is reported as an error emission, not a thrown exception.
     */
    val currentUserObservable: Observable<UserResult>
        get() {
            if (!isLoggedIn()) {
                return Observable.error(Throwable("User is not connected"))
            }

            return restServiceProvider.getService(UserService::class.java).getCurrent()
        }


    suspend fun refreshUserSuspended(forceRefresh: Boolean): UserResult = withContext(Dispatchers.IO) {
        if (!isLoggedIn()) {
            throw IllegalStateException("User is not connected")
        }

        val userService = restServiceProvider.getService(UserService::class.java)
        // forceRefresh adds the header_no_cache entry set to "true"; otherwise an empty header map
        // is sent.
        val result = if (!forceRefresh) userService.getCurrentSuspended(emptyMap())
        else userService.getCurrentSuspended(hashMapOf("header_no_cache" to "true"))
        // A null body is turned into an IOException so callers always get a non-null result or an
        // exception.
        result ?: throw IOException("Empty answer for the current user")
    }

    fun cacheUser(userResult: UserResult?) {
        // A null result changes nothing, not even the loggedOut flag.
        if (userResult == null) {
            return
        }

        userResult.user?.also {
            userState.value = it
            loggedOut = false
            // Serializes through the user getter, which now returns the value set just above.
            preference.preferences.edit().putString("pref_user", gson.toJson(user)).apply()
        }

        // Runs even when the result carries no user, so any non-null result marks the session as
        // not logged out.
        loggedOut = false

        // App shortcuts exist from API 25 (N_MR1); the shortcut check is called with nulls when,
        // after caching, there is still no session cookie.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && !isLoggedIn()) {
            shortcutHelperManager.checkBookingsForShortcuts(null, null, null)
        }
    }

    val appContext: Context get() = applicationContext
    val bookingManager: Bookings get() = bookings
    val creditCardManager: CreditCards get() = creditCards
    val serviceProvider: RestServiceProvider get() = restServiceProvider
    /**
     * The setter only changes the in-memory value; unlike cacheUser it neither saves to
     * preferences nor touches loggedOut.
     */
    var currentUser: User?
        get() = userState.value
        set(value) { userState.value = value }

    fun setSessionCookie(cookie: String?) = updateSessionCookie(cookie)

    val passwordManager: Password499 get() = password499
    val vPreference: VPreference get() = preference

    /** Restores what the preferences hold for the user (run off the main thread at start-up). */
    fun loadCachedData() {
        // Only fills an empty state, so a user already cached in this run is not replaced by the
        // saved copy.
        if (user == null) {
            preference.preferences.getString("pref_user", null)?.let { userState.value = gson.fromJson(it, User::class.java) }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutHelperManager.checkBookingsForShortcuts(bookings.getSelectedBooking(), bookings.getActiveBooking(), bookings.bookingSender)
        }
    }

    /**
     * Updates both the shared static value and the saved copy; null removes the saved key.
     * loggedOut is left unchanged.
     */
    fun updateSessionCookie(cookie: String?) {
        sessionCookie = cookie
        preference.preferences.edit().let {
            if (cookie == null) {
                it.remove("__pref_cookie_session")
            } else {
                it.putString(
                    "__pref_cookie_session",
                    cookie
                )
            }
        }.apply()
    }

    companion object {
        var sessionCookie: String? = null
    }
}
