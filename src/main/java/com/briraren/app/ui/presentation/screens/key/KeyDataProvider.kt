package com.briraren.app.ui.presentation.screens.key

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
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

class KeyDataProvider : BaseDataProvider<KeyDef.IPresenter>(), KeyDef.IDataProvider {
    private val preferences: Lazy<VPreference> = inject()
    private val configurationLoader: Lazy<ConfigurationLoader> = injectFromEnvironmentScope()
    private val restServiceProvider: Lazy<RestServiceProvider> = injectFromEnvironmentScope()
    private val asyncBookingSender: Lazy<AsyncBookingSender> = injectFromUserScope()
    private val bookings: Lazy<Bookings> = injectFromUserScope()
    private val locations: Lazy<Locations> = injectFromEnvironmentScope()
    private val userManager: Lazy<UserManager> = injectFromUserScope()
    private val vehicleStateManager: Lazy<VehicleStateManager> = injectFromUserScope()

    /**
     * Computed once when the provider is created, while booking is looked up again on every
     * access, so this can lag behind a newer active booking.
     */
    private val bookingLocation = booking?.let { BookingUtil.getBookingLocation(it, locations.value) }
            ?: BookingLocation.Unknown

    private val bookingService: BookingService
        get() = restServiceProvider.value.getService(BookingService::class.java)

    override val booking: Booking?
        get() = bookings.value.findActiveBooking()

    /**
     * Without an active booking the key is reported as not downloaded.
     */
    override val bookingState: KeyDef.BookingState
        get() = booking?.let {
            BookingUtil.getKeyState(it, bookingStatus, locations.value,
                    userManager.value, preferences.value, bookings.value, carConnector)
        } ?: KeyDef.BookingState.KEY_NOT_DOWNLOADED

    override val bookingStatus: Booking.Status?
        get() = booking?.let(asyncBookingSender.value::getEffectiveStatus)



    /**
     * Picks, among the additional driver's contacts, the one whose id matches the booking's
     * contactId.
     */
    override val driverContact: VirtuoContact?
        get() = booking?.additionalDriver?.contacts?.find { it.id == booking?.contactId }

    override fun canRequestParkingRefund(): Boolean {
        // parking refund only available in station
        if (booking?.isDelivery != false) return false
        val station = bookingLocation as? BookingLocation.Station ?: return false
        val parking = station.parking ?: return false
        // only the booking's driver can open parking refund
        if (!isBookingDriver) return false
        return !CreateClaimFragment.isParkingRefundClaimed(preferences.value.sharedPreferences, booking?.id)
                && parking.hasParkingRefund()
                && configurationLoader.value.getClaim(Init.ClaimType.PARKING_REFUND) != null
    }

    override val carConnector: CarConnector?
        get() = vehicleStateManager.value.getCurrentCarConnector()

    override val connectionState: ConnectionState
        get() {
            // Falls back in order: the connector's own state, then NotConnected if the booking's
            // key is stored, otherwise ErrorKeyNotDownloaded.
            return carConnector?.connectionState ?: run {
                ConnectionState.NotConnected.takeIf { CarConnectorUtils.isKeyStored(preferences.value, booking?.keyId) }
            } ?: ConnectionState.ErrorKeyNotDownloaded
        }

    override val country: Init.Country
        get() {
            val agglomeration = booking?.let { b ->
                if (b.isDelivery) {
                    locations.value.findAgglomerationByDeliveryZone(b.deliveryZoneId)
                } else {
                    locations.value.findAgglomerationByParkingId(b.parkingId)
                }
            }
            val countryCode = agglomeration?.country
            // An unknown or missing country code falls back to the default country.
            return configurationLoader.value.countries.firstOrNull { it.code == countryCode }
                    ?: Init.Country.createDefault()
        }

    override val preferencesValue: VPreference
        get() = preferences.value

    override val isBookingDriver: Boolean
        get() {
            // Without a signed-in user nobody counts as the driver.
            val driverId = userManager.value.user?.id ?: return false
            return booking?.driverId == driverId
        }

    override val userManagerValue: UserManager
        get() = userManager.value

    override val maxDistance: Int
        get() {
            val booking = booking ?: return 0
            // The booking's fuelLevel wins; the vehicle's tank capacity is used only when it is
            // null, and 0 when neither is known.
            return booking.fuelLevel ?: findVehicle()?.tankCapacity ?: 0
        }

    override val vehicleMeasure: Float?
        get() = VehicleData.combine(
                vehicleStateManager.value.vehicleDataState.value,
                vehicleStateManager.value.apiVehicleDataState.value)
                ?.fuelMeasure
                ?.value
                ?.toFloat()

    override val mileage: Long?
        get() {
            return VehicleData.combine(
                    vehicleStateManager.value.vehicleDataState.value,
                    vehicleStateManager.value.apiVehicleDataState.value)
                    ?.mileage
                    ?.value?.toInt()
                    ?.let { mileage -> if (country.isKm) mileage else MileageUtil.toMiles(mileage) }
                    ?.toLong()
        }

    override fun findVehicle(): Vehicle? {
        return configurationLoader.value.findVehicle(booking?.vehicleCode)
    }

    override fun isConnected(): Boolean {
        return carConnector?.isConnectedToVehicle ?: false
    }

    override fun reconnect() {
        val carConnector = carConnector ?: return
        // Captured before subscribing; when true, or when the vehicle is secure, the ready vehicle
        // passes through without connecting or starting the engine.
        val keyNotDowloaded = carConnector.isConnectedToVehicle
        carConnector
                .observeReady()
                .subscribeOn(Schedulers.io())
                .flatMap { vehicle ->
                    if (vehicle.isError) {
                        // The error callback below does nothing, so the presenter only hears about
                        // a successful run.
                        return@flatMap Observable.error(RuntimeException(vehicle.error?.exception))
                    }
                    if (keyNotDowloaded || vehicle.vehicle.isSecure) {
                        return@flatMap Observable.just(vehicle)
                    }
                    val element = KeyElement(booking?.keyId, vehicle.vehicle, booking?.vehicleCode, Key.Provider.ANDROID)
                    carConnector.connect()
                            .flatMap {
                                @Suppress("BlockingMethodInNonBlockingContext")
                                val key = BookingUtil.getKey(element, getPresenter<BasePresenter>().context)
                                // The engine is started with a key built from the booking; the
                                // following map emits the original ready vehicle data again.
                                carConnector.startEngine(key)
                            }
                            .map { vehicle }
                            .toObservable()
                            .flatMap {
                                if (it.isError) {
                                    return@flatMap Observable.error<VehicleData>(RuntimeException(it.error?.exception))
                                }
                                val viewBadge = CarConnectorConnection.ViewStatus(VehicleStateManager.ERRORS_DISABLE_BADGE.toList())
                                        .createErrorElement(vehicle.vehicle)
                                // Concatenated, so the badge is shown only after disabling
                                // completes.
                                VehicleStateManager.disableBadge(carConnector, element)
                                        .concatWith(carConnector.viewBadge(viewBadge))
                                        .map { vehicle }
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ getPresenter<KeyPresenter>().onFinishRentalConnection(true) }, { })
    }

    /**
     * Unlike reconnect, failure is reported to the presenter as well.
     */
    fun connectForFinishRental() {
        val carConnector = carConnector ?: return
        carConnector.connect()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ getPresenter<KeyPresenter>().onFinishRentalConnection(true) },
                        { getPresenter<KeyPresenter>().onFinishRentalConnection(false) })
    }

    fun disableBadge(keyElements: Observable<KeyElement>) {
        // flatMap runs the requests concurrently; a failure ends the stream and is dropped.
        keyElements
                .flatMap { element ->
                    restServiceProvider.value.getService(KeyService::class.java)
                            .downloadedAsObservable(KeyDownloadedRequest(element.key, element.provider))
                            .subscribeOn(Schedulers.io())
                }
                // errors are ignored
                .doOnError { }
                .subscribe({ }, { })
    }

    fun checkUpsellNotif(bookingId: String) {
        // Launched in GlobalScope, so the request outlives the screen.
        GlobalScope.launch {
            try {
                val quotation = bookingService.getQuotation(mapOf("booking_id" to bookingId))
                // Stored under a per-booking key so quotations of different bookings do not
                // overwrite each other.
                preferences.value.sharedPreferences.edit()
                        .putInt("__booking_max_distance_$bookingId", quotation.maxDistance)
                        .apply()
                // Runs only after the quotation succeeded and its value was stored.
                scheduleUpsellNotification()
            } catch (e: Throwable) {
                // without a quotation no notification is scheduled
            }
        }
    }

    override fun scheduleUpsellNotification() {
        val showNotif = booking?.let { booking ->
            val maxDistance = booking.maxDistance ?: return@let false
            val mileage = mileage ?: return@let false
            // A zero or negative reading, or a start mileage of 0, gives no usable distance, so
            // nothing is scheduled.
            if (mileage < 1 || booking.startMileage == 0L) {
                return@let false
            }
            // Notify when no more than 10% of the allowance remains: with maxDistance 500 and
            // startMileage 10000, mileage 10460 leaves 40, which is within 50, so the job is
            // scheduled.
            maxDistance - (mileage - booking.startMileage).toInt() <= maxDistance * .10
        }
                ?: false
        if (!showNotif) return
        val args = PersistableBundle().apply {
            putString("booking_id", booking?.id)
        }
        // The job id is fixed for the service class, so scheduling again replaces a pending job
        // with the same id.
        val request = JobInfo.Builder(
                JobServiceUtil.getJobId(UpsellNotificationService::class.java),
                ComponentName(getPresenter<BasePresenter>().context, UpsellNotificationService::class.java)
        )
                .setPersisted(true)
                .setExtras(args)
                .setMinimumLatency(5 * 60_000L)
                .build()
        val jobScheduler = getPresenter<BasePresenter>().context
                .getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.schedule(request)
    }
}
