/*
 * Drives the legacy booking-modification screen. It holds the booking, posts a deferred action
 * with the data provider and booking, and searches again whenever a ModifyBookingEvent arrives on
 * the RxBus. Requests to open the car, options or insurance screens first check for a search
 * result. Without one, they show an error if searchFinished is set, or else record the request and
 * call setNavigationVisible(true). The companion builds a comma-separated flight description.
 */
package com.briraren.app.ui.presentation.screens.bookingmodification.legacy


import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import app.picture.tasks.DeferredActionRunnable
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.ModifySearchState
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.UpdateBookingManager
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.insurances.FullScreenInsurancesFragment
import com.briraren.app.ui.presentation.screens.options.FullScreenOptionsFragment
import com.briraren.app.ui.presentation.screens.options.OptionsFragment
import com.briraren.app.ui.presentation.screens.updatebookingcar.UpdateBookingCarFragment
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import org.joda.time.DateTime
import org.koin.core.qualifier.named

@AnalyticsLoggerAnnotation(tag = "MyBookings Modify Booking")
class UpdateBookingPresenter(
    dataProvider: UpdateBookingDataProvider,
    viewProxy: UpdateBookingViewProxy,
    override val coroutineScope: LifecycleCoroutineScope,
    booking: Booking?,
    override var autoloadInsurances: Boolean,
    override var autoloadCar: Boolean,
) : BasePresenter<UpdateBookingDef.IDataProvider, UpdateBookingDef.IView>(
    dataProvider,
    viewProxy,
),
    UpdateBookingDef.IPresenter {

    /**
     * Both managers come from the same Koin scope, id environmentScope, which is created on first
     * access if absent. Lazy delays each lookup until first use.
     */
    val updateBookingManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<UpdateBookingManager>()
    }
    val searchManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<SearchManager>()
    }
    /**
     * Holds the RxBus subscription made in init; it is cleared in onDestroy so later events no
     * longer trigger a search.
     */
    val disposables = CompositeDisposable()

    /**
     * JvmName renames the getter so it does not clash on the JVM with the explicit getBooking()
     * below. The property stays uninitialised when a null booking was passed, and any read of it
     * then throws.
     */
    @get:JvmName("bookingValue")
    lateinit var booking: Booking

    init {
        if (booking != null) {
            this.booking = booking
            viewProxy.renderBookingDetails()
            // Navigation is made visible when there are already unsaved changes or an autoload was
            // requested.
            if (isUpdateInProgress() || autoloadCar || autoloadInsurances) {
                setNavigationVisible(true)
            }
            // The deferred action is posted to the main thread and runs 400 ms later.
            Handler(Looper.getMainLooper()).postDelayed(DeferredActionRunnable(2, dataProvider, booking), 400L)
            disposables.add(
                // A change made on a sub-screen (dates, station, car, options) searches again.
                getKoin().get<RxBus>().subject.subscribe { event ->
                    if (event is ModifyBookingEvent) dataProvider.search(booking)
                },
            )
        } else {
            // With no booking, the exception is recorded and the activity is asked to go back; if
            // activity is null, nothing more happens.
            CrashlyticsUtil.recordException(java.lang.Exception("Unable to open screen with null booking"))
            activity?.onBackPressed()
        }
    }

    /**
     * These are declared after the init block, so their initialisers run after it.
     */
    var searchFinished = false
    var pendingOptions = false

    override fun openCarSelection() {
        // Cars can be chosen only from a ModifySearchState.Result; any other state counts as no
        // result.
        val modifySearchState = updateBookingManager.searchState
        val searchResult = (modifySearchState as? ModifySearchState.Result)?.searchResult
        if (searchResult == null) {
            if (searchFinished) {
                showSearchError()
            } else {
                autoloadCar = true
                setNavigationVisible(true)
            }
        } else {
            // A result with zero or one car leaves nothing to switch to, so a banner naming the
            // agglomeration is shown instead. context!! throws if the presenter has no context.
            if (searchResult.results.size < 2) {
                showErrorBanner(
                    context!!.getString(
                        R.string.update_booking_car_one_car_error,
                        updateBookingManager.agglomerationName.orEmpty(),
                    ),
                )
            } else {
                addFragment(UpdateBookingCarFragment(), false)
            }
        }
    }

    override fun isSyveFenVerifyPictures(): Boolean {
        return (this as Any) is SyveFenVerifyPicturesPresenter
    }

    override fun openOptions() {
        // Options and insurances use the data provider's selected result, unlike car selection,
        // which reads the manager's search state.
        val searchResult = (dataProvider as UpdateBookingDataProvider).getSelectedResult()
        if (searchResult == null) {
            if (searchFinished) {
                showSearchError()
            } else {
                setNavigationVisible(true)
                // The pending request is kept in pendingOptions, whereas car and insurances use
                // their autoload flags.
                pendingOptions = true
            }
        } else {
            addFragment(
                FullScreenOptionsFragment().apply {
                    arguments = bundleOf(
                        "param_options_mode" to OptionsFragment.OptionsMode.ModifyBooking.Legacy(booking, searchResult),
                    )
                },
                false,
            )
        }
    }

    override fun openInsurances() {
        val searchResult = (dataProvider as UpdateBookingDataProvider).getSelectedResult()
        if (searchResult == null) {
            if (searchFinished) {
                showSearchError()
            } else {
                autoloadInsurances = true
                setNavigationVisible(true)
            }
        } else {
            addFragment(
                FullScreenInsurancesFragment.newInstance(),
                false,
            )
        }
    }

    fun getBooking(): Booking {
        return booking
    }

    /**
     * Null gives an empty string. Otherwise, in an English locale, 3 March gives "03 Mar" followed
     * by the time as DateUtil formats it for the context.
     */
    fun formatBookingDate(dateTime: DateTime?): String {
        return if (dateTime == null) {
            ""
        } else {
            val formattedDate = dateTime.toString("dd MMM")
            val formattedTime = DateUtil.formatTime(dateTime, context)
            "$formattedDate $formattedTime"
        }
    }

    /**
     * True when the view proxy reports option changes or the manager reports other changes.
     */
    fun isUpdateInProgress() = (view as UpdateBookingViewProxy).hasOptionChanges || updateBookingManager.hasChanges()

    override fun hasAirportTransfers(): Boolean {
        // The override location takes precedence over the pickup location. The result is true only
        // when that parking is found and its airport lists at least one terminal.
        val parkingId = updateBookingManager.overrideLocationCode ?: updateBookingManager.pickupLocationCode
        val parking = (dataProvider as UpdateBookingDataProvider).locations.findParkingById(parkingId)
        return !parking?.airport?.terminals.isNullOrEmpty()
    }

    override fun onDestroy() {
        // Clearing before super.onDestroy stops further bus events from calling search.
        disposables.clear()
        super.onDestroy()
    }

    /**
     * Uses the throwable stored in the manager's Error state. Any other state, or an Error with a
     * null throwable, shows the generic no-result banner.
     */
    fun showSearchError() {
        (updateBookingManager.searchState as? ModifySearchState.Error)?.throwable?.let { exception ->
            handleError(exception)
        } ?: run {
            showErrorBannerFromResource(R.string.update_booking_no_result_error)
        }
    }

    companion object {
        /**
         * Appends ", " first when comma is true, then the label text, a space and the value; with
         * label text T and value 2 the result is ", T 2".
         */
        fun appendFlightDetail(
            @StringRes resId: Int,
            value: String,
            comma: Boolean,
            stringBuilder: StringBuilder,
            context: Context
        ) {
            if (comma) {
                stringBuilder.append(", ")
            }
            stringBuilder.append(context.getString(resId))
            stringBuilder.append(" $value")
        }

        /**
         * A null informations passes null for every field, which gives an empty string.
         */
        fun buildFlightDescription(
            informations: Booking.FlightInformations?,
            context: Context
        ): String {
            return buildFlightInfo(
                terminal = informations?.flightTerminal,
                flightNumber = informations?.flightNumber,
                origin = informations?.flightOrigin,
                company = informations?.flightCompany,
                comesByTrain = informations?.comesByTrain,
                context = context
            )
        }

        fun buildFlightInfo(
            terminal: String?,
            flightNumber: String?,
            origin: String?,
            company: String?,
            comesByTrain: Boolean?,
            context: Context
        ): String {
            // didAddBlock becomes true after the first non-empty part, so only later parts get a
            // leading comma. For example, terminal "2" and company "X" with comesByTrain true give
            // "T 2, C X, Train", where T, C and Train are the resource texts.
            return buildString {
                var didAddBlock = false
                if (!terminal.isNullOrEmpty()) {
                    appendFlightDetail(R.string.update_booking_terminal, terminal, didAddBlock, this, context)
                    didAddBlock = true
                }
                if (!flightNumber.isNullOrEmpty()) {
                    appendFlightDetail(R.string.update_booking_flight_number, flightNumber, didAddBlock, this, context)
                    didAddBlock = true
                }
                if (!origin.isNullOrEmpty()) {
                    appendFlightDetail(R.string.update_booking_flight_origin, origin, didAddBlock, this, context)
                    didAddBlock = true
                }
                if (!company.isNullOrEmpty()) {
                    appendFlightDetail(R.string.update_booking_flight_company, company, didAddBlock, this, context)
                    didAddBlock = true
                }
                // The train flag adds only its label, with no value; null counts as false.
                if (comesByTrain == true) {
                    if (didAddBlock) append(", ")
                    append(context.getString(R.string.update_booking_comes_by_train))
                }
            }
        }
    }
}
