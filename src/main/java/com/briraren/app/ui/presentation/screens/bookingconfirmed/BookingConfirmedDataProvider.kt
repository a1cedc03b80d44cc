/*
 * Supplies the booking-confirmed screen with data and actions for the booking that matches the
 * presenter's bookingId. Managers are resolved lazily from Koin user and environment scopes, and
 * most methods read the current booking again through getBooking. Network work runs either as an
 * Rx car-connector chain (IO thread, results on the main thread) or as coroutines in the
 * presenter's scope, and outcomes go to BookingConfirmedConsumer instances that carry different
 * integer codes. The searchManager.flexible flag links the steps: retryWarrantyIfPending triggers
 * a refresh while it is true, and openHelp clears it.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmed

import android.annotation.SuppressLint
import android.content.Intent
import com.briraren.app.core.manager.AsyncBookingSender
import com.briraren.app.core.manager.Bookings
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.Locations
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.manager.Vehicles
import com.briraren.app.core.manager.car.CarConnectorFactory
import com.briraren.app.core.manager.car.CarConnectorUtils
import com.briraren.app.core.model.BookingStageWrapper
import com.briraren.app.core.model.BookingUpdateRequest
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.Vehicle
import com.briraren.app.core.model.server.createCarConnector
import com.briraren.app.core.net.request.BookingService
import com.briraren.app.core.net.request.fetchBookings
import com.briraren.app.core.model.server.User
import com.briraren.app.core.service.DownloadDamagesService
import com.briraren.app.core.util.BookingUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.HelpUtil
import com.briraren.app.core.util.VPreference
import com.briraren.presentation.provider.Base3DSPaymentDataProvider
import handlers.BookingConfirmedConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier

class BookingConfirmedDataProvider : Base3DSPaymentDataProvider<BookingConfirmedDef.IPresenter>(),
    BookingConfirmedDef.IDataProvider {

    /**
     * Each scoped dependency is resolved on first access, and getOrCreateScope creates the named
     * scope if it does not exist yet.
     */
    val bookings: Bookings by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<Bookings>()
    }
    val locationsManager: Locations by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<Locations>()
    }
    private val vehiclesManager: Vehicles by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<Vehicles>()
    }
    private val preferences: VPreference by inject()
    private val asyncBookingSender: AsyncBookingSender by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<AsyncBookingSender>()
    }
    private val carConnectorFactory: CarConnectorFactory by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<CarConnectorFactory>()
    }
    val searchManager: SearchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<SearchManager>()
    }
    private val deviceManager: DeviceManager by lazy {
        getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<DeviceManager>()
    }

    val userManager: UserManager by lazy {
        getKoin().getOrCreateScope("userScope", StringQualifier("User")).get<UserManager>()
    }

    /**
     * Returns true, and starts onRefresh, only when flexible is exactly true; null and false both
     * give false with no request.
     */
    fun retryWarrantyIfPending(): Boolean {
        val isFlexible = searchManager.flexible == true
        if (isFlexible) {
            onRefresh()
        }
        return isFlexible
    }

    /**
     * Find the question associated with the provided ID and topic
     *
     * @param topicId The topic ID
     * @param questionId The question ID
     * @return The Question object or null if predicate is not fulfilled
     */
    override fun findQuestion(topicId: String, questionId: String): Init.Question? {
        return configurationLoader.questionThemes.firstOrNull { it.id == topicId }?.let { topic ->
            configurationLoader.getQuestionsForTheme(topic)?.firstOrNull { it.id == questionId }
        }
    }

    override fun getStages(): List<BookingStageWrapper> {
        val booking = getBooking()
        return booking.stages?.map { BookingStageWrapper(it, booking) } ?: emptyList()
    }

    @SuppressLint("CheckResult")
    override fun resetState() {
        // The connection runs on the IO scheduler and is observed on the main thread, with success
        // and error going to consumers coded 0 and 1.
        carConnectorFactory.createCarConnector(getBooking())
            .connect()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(BookingConfirmedConsumer(this, 0), BookingConfirmedConsumer(this, 1))


        // The damage download service is started only for a non-empty damages list, and context!!
        // throws if the presenter has no context.
        getBooking().damages?.takeIf { it.isNotEmpty() }?.let { damages ->
            Intent(presenter.context, DownloadDamagesService::class.java).apply {
                putExtra(
                    "param_damages",
                    damages.toTypedArray()
                )
            }.let { presenter.context!!.startService(it) }
        }
    }

    override fun getBookingReference(): String {
        return BookingUtil.getBookingLocation(getBooking(), locationsManager).name.orEmpty()
    }

    /**
     * This is the non-throwing check to make before getBooking, which fails when no booking
     * matches the id.
     */
    override val isCollectionAvailable: Boolean get() {
        return bookings.findBooking(presenter.bookingId) != null
    }

    override fun openHelp() {

        // Both branches show the booking details and clear flexible, so a failed fetch still shows
        // the cached booking.
        presenter.coroutineScope.launch(Dispatchers.Main) {
            try {
                val remoteBooking = fetchBookings(deviceManager, carConnectorFactory, restServiceProvider.getService(BookingService::class.java), false)
                // The local store is refreshed from the server list before getBooking reads it
                // again.
                bookings.updateFromList(remoteBooking.bookings)
                (presenter as BookingConfirmedPresenter).showBookingDetails(getBooking())
                searchManager.flexible = null // Reset value
            } catch (e: Throwable) {
                (presenter as BookingConfirmedPresenter).showBookingDetails(getBooking())
                searchManager.flexible = null // Reset value
            }
        }
    }


    override fun getPromoCode(): String? {
        // A missing user gives null; otherwise only PT and IT bookings can produce a code.
        return userManager.user?.let { user ->
            val booking = getBooking()

            // Requires at least one PT fiscality whose value is not missing.
            if (booking.country == "PT" && user.fiscalities.any { it.country == booking.country && !it.isValueMissing }) {
                return "nif"
            }

            if (booking.country == "IT") {
                val icCode = user.fiscalities.firstOrNull { it.country == booking.country }?.value

                // Example: an IT booking whose first IT fiscality has an empty value and Required
                // status gives "codice-fiscale"; a non-empty value gives null.
                return if (icCode.isNullOrEmpty() && user.fiscalities.any { it.country == booking.country && it.status == User.FiscalCodeStatus.Required }) {
                    "codice-fiscale"
                } else {
                    null
                }
            }

            return null
        }
    }

    override fun getLocationName(): String {
        // Both dates are converted to the agglomeration time of the booking location before
        // formatting, giving "dd MMM" plus DateUtil's time text for each end, joined by " - ".
        val locationKey = BookingUtil.getBookingLocation(getBooking(), locationsManager)
        return getBooking().from.let { from ->
            val fromDate = DateUtil.toAgglomerationTime(from, locationsManager.findAgglomeration(locationKey))
            return@let getBooking().to.let { to ->
                val toDate = DateUtil.toAgglomerationTime(to, locationsManager.findAgglomeration(locationKey))
                "${fromDate.toString("dd MMM")} ${DateUtil.formatTime(
                    fromDate,
                    presenter.context!!
                )} - ${toDate.toString("dd MMM")} ${DateUtil.formatTime(
                    toDate,
                    presenter.context!!
                )}"
            }

        }
    }

    override val isDnCEnabled: Boolean get() {
        // Non-delivery bookings return false right away; for deliveries the result is true only
        // when the access directions are not blank.
        val isEmpty =
            getBooking().takeIf { it.isDelivery }?.let { it.locationAccessDirections.orEmpty().isBlank() } ?: return false
        return !isEmpty

    }

    /**
     * The cast throws when findBooking returns null, so every caller assumes the booking exists.
     */
    override fun getBooking(): Booking = bookings.findBooking(presenter.bookingId) as Booking

    fun isVehicleBlocked(countryIso: String): Boolean {
        // Only GB is checked; there, a vehicle code missing from the configuration counts as
        // blocked, like an unavailable vehicle.
        return if (countryIso == "GB") {
            !(configurationLoader.findVehicle(getBooking().vehicleCode)?.isAvailableInCountry(countryIso)
                ?: false)
        } else {
            false
        }
    }

    override fun isFiscalCodeValid(countryIso: String): Boolean {
        return if (countryIso == "GB") {
            // Only GB can be true, and only when dvlaPendingValidation is exactly true.
            getBooking().dvlaPendingValidation == true
        } else false
    }

    @SuppressLint("CheckResult")
    override fun onRefresh() {
        restServiceProvider.getService(BookingService::class.java)
            .let { service ->
                presenter.coroutineScope.launch(Dispatchers.Main) {
                    try {
                        // The suspend call's result goes to consumer code 2 and any thrown error
                        // goes to code 3, both on the main dispatcher.
                        BookingConfirmedConsumer(this@BookingConfirmedDataProvider, 2).accept(service.retryWarranty(BookingUpdateRequest(presenter.bookingId)))
                    } catch (e: Throwable) {
                        BookingConfirmedConsumer(this@BookingConfirmedDataProvider, 3).accept(e)
                    }
                }
            }
    }

    /**
     * Country code of the booking's agglomeration, or of the default country when there is none
     *
     * @return The country code
     */
    override fun getBookingStatus(): String {
        // A booking location with no agglomeration, or one with a null country code, falls back to
        // the default country.
        return locationsManager.findAgglomeration(BookingUtil.getBookingLocation(getBooking(), locationsManager))?.countryCode
            ?: Init.Country.default.code
    }

    override fun getQuestionContextType(): Init.QuestionContextType {
        return HelpUtil.getQuestionContext(userManager, bookings, asyncBookingSender)
    }


    /**
     * Collected means the booking's key is present in local preferences.
     */
    override fun isCollected() = CarConnectorUtils.isKeyStored(preferences, getBooking().key)
}
