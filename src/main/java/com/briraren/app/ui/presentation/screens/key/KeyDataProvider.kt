/*
 * Supplies the key screen's presenter with booking, vehicle and connection data, and carries out
 * the actions the screen triggers. Almost every property is recomputed on each read from the
 * active booking in Bookings, the connector in VehicleStateManager and the loaded configuration;
 * bookingLocation is the exception and is fixed at construction. Car commands (connect, lock,
 * unlock) are RxJava chains that run on the io scheduler and report back on the main thread
 * through presenter.updateScreen or presenter.onError. Server calls run as coroutines in the
 * presenter's lifecycleScope, apart from checkUpsellNotif, which uses GlobalScope. Several members
 * cast the presenter to KeyPresenter or BasePresenter and need a non-null context, so they only
 * work with such a presenter.
 */
package com.briraren.app.ui.presentation.screens.key

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import android.Manifest
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.LatLng
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.net.request.ShareKeyService
import com.briraren.app.core.net.request.listAndRetryWhenDeviceNotRegistered
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.injectFromEnvironmentScope
import com.briraren.app.core.util.injectFromUserScope
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTimeZone
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.ConfigurationLoader
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.car.CarConnector
import com.briraren.app.core.manager.car.CarConnectorConnection
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.manager.car.ConnectionState
import com.briraren.app.core.manager.car.KeyElement
import com.briraren.app.core.manager.car.VehicleData
import com.briraren.app.core.manager.car.VehicleStateManager
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.KeyDownloadedRequest
import com.briraren.app.core.model.VirtuoContact
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.net.RestServiceProvider
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.KeyService
import com.briraren.app.core.service.JobServiceUtil
import com.briraren.app.core.service.UpsellNotificationService
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.MileageUtil
import com.briraren.app.core.util.VPreference
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.createclaim.CreateClaimFragment
import com.briraren.presentation.provider.BaseDataProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import kotlin.math.roundToInt

class KeyDataProvider : BaseDataProvider<KeyDef.IPresenter>(), KeyDef.IDataProvider {
    /**
     * Each dependency is resolved on its first access to value, from the default, environment or
     * user scope as its initialiser shows.
     */
    val preferences: Lazy<VPreference> = inject()
    val configurationLoader: Lazy<ConfigurationLoader> = injectFromEnvironmentScope()
    val restServiceProvider: Lazy<RestServiceProvider> = injectFromEnvironmentScope()
    val asyncBookingSender: Lazy<AsyncBookingSender> = injectFromUserScope()
    val bookings: Lazy<Bookings> = injectFromUserScope()
    private val locations: Lazy<Locations> = injectFromEnvironmentScope()
    val userManager: Lazy<UserManager> = injectFromUserScope()
    val vehicleStateManager: Lazy<VehicleStateManager> = injectFromUserScope()

    /**
     * Computed once, when the provider is built, from the booking active at that moment; it falls
     * back to Unknown without a booking. It works only because bookings and locations are declared
     * above it and property initialisers run in order. canRequestParkingRefund reads this
     * snapshot, whereas getBookingLocation() recomputes it.
     */
    private val bookingLocation = booking?.let { BookingUtil.getBookingLocation(it, locations.value) }
            ?: BookingLocation.Unknown

    /**
     * Looked up from the provider on every read; the !! throws if the provider returns no
     * BookingService.
     */
    val bookingService: BookingService
        get() = restServiceProvider.value.getService(BookingService::class.java)!!

    /**
     * Re-read on every access, so two reads within one method may see different bookings if the
     * active booking changes in between.
     */
    override val booking: Booking?
        get() = bookings.value.getActiveBooking()

    override val bookingState: KeyDef.BookingState
        get() = booking?.let {
            // The key state comes from BookingUtil using the effective status below; with no
            // active booking the screen is treated as KEY_NOT_DOWNLOADED.
            BookingUtil.getKeyState(it, bookingStatus, locations.value,
                    userManager.value, preferences.value, bookings.value, carConnector)
        } ?: KeyDef.BookingState.KEY_NOT_DOWNLOADED

    override val bookingStatus: Booking.Status?
        get() = booking?.let(asyncBookingSender.value::getEffectiveStatus)



    /**
     * Matches the active additional driver whose id equals the booking's key_user_id. The result
     * is null when there is no booking, no active drivers or no match.
     */
    override val driverContact: VirtuoContact?
        get() = booking?.additional_drivers?.actives?.find { it.id == booking?.key_user_id }

    override fun canRequestParkingRefund(): Boolean {
        // parking refund only available in station
        if (booking?.hasDeliveryZone() != false) return false
        val station = bookingLocation as? BookingLocation.Station ?: return false
        val parking = station.parking ?: return false
        // only the booking's driver can open parking refund
        if (!isBookingDriver) return false
        // All three must hold: no parking refund claim stored yet for this booking, the parking
        // offers refunds, and the configuration defines the PARKING_REFUND claim type.
        return !CreateClaimFragment.isParkingRefundClaimed(preferences.value.sharedPreferences, booking?.id)
                && parking.hasParkingRefund()
                && configurationLoader.value.getClaim(Init.ClaimType.PARKING_REFUND) != null
    }

    override val carConnector: CarConnector?
        get() = vehicleStateManager.value.currentCarConnector()

    override val connectionState: ConnectionState
        get() {
            // Priority order: the connector's own state when a connector exists; otherwise
            // NotConnected if the booking's key is stored in preferences; otherwise
            // ErrorKeyNotDownloaded. For example, no connector and no stored key gives
            // ErrorKeyNotDownloaded.
            return carConnector?.connectionState ?: run {
                ConnectionState.NotConnected.takeIf { CarConnectorUtils.isKeyStored(preferences.value, booking?.key) }
            } ?: ConnectionState.ErrorKeyNotDownloaded
        }

    override val country: Init.Country
        get() {
            // Delivery bookings are placed through their delivery zone and station bookings
            // through their parking location.
            val agglomeration = booking?.let { b ->
                if (b.hasDeliveryZone()) {
                    locations.value.findAgglomerationByDeliveryZone(b.deliveryzone_id)
                } else {
                    locations.value.findAgglomerationByParkingId(b.getLocationId())
                }
            }
            val countryCode = agglomeration?.country
            // Falls back to the default country when there is no booking, no agglomeration or no
            // country with a matching code.
            return configurationLoader.value.countries.firstOrNull { it.code == countryCode }
                    ?: Init.Country.createDefault()
        }

    override val preferencesValue: VPreference
        get() = preferences.value

    override val isBookingDriver: Boolean
        get() {
            // False when no user is logged in. Without a booking the comparison is null ==
            // driverId, which is also false.
            val driverId = userManager.value.user?.id ?: return false
            return booking?.getUserId() == driverId
        }

    override val userManagerValue: UserManager
        get() = userManager.value

    override val maxDistance: Int
        get() {
            val booking = booking ?: return 0
            // Uses the booked package distance first, then the tank capacity of the configured
            // vehicle, and 0 when neither is known.
            return booking.package_distance ?: findVehicle()?.tankCapacity ?: 0
        }

    override val vehicleMeasure: Float?
        get() = vehicleStateManager.value.vehicleData
                ?.let { if (booking?.isElectric() == true) it.stateOfCharge else it.fuelLevel }
                ?.value

    override val mileage: Long?
        get() {
            // Kilometre countries keep the raw reading. Otherwise it is divided by 1.609344 and
            // truncated, so 16093 becomes 9999.
            return vehicleStateManager.value.vehicleData
                    ?.mileage?.value
                    ?.let { mileage -> if (country.isKm) mileage else (mileage / 1.609344).toInt() }
                    ?.toLong()
        }

    override fun findVehicle(): Vehicle? {
        return configurationLoader.value.findVehicle(booking?.vehicleCode)
    }

    /**
     * False when no connector exists.
     */
    override fun isConnected(): Boolean {
        return carConnector?.isConnectedToVehicle ?: false
    }

    override fun reconnect() {
        val carConnector = carConnector ?: return
        val vehicleCode = booking?.vehicleCode ?: return
        // Captured before subscribing; when already connected the ready signal passes through
        // without connecting again.
        val keyNotDowloaded = carConnector.isConnectedToVehicle
        // The cast gives both flatMap branches the same Observable<Any> type. Each ready signal
        // connects only if the car was not connected when reconnect was called. Errors are
        // swallowed, so the screen is redrawn only on success.
        @Suppress("UNCHECKED_CAST")
        (carConnector.observeReady() as Observable<Any>)
                .subscribeOn(Schedulers.io())
                .flatMap { ready ->
                    // Once the connector is ready, it connects to the vehicle of the booking
                    if (keyNotDowloaded) Observable.just(ready) else carConnector.connect(vehicleCode) as Observable<Any>
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ presenter.updateScreen() }, { })
    }

    /**
     * Unlike connect(), this connects without checking whether the car is already connected or the
     * key is stored, and it reports failures through onError.
     */
    fun connectForFinishRental() {
        val carConnector = carConnector ?: return
        val vehicleCode = booking?.vehicleCode ?: return
        carConnector.connect(vehicleCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ presenter.updateScreen() }, { presenter.onError(it) })
    }

    /**
     * Each emitted key is reported to KeyService as downloaded. flatMap lets these requests run
     * concurrently on io. Responses and failures are discarded, and the subscription is not kept.
     */
    fun disableBadge(keyElements: Observable<KeyElement>) {
        keyElements
                .flatMap { element ->
                    restServiceProvider.value.getService(KeyService::class.java)!!
                            .downloadedAsObservable(KeyDownloadedRequest(element.key, element.provider))
                            .subscribeOn(Schedulers.io())
                }
                // errors are ignored
                .doOnError { }
                .subscribe({ }, { })
    }

    /** A downloaded key is reported to the server, as disableBadge does; anything else passes. */
    fun handleFlatMapDownload(key: Any?): Observable<Any> = (key as? KeyElement)?.let { element ->
        restServiceProvider.value.getService(KeyService::class.java)!!
                .downloadedAsObservable(KeyDownloadedRequest(element.key, element.provider)).cast(Any::class.java)
    } ?: Observable.just(Unit)

    /** The car answered an unlock of the key buttons; false stands for a failed command. */
    fun onUnlockResult(result: Any) =
            if (result != false) UnlockDoorShowResult(this)(Unit) else UnlockDoorHideSpinner(this)(Unit)

    /** The car answered a lock of the key buttons; false stands for a failed command. */
    fun onLockResult(result: Any) =
            if (result != false) LockDoorSuccessHandler(this)(Unit) else (presenter as KeyPresenter).hideLoader()

    /**
     * Throws ClassCastException unless the presenter is a KeyPresenter.
     */
    fun refreshKeyState() = (presenter as KeyPresenter).refreshKeyState()

    /**
     * Runs in GlobalScope, so it is not cancelled with the screen. It stores the quotation's
     * max_distance under a per-booking preference key, then tries to schedule the notification.
     * Any failure ends silently.
     */
    fun checkUpsellNotif(bookingId: String) {
        GlobalScope.launch {
            try {
                val quotation = bookingService.getQuotation(mutableMapOf("booking_id" to bookingId))
                preferences.value.sharedPreferences.edit()
                        .putInt("__booking_max_distance_$bookingId", quotation.max_distance)
                        .apply()
                scheduleUpsellNotification()
            } catch (e: Throwable) {
                // without a quotation no notification is scheduled
            }
        }
    }

    override fun scheduleUpsellNotification() {
        val showNotif = booking?.let { booking ->
            val maxDistance = booking.package_distance ?: return@let false
            val mileage = mileage ?: return@let false
            // A mileage below 1 or an unknown start mileage of 0 cannot give a meaningful
            // distance, so no notification is scheduled.
            if (mileage < 1 || booking.mileage_start == 0L) {
                return@let false
            }
            // Triggers at 10 % or less of the package left. For example, package 500, start 10000
            // and mileage 10460 give 500 − 460 = 40 ≤ 50, so it fires.
            maxDistance - (mileage - booking.mileage_start).toInt() <= maxDistance * .10
        }
                ?: false
        if (!showNotif) return
        // The booking id is passed to UpsellNotificationService through the job extras.
        val args = PersistableBundle().apply {
            putString("booking_id", booking?.id)
        }
        // The id is fixed per service class, so scheduling again replaces a pending upsell job
        // instead of adding a second one. The job survives a reboot and waits at least 5 minutes
        // (300000 ms).
        val request = JobInfo.Builder(
                JobServiceUtil.getJobId(UpsellNotificationService::class.java),
                ComponentName((presenter as BasePresenter<*, *>).context!!, UpsellNotificationService::class.java)
        )
                .setPersisted(true)
                .setExtras(args)
                .setMinimumLatency(5 * 60_000L)
                .build()
        val jobScheduler = (presenter as BasePresenter<*, *>).context!!
                .getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.schedule(request)
    }

    /**
     * Used only by refresh() to list bookings again.
     */
    val deviceManager: Lazy<DeviceManager> = injectFromEnvironmentScope()
    val carConnectorFactory: Lazy<CarConnectorFactory> = injectFromEnvironmentScope()

    /**
     * Throws if the presenter is not a BasePresenter or its context is null.
     */
    private val context: Context
        get() = (presenter as BasePresenter<*, *>).context!!

    /**
     * Coroutines launched here live only as long as the KeyPresenter's lifecycleScope.
     */
    private val scope: CoroutineScope
        get() = (presenter as KeyPresenter).lifecycleScope

    /** The state is read live from the connector, so there is nothing to cache on a change. */
    override fun onConnectionStateChanged() {
        // Only the Ready state is logged; other changes need no work because connectionState is
        // always read live.
        if (connectionState is ConnectionState.Ready) VLog.d("Key connected for booking ${booking?.id}")
    }

    override fun isConnecting(): Boolean = connectionState == ConnectionState.Loading

    override fun connect() {
        val carConnector = carConnector ?: return
        val vehicleCode = booking?.vehicleCode ?: return
        // Nothing is sent when the car is already connected or no key is available. Success and
        // failure both redraw the screen, so a failure shows through the connection state rather
        // than through an error.
        if (carConnector.isConnectedToVehicle || connectionState == ConnectionState.ErrorKeyNotDownloaded) return
        carConnector.connect(vehicleCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ presenter.updateScreen() }, { presenter.updateScreen() })
    }

    /**
     * Sends the lock command with no state check; without a connector the call does nothing.
     */
    override fun lock() {
        val carConnector = carConnector ?: return
        carConnector.lockDoor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ presenter.updateScreen() }, { presenter.onError(it) })
    }

    /** Before the check-in the first unlock goes through the damages check-in. */
    override fun unlock() {
        val state = bookingState
        // In either before-check-in state no command reaches the car; the damages check-in opens
        // instead.
        if (state == KeyDef.BookingState.IN_RENTAL_BEFORE_CHECK_IN || state == KeyDef.BookingState.DELIVERY_BEFORE_CHECK_IN) {
            presenter.openDamagesCheckin()
            return
        }
        val carConnector = carConnector ?: return
        // In rental, unlocking also releases the immobilizer
        carConnector.unlockDoor(state == KeyDef.BookingState.IN_RENTAL)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ presenter.updateScreen() }, { presenter.onError(it) })
    }

    override fun downloadKey() {
        // Both the booking and its key are captured at call time and handed to
        // KeyDataProviderDownloadKey. That work runs in the presenter's scope.
        val booking = booking ?: return
        val key = booking.key ?: return
        scope.launch { KeyDataProviderDownloadKey(this@KeyDataProvider, booking, key)() }
    }

    /**
     * Follows the same path, so it downloads whatever key the current active booking holds.
     */
    override fun downloadNewVehicleKey() = downloadKey()

    override fun isVehicleChangePending(): Boolean = booking?.isPendingVehicleSwitch() == true

    /**
     * True while a vehicle switch is pending and no key is usable: either the connector reports
     * ErrorKeyNotDownloaded or, without a connector, no key is stored.
     */
    override fun isNewVehicleKeyPending(): Boolean =
            isVehicleChangePending() && connectionState == ConnectionState.ErrorKeyNotDownloaded

    override fun updateVehicleChange() {
        // Bookings are reloaded only while a switch is pending, so the new vehicle's booking data
        // can arrive.
        if (isVehicleChangePending()) refresh()
    }

    override fun canStartAtStation(): Boolean = getBookingLocation() is BookingLocation.Station

    override fun getBookingLocation(): BookingLocation =
            booking?.let { BookingUtil.getBookingLocation(it, locations.value) } ?: BookingLocation.Unknown

    override fun hasDelivery(): Boolean = booking?.hasDeliveryZone() == true

    override fun getVehicleData(): VehicleData? = vehicleStateManager.value.vehicleData

    override fun getCarPosition(): LatLng? {
        // Returns null when the location, its latitude or its longitude is missing.
        val location = getVehicleData()?.location?.value ?: return null
        return LatLng(location.latitude ?: return null, location.longitude ?: return null)
    }

    /**
     * Only fine location counts; coarse permission alone returns false.
     */
    override fun isLocationAccepted(): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Fuel left in litres: the car's level (a share of the tank) times the tank's capacity. */
    override fun getRemainingEnergy(): Int = ((vehicleMeasure ?: 0f) * getTankCapacity()).roundToInt()

    /**
     * Returns 0 for an unknown vehicle or a missing capacity. This also keeps isFuelLow false.
     */
    override fun getTankCapacity(): Int = findVehicle()?.tankCapacity ?: 0

    /** Distance left in the package: the booked distance less the car's mileage since the start (none before a reading). */
    override fun getRemainingDistance(): Int {
        val booking = booking ?: return 0
        // For example, package 500, start 10000 and mileage 10120 give 380. With no mileage
        // reading the full 500 is returned, and without a package it returns 0. The result goes
        // negative once the package is exceeded.
        return (booking.package_distance ?: return 0) - (mileage?.minus(booking.mileage_start)?.toInt() ?: 0)
    }

    override fun isFuelLow(): Boolean {
        // Electric bookings and a missing booking are never low on fuel.
        if (booking?.isElectric() != false) return false
        val capacity = getTankCapacity()
        // Low at a quarter of the tank, using integer division. For example, capacity 50 and level
        // 0.2 give 10 ≤ 12, so it is low.
        return capacity > 0 && vehicleMeasure != null && getRemainingEnergy() <= capacity / 4
    }

    override fun isBatteryLow(): Boolean {
        if (booking?.isElectric() != true) return false
        val percent = vehicleMeasure ?: return false
        // Low at or below 0.20 on the same scale that getRemainingEnergy multiplies by the tank
        // capacity.
        return percent <= .20f
    }

    /** Low when no more than 10 % of the booked distance is left. */
    override fun isMileageLow(): Boolean {
        val booking = booking ?: return false
        val package_distance = booking.package_distance ?: return false
        val mileage = mileage ?: return false
        // A zero or negative package, or a start mileage of 0, gives false instead of a misleading
        // warning. The test matches the upsell threshold: 500 booked with 460 driven leaves 40 ≤
        // 50.
        if (package_distance <= 0 || booking.mileage_start == 0L) return false
        return package_distance - (mileage - booking.mileage_start) <= package_distance * .10
    }

    override fun extendMileage() {
        val bookingId = booking?.id ?: return
        // The modify-mileage screen opens with a fresh quotation; a failed request goes to
        // onError.
        scope.launch {
            try {
                presenter.openModifyMileage(bookingService.getQuotation(mutableMapOf("booking_id" to bookingId)))
            } catch (e: Throwable) {
                presenter.onError(e)
            }
        }
    }

    override fun getClaim(): Init.Claim? = configurationLoader.value.getClaim(Init.ClaimType.PARKING_REFUND)

    override fun getHelpContext(): Init.QuestionContextType =
            HelpUtil.getQuestionContext(userManager.value, bookings.value, asyncBookingSender.value)

    override fun getSharedKeyDriverName(): String? = booking?.user_name

    override fun getSharedKeyDriverPicture(): String? = booking?.user_thumb

    override fun getCustomerName(): String? = userManager.value.user?.firstname

    override fun getTimeZone(): DateTimeZone {
        // Uses the agglomeration's time zone, or the device default when the location maps to
        // none. Joda's forID throws for an id it does not know.
        val agglomeration = locations.value.findAgglomeration(getBookingLocation()) ?: return DateTimeZone.getDefault()
        return DateTimeZone.forID(agglomeration.timezone)
    }

    override fun openDocuments() {
        val bookingId = booking?.id ?: return
        scope.launch {
            try {
                // When the response has no documents nothing opens and no error is shown.
                bookingService.getCarDocuments(bookingId).documents?.let { presenter.openCarDocument(it) }
            } catch (e: Throwable) {
                presenter.onError(e)
            }
        }
    }

    /** Reloads the bookings of this device; the key screen is then redrawn from them. */
    override fun refresh() {
        scope.launch {
            try {
                // The final true argument is passed on to listAndRetryWhenDeviceNotRegistered.
                val result = listAndRetryWhenDeviceNotRegistered(deviceManager.value, carConnectorFactory.value, bookingService, true)
                // The stored bookings are updated before the presenter callbacks, so
                // onKeyTransferred and updateScreen read the new list.
                bookings.value.updateFromList(result.bookings)
                presenter.onKeyTransferred()
                presenter.updateScreen()
            } catch (e: Throwable) {
                presenter.onError(e)
            }
        }
    }

    override fun resume() {
        scope.launch {
            try {
                // The energy gauge updates only after the vehicle state is refreshed from the API.
                // Failures are only logged, so the screen keeps its previous values.
                vehicleStateManager.value.apiRefresh()
                presenter.updateEnergyGauge()
            } catch (e: Throwable) {
                VLog.d("Vehicle state not refreshed: ${e.message}")
            }
        }
    }

    /** Asks for the key back from the driver who holds it, then reloads the bookings. */
    override fun handleRequest() {
        // Both the booking id and the logged-in user's id are needed; without either nothing is
        // sent.
        val bookingId = booking?.id ?: return
        val userId = userManager.value.user?.id ?: return
        scope.launch {
            try {
                restServiceProvider.value.getService(ShareKeyService::class.java)!!
                        .send(mapOf("booking_id" to bookingId, "user_id" to userId))
                // refresh() launches its own coroutine, so its errors do not reach this catch.
                refresh()
            } catch (e: Throwable) {
                presenter.onError(e)
            }
        }
    }

    /**
     * The screen is left when no booking is active or once the booking is past check-out.
     */
    override fun shouldLeaveScreen(): Boolean =
            booking == null || bookingState == KeyDef.BookingState.AFTER_CHECK_OUT
}
