/*
 * Drives the splash-screen startup, pulling managers lazily from the Koin "Environment" and "User"
 * scopes and reporting to the bound presenter. launch() first restarts car connector registrations
 * and may arm start-at-connection for the active booking. Then, in the presenter's coroutine
 * scope, it registers a UDID, optionally makes a forced uncached request, and refreshes
 * configuration, device, user, bookings, cards and push token. When configuration is already
 * initialized and a device id exists, that refresh runs detached on AppScope so onDataLoaded fires
 * at once; otherwise it must finish first. Any failure on the blocking path ends in onInitFailed.
 */
package com.briraren.app.ui.presentation.screens.splash

import com.google.android.gms.internal.clearcut.ErrorLogger
import com.google.gson.JsonSyntaxException
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AsyncProgrammer
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.CreditCards
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.UDIDRequest
import com.briraren.app.core.model.server.createCarConnector
import com.briraren.app.core.net.APIException
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.CreditCardService
import com.briraren.app.core.net.request.DeviceService
import com.briraren.app.core.net.request.InitService
import com.briraren.app.core.net.request.UDIDService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.push.FCMTokenUpdater
import com.briraren.app.core.util.AppScope
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.VPreference
import com.briraren.app.core.util.findCause
import com.briraren.app.core.util.hasCause
import com.briraren.app.core.util.isCancellation
import com.briraren.app.core.util.isNetworkError
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.util.PermissionHelper
import com.briraren.presentation.definition.Base
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class SplashDataProvider : BaseDataProvider<SplashDef.IPresenter>(), SplashDef.IDataProvider {
    /**
     * Each manager is resolved on first access; those from "environmentScope" and those from
     * "userScope" come from separate Koin scopes, created on demand if absent.
     */
    val restServiceProvider: RestServiceProvider by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<RestServiceProvider>()
    }
    val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<DeviceManager>()
    }
    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<UserManager>()
    }
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<Bookings>()
    }
    val configurationLoader: ConfigurationLoader by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<ConfigurationLoader>()
    }
    val creditCards: CreditCards by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<CreditCards>()
    }
    val fcmTokenUpdater: FCMTokenUpdater by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FCMTokenUpdater>()
    }
    val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<CarConnectorFactory>()
    }
    val vehicleStateManager: VehicleStateManager by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<VehicleStateManager>()
    }
    val asyncProgrammer: AsyncProgrammer by lazy {
        getKoin().getOrCreateScope("userScope", named("User")).get<AsyncProgrammer>()
    }
    private val preference: VPreference by inject()
    private val permissionHelper: PermissionHelper by inject()

    /**
     * Read only by launch(): when both flags are set, forceInit wins because it is the first
     * branch of the when.
     */
    var forceInit = false
    var forceBookings = false
    var pendingDeeplink: String? = null

    /**
     * Registers the device UDID once; the flag is set only after create returns without throwing,
     * so a failed call leaves it false and the next launch retries.
     */
    private suspend fun createUDIDIfNeeded() {
        if (deviceManager.isUdidRegistered) return

        // Sits outside the try, so a presenter that is not a BasePresenter or has a null context
        // throws into launch()'s catch and ends in onInitFailed.
        val request = UDIDRequest(DeviceManager.computeDeviceId((presenter as BasePresenter<*, *>).context!!))
        try {
            restServiceProvider.getService(UDIDService::class.java).create(request)

            deviceManager.isUdidRegistered = true

        } catch (t: Exception) {
            // Request failures are logged and swallowed so startup continues without a UDID.
            VLog.e(t, "Error during phone creation")
        }
    }

    /**
     * Applies the cached init before refreshing it, then creates a device if none is stored, then
     * reloads user data only for a logged-in user.
     */
    private suspend fun refreshInitDevicesAndUserInfo() {
        configurationLoader
                .loadCachedInit()
                .also {
                    // The second argument is true exactly when no cached init was found.
                    configurationLoader.applyInit(it, it == null)
                    configurationLoader.refresh()
                }
        withContext(Dispatchers.IO) {
            // deviceId stays null when the response or its device is null, so the next run tries
            // to create it again.
            if (deviceManager.deviceId == null) {
                restServiceProvider.getService(DeviceService::class.java).create().also {
                    deviceManager.deviceId = it?.device?.id
                }
            }
        }
        withContext(Dispatchers.IO) {
            // Returning here also skips the setLanguageAttributes call at the end of this block.
            if (!userManager.isLoggedIn()) return@withContext
            // The steps run in sequence, so one failure skips the rest; for example, a failing
            // bookings list means cards are not saved and the FCM token is not updated.
            try {
                userManager.refreshUserSuspended(false).let { userResult ->
                    userResult.user?.let {
                        presenter.analyticsManager.trackLogin(it, "token")
                    }
                    presenter.setLanguageAttributes()
                    userManager.cacheUser(userResult)
                }
                // Called with newAttempt = false, the same value launch() passes positionally for
                // a forced bookings refresh.
                restServiceProvider.getService(BookingService::class.java).listAndRetryWhenDeviceNotRegistered(
                        deviceManager, carConnectorFactory, newAttempt = false
                ).also { bookingResult ->
                    bookings.updateFromList(bookingResult.bookings)
                }
                restServiceProvider.getService(CreditCardService::class.java).list().also {
                    it?.let { result -> creditCards.saveCards(result.creditcards) }
                }
                fcmTokenUpdater.updateFcmToken()
            } catch (t: Exception) {
                VLog.e(t, "Unable to get user info")
            }
            // Runs after both success and failure, so on success setLanguageAttributes is called
            // twice.
            presenter.setLanguageAttributes()
        }
    }

    override fun bindPresenter(presenter: Base.IPresenter) {
        super<BaseDataProvider>.bindPresenter(presenter)
        // A configuration error recorded before binding is reported right away, but only to a
        // presenter that is a SplashDef.IPresenter.
        if (configurationLoader.hasError) {
            (presenter as? SplashDef.IPresenter)?.onInitFailed()
        }
    }

    fun launch() {
        // Each subscription is fire-and-forget: no disposable is kept and errors have no handler.
        bookings.bookingsForDisplay.forEach {
            carConnectorFactory.createCarConnector(it)
                    .observeRegistration()
                    .subscribe()
        }
        val booking = bookings.findActiveBooking()
        val connector = vehicleStateManager.currentCarConnector()
        // Start-at-connection is armed only when an active booking and a current connector exist
        // and the connector is not yet connected to the vehicle.
        if (booking != null && connector != null && !connector.isConnectedToVehicle) {
            // Subscribed with empty success and error handlers, so any failure in this chain is
            // dropped silently.
            connector.observeReady()
                    .subscribeOn(Schedulers.io())
                    .flatMap {
                        configurationLoader.findVehicle(booking.vehicleCode).let { vehicleConfig ->
                            val keyProvider = booking.keyProvider
                            // The connection is checked again after observeReady, and the vehicle
                            // config must enable start-at-connection for this booking's key
                            // provider.
                            if (connector.isConnectedToVehicle && vehicleConfig != null && keyProvider != null && vehicleConfig.enableStartAtConnection(keyProvider)) {
                                presenter.analyticsManager.trackEvent(AnalyticsEvent("Enable_start_at_connection"))
                                // Waits two seconds, then listens to connector notifications,
                                // mapping each to Unit; the else branch completes after a single
                                // Unit.
                                Observable.just(Unit)
                                        .delay(2, TimeUnit.SECONDS)
                                        .flatMap {
                                            connector.observeNotifications()
                                        }.map {}
                            } else {
                                Observable.just(Unit)
                            }
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            {},
                            {}
                    )
        }

        presenter.run {
            // The whole startup sequence runs on Main, so it is tied to the presenter's
            // coroutineScope and stops if that scope is cancelled.
            coroutineScope.launch(Dispatchers.Main) {
                try {
                    createUDIDIfNeeded()
                    withContext<Unit>(Dispatchers.IO) {
                        // Bypass the cache while forcing a refresh
                        restServiceProvider.cacheInterceptor.bypassCache = true
                        try {
                            when {
                                forceInit -> restServiceProvider.getService(InitService::class.java).get()
                                forceBookings -> restServiceProvider.getService(BookingService::class.java)
                                    .listAndRetryWhenDeviceNotRegistered(deviceManager, carConnectorFactory, false)
                            }
                        } finally {
                            // Runs even when the forced call throws, so later requests go through
                            // the cache again.
                            restServiceProvider.cacheInterceptor.bypassCache = false
                        }
                    }

                    // With an initialized configuration and a known device, cached data is enough
                    // to continue, so the refresh need not block the splash.
                    if (configurationLoader.isInitialized && deviceManager.deviceId != null) {
                        // AppScope lets the refresh outlive the splash; its errors are only logged
                        // and never trigger onInitFailed.
                        AppScope.launch(Dispatchers.Main) {
                            try {
                                refreshInitDevicesAndUserInfo()
                            } catch (t: Exception) {
                                VLog.e(t, "Error during refreshing cache")
                            }
                        }
                    } else {
                        // Here the refresh blocks, and its exceptions reach the catch below and
                        // fail startup.
                        refreshInitDevicesAndUserInfo()
                    }
                    presenter.onDataLoaded()
                } catch (t: Exception) {
                    // Network errors, cancellations and silent API exceptions get no message, so
                    // they are not passed to ErrorLogger.logError. They are still logged and still end in
                    // onInitFailed.
                    val crashMessage = when {
                        // Checked first, so a network error or cancellation stays silent even if a
                        // parsing or API cause is also in its chain.
                        t.isNetworkError() || t.isCancellation() -> null
                        // Comes before the APIException case, so a JSON parsing cause gets this
                        // message even when a handled APIException is present too.
                        t.hasCause(JsonSyntaxException::class.java) -> "Unable to start the app due to parsing issues"
                        (t.findCause(APIException::class.java) as? APIException)?.isHandled == true -> null
                        else -> "Unable to start the app"
                    }

                    crashMessage?.let {
                        ErrorLogger.logError(it, t)
                    }
                    VLog.e(t, "loadInitialMandatoryData()")
                    // Reached for every exception on this path, whether or not a message was
                    // logged.
                    presenter.onInitFailed()
                }
            }
        }
    }
}
