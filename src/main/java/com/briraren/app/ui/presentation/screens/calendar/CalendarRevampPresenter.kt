/*
 * Drives the date-picking screen that creates a booking, changes a booking's dates or extends a
 * booking, then starts the vehicle search and routes its outcome. The init block reads the view's
 * time sliders and converts given dates to agglomeration time outside create mode. It also
 * configures the calendar, starts the slider highlight animation, subscribes to bus events and may
 * launch a search at once when dates were passed with autoSearch. Picked days go through
 * updateStartDate and updateEndDate into startDate and endDate, and navigateAfterDates chooses
 * between profile selection, address or location screens and launchSearch. launchSearch stores the
 * dates in the search manager and shows loading; showSearchResults, updateSearchParameters and
 * showMessage clear loading and show results, an error screen or a banner.
 */
package com.briraren.app.ui.presentation.screens.calendar

import com.briraren.app.core.util.logClassName

import com.briraren.app.core.model.server.title

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ConfirmShortRentalEvent
import com.briraren.app.core.bus.event.ReselectDatesAfterDeliveryDateIssueEvent
import com.briraren.app.core.bus.event.ResetCalendarEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.manager.FeatureManager
import com.briraren.app.core.manager.SearchErrorCode
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.isRetryable
import com.briraren.app.core.model.server.ProfileType
import com.briraren.app.core.util.BookingFlowNavigation
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikFragment
import com.briraren.app.ui.presentation.screens.fennovik.FennoVikMode
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.core.util.isZoneAvailableBetween
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.screens.bookingmodifyquotation.BookingModifyQuotationFragment
import com.briraren.app.ui.presentation.screens.chooselocation.ChooseLocationFragment
import com.briraren.app.ui.presentation.screens.confirmdeliverymap.ConfirmDeliveryMapFragment
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorFragment
import com.briraren.app.ui.presentation.screens.endrentalverifypictures.SyveFenVerifyPicturesPresenter
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailFragment
import com.briraren.app.ui.presentation.screens.selectprofilerevamp.SelectProfileRevampFragment
import com.briraren.app.ui.view.VirtuoCalendarView
import com.virtuo.customer.R
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.ErrorReporter
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.IllegalFieldValueException
import org.joda.time.LocalDate
import org.koin.core.qualifier.named

/**
 * calendarMode is fixed for the presenter's whole life, and the screen name, search profile, date
 * conversion, calendar config, toolbar and error routing all branch on it. autoSearch is only read
 * in init, where it decides, together with the presence of both dates, whether a search starts
 * immediately.
 */
@AnalyticsLoggerAnnotation
class CalendarRevampPresenter(
    provider: CalendarRevampDataProvider,
    view: CalendarRevampViewProxy,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
    override var startDate: DateTime?,
    override var endDate: DateTime?,
    override val calendarMode: CalendarNavigation.CalendarMode,
    autoSearch: Boolean,
) : BasePresenter<CalendarRevampDef.IDataProvider, CalendarRevampDef.IView>(
    provider,
    view,
), CalendarRevampDef.IPresenter, AsyncAnalyticsRetriever {
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * Resolved on first use from the Koin scope with id environmentScope, which is created if it
     * does not exist yet. analyticsManager below comes from the same scope.
     */
    override val featureManager: FeatureManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<FeatureManager>()
    }

    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }

    /**
     * Taken from the root Koin container, not the environment scope. The synchronized lazy gives
     * concurrent first readers one instance.
     */
    val rxBus: RxBus by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<RxBus>()
    }
    /**
     * Holds the bus subscription made at the end of init and is disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Set to true by launchSearch and back to false by showMessage, updateSearchParameters and
     * onExtensionSuccess.
     */
    var isSearching: Boolean = false

    val analytics: AnalyticsManager
        get() = analyticsManager

    override fun getScreenName(): String = when (calendarMode) {
            is CalendarNavigation.CalendarMode.CreateBooking -> "calendar screen"
            is CalendarNavigation.CalendarMode.ModifyBooking -> "MyBookings Modify Date"
            is CalendarNavigation.CalendarMode.ExtendBooking -> "Extend Calendar"
        }

    /**
     * Time-of-day templates: updateStartDate and updateEndDate copy their hour and minute onto
     * each picked day. Both are set in init from the sliders before any date is picked.
     */
    var initialStartDate: DateTime
    var initialEndDate: DateTime
    private val isExtendBooking get() = calendarMode is CalendarNavigation.CalendarMode.ExtendBooking
    /**
     * Obtained in init from the activity, through VibratorManager on API 31 and later and through
     * the older vibrator service before that.
     */
    val vibrator: Vibrator
    /**
     * True while dates still have to be chosen. Init sets it when a date is missing or autoSearch
     * is off, and launchSearch sets it to true as well. The slider highlight animation only runs
     * while it is true.
     */
    var isDatesPending = false
    /**
     * Only set in extend mode, to the end date after conversion to agglomeration time.
     */
    override var returnDate: DateTime? = null

    /**
     * Runs close-time cleanup per mode. Create mode clears the search manager's dates so a later
     * search starts without them, extend mode tracks a close event, and modify mode does neither.
     * The result tells whether this presenter is a SyveFenVerifyPicturesPresenter.
     */
    override fun isSyveFenVerifyPictures(): Boolean {
            if (calendarMode is CalendarNavigation.CalendarMode.CreateBooking) {
                // Clean the search dates before closing the screen
                val provider = dataProvider as CalendarRevampDataProvider
                CrashlyticsUtil.log("CalendarRevamp - Clean Search values before closing screen")
                val searchManager = provider.searchManager
                CrashlyticsUtil.log("Reset dates")
                searchManager.searchDates = null
            } else if (calendarMode is CalendarNavigation.CalendarMode.ExtendBooking) {
                analytics.trackEvent(AnalyticsEvent("booking_detail_close_change_return"))
            }
            return (this as Any) is SyveFenVerifyPicturesPresenter
        }

    /**
     * Disposes the bus subscription first, so that no later event reaches navigateAfterDates or
     * resetSelection.
     */
    override fun onDestroy() {
        VLog.d(logClassName)
        disposables.dispose()
        super.onDestroy()
    }

    override fun analyticsEnabled() {
    }

    override fun fragmentContainerIdentifier() {
    }

    /**
     * Builds the API value of the search profile. A pro-only user gets V4B with the user's company
     * id, or an empty id when none is set. Otherwise, extend mode reads the active booking and
     * modify mode reads the booking with mode.bookingId. V4B maps to V4B with the booking's
     * company id, PRO to PRO with its credit card, and anything else to PERSO. A missing booking
     * and create mode give UNKNOWN.
     */
    fun getSearchProfileName(): String {
        val provider = dataProvider as CalendarRevampDataProvider
        val isProUser = provider.userManager.user?.isProOnly ?: false

        val searchProfile = if (isProUser) {
            SearchProfileType.V4B(provider.userManager.user?.companyId ?: "")
        } else {
            when (val mode = (provider.presenter as CalendarRevampPresenter).calendarMode) {
                is CalendarNavigation.CalendarMode.ExtendBooking -> {
                    provider.bookings.findActiveBooking()?.let {
                        when {
                            it.profileType == ProfileType.V4B -> SearchProfileType.V4B(it.companyId ?: "")
                            it.profileType == ProfileType.PRO -> SearchProfileType.PRO(it.creditCard)
                            else -> SearchProfileType.PERSO
                        }
                    } ?: SearchProfileType.UNKNOWN
                }

                is CalendarNavigation.CalendarMode.ModifyBooking -> {
                    provider.bookings.findBooking(mode.bookingId)?.let {
                        when {
                            it.profileType == ProfileType.V4B -> SearchProfileType.V4B(it.companyId ?: "")
                            it.profileType == ProfileType.PRO -> SearchProfileType.PRO(it.creditCard)
                            else -> SearchProfileType.PERSO
                        }
                    } ?: SearchProfileType.UNKNOWN
                }

                else -> SearchProfileType.UNKNOWN
            }
        }

        return searchProfile.apiValue()
    }

    /**
     * Only ExtendBookingWithMaxDate carries a limit, so other modes show nothing. The banner
     * embeds maxEndDate formatted as a time by DateUtil.
     */
    fun showMaxDateWarning() {
        if (calendarMode is CalendarNavigation.CalendarMode.ExtendBookingWithMaxDate) {
            showErrorBanner(
                context!!.getString(
                    R.string.extend_booking_max_time_warning,
                    DateUtil.formatTime(calendarMode.maxEndDate, context!!)
                )
            )
        }
    }

    /**
     * Ends the loading state started by launchSearch, tracks the success and opens the quotation
     * screen with the result.
     */
    fun onExtensionSuccess(bookingQuotationResult: BookingQuotationResult) {
        setNavigationVisible(false)
        (view as CalendarRevampViewProxy).setLoading(false)
        isSearching = false
        analytics.trackEvent(AnalyticsEvent("booking_detail_extension_success"))
        (activity!! as ContainerActivity).openFragment(
            BookingModifyQuotationFragment.newInstance(
                bookingQuotationResult,
                true,
                0
            )
        )
    }

    /**
     * If either date is missing this returns silently, before any loading state is shown. The
     * flags set here are cleared again by the result handlers below.
     */
    fun launchSearch() {
        val start = startDate ?: return
        val end = endDate ?: return
        setNavigationVisible(true)
        (view as CalendarRevampViewProxy).setLoading(true)
        isSearching = true
        isDatesPending = true
        val provider = dataProvider as CalendarRevampDataProvider
        // The search reads its dates from the search manager, so they are stored first.
        provider.updateSearchDates(start, end)
        // The search runs in the lifecycle coroutine scope, so it is cancelled when that lifecycle
        // is destroyed.
        coroutineScope.launch { provider.launchSearch() }
    }

    /**
     * Returns true and shows a banner when the end date lies strictly after startDate plus the
     * country's maximum rental period. The country comes from the active booking in extend mode,
     * from the booking with mode.bookingId in modify mode, and from the agglomeration otherwise. A
     * null code or a country not in the loaded list falls back to the default country's limit.
     */
    fun isDurationTooLong(startDate: DateTime, endDate: DateTime): Boolean {
        val provider = dataProvider as CalendarRevampDataProvider
        val presenter: CalendarRevampPresenter = provider.presenter as CalendarRevampPresenter
        val mode: CalendarNavigation.CalendarMode = presenter.calendarMode

        val countryCode = when (mode) {
            is CalendarNavigation.CalendarMode.ExtendBooking -> {
                provider.bookings.findActiveBooking()?.countryCode
            }

            is CalendarNavigation.CalendarMode.ModifyBooking -> {
                provider.bookings.findBooking(mode.bookingId)?.countryCode
            }

            else -> {
                // CreateBooking: use the agglomeration of the search location
                provider.agglomeration?.countryCode
            }
        }

        val maxRentalPeriod =
            provider.configurationLoader.countries.find {
                countryCode != null && it.code == countryCode
            }?.maximumRentalPeriod ?: Init.Country.createDefault().maximumRentalPeriod
        // Example: with a 30-day limit and a start on day 1 at 10:00, an end on day 31 at 10:00
        // passes because the sum equals the end. An end on day 31 at 10:01 is rejected.
        val err = startDate.plusDays(maxRentalPeriod).isBefore(endDate)

        return if (err) {
            showErrorBanner(
                context!!.getString(R.string.no_more_than_x_days, maxRentalPeriod)
            )
            true
        } else false
    }

    /**
     * Keeps the day of time but takes the hour and minute of initialEndDate, so the end time set
     * on the slider survives a new calendar pick. A null time sets endDate to null.
     */
    fun updateEndDate(time: DateTime?) {
        endDate = try {
            time?.withHourOfDay(initialEndDate.hourOfDay)?.withMinuteOfHour(initialEndDate.minuteOfHour)
        } catch (e: IllegalFieldValueException) {
            time!!.withHourOfDay(initialEndDate.hourOfDay + 1)
                .withMinuteOfHour(initialEndDate.minuteOfHour)
        }
    }

    /**
     * Works like updateEndDate, but uses initialStartDate as the time-of-day template and always
     * receives a non-null day.
     */
    fun updateStartDate(startDate: DateTime) {
        this.startDate = try {
            startDate.withHourOfDay(initialStartDate.hourOfDay)
                .withMinuteOfHour(initialStartDate.minuteOfHour)
        } catch (e: IllegalFieldValueException) {
            startDate.withHourOfDay(
                initialStartDate.hourOfDay + 1
            ).withMinuteOfHour(initialStartDate.minuteOfHour)
        }
    }

    /**
     * Chooses the next step once dates are picked. A user with several products goes to profile
     * selection first. Otherwise the search location decides: none shows an error, and a valid
     * station searches at once. A valid address goes on only if the user has a plate or its
     * delivery zone is open over the stored search dates; it then needs a located address with
     * street, city and zip before the search starts. Any other case opens location choice,
     * including an address that fails the zone check.
     */
    fun navigateAfterDates() {
        val provider = dataProvider as CalendarRevampDataProvider
        val isNeededUserProfile = provider.userManager.hasMultipleProducts()
        when {
            isNeededUserProfile -> addFragment(
                SelectProfileRevampFragment(),
                false
            )

            else -> {
                val searchLocation = provider.searchManager.searchLocation
                if (searchLocation == null) {
                    // Passes an empty message. showMessage replaces an empty message with the
                    // retry text unless the message is flagged as a business error.
                    showMessage("")
                } else if (searchLocation.isValid() &&
                    searchLocation is SearchManager.SearchLocation.SelectedAddress &&
                    (
                            provider.userManager.user?.hasPlate ?: false ||
                                    provider.searchManager.searchDates?.let {
                                        // A delivery zone that is not found, or missing search
                                        // dates, make this part of the condition false.
                                        provider.locations.findDeliveryZone(searchLocation.deliveryId ?: "")
                                            ?.let { deliveryZone ->
                                                deliveryZone.isZoneAvailableBetween(it.startDate, it.endDate)
                                            }
                                    } ?: false
                            )
                ) {
                    if (!searchLocation.address.hasLocation || !searchLocation.address.hasStreetCityAndZip()) {
                        addFragment(
                            ConfirmDeliveryMapFragment(),
                            true
                        ) // interrupt search add the confirm address screen
                    } else {
                        launchSearch() // start searching
                    }
                } else if (searchLocation.isValid() &&
                    searchLocation is SearchManager.SearchLocation.SelectedStation
                ) {
                    launchSearch() // start searching
                } else {
                    addFragment(
                        ChooseLocationFragment(),
                        true
                    ) // interrupt search add the choose location screen
                }
            }
        }
    }

    /**
     * Always ends the search state, whatever the message. Business errors show no banner.
     * Otherwise an empty message becomes the retry text, and a non-empty message gets the retry
     * text appended on a new line when addToRl is set.
     */
    override fun showMessage(
        message: String,
        bizError: Boolean,
        addToRl: Boolean,
    ) {
        if (!bizError) {
            val retryMsg = if (addToRl) {
                "\n" + activity!!.getString(R.string.booking_error_retry)
            } else ""
            showErrorBanner(
                message?.takeIf { it.isNotEmpty() }?.let { "$it$retryMsg" }
                    ?: context!!.getString(R.string.booking_error_retry)
            )
        }
        setNavigationVisible(false)
        (view as CalendarRevampViewProxy).setLoading(false)
        isSearching = false
    }

    /**
     * Handles a failed search. Loading is cleared first so the screen is usable in every case, and
     * an Unknown location stops there without tracking. Otherwise the failure reason is tracked
     * and the error type picks the screen. A type with no matching code gives a banner with the
     * error text, and a retryable code gives the delivery error screen. Other codes give the
     * search-fail screen, except LOCATION_IS_CLOSED during a home delivery.
     */
    override fun updateSearchParameters(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        error: String?,
        errorType: String?,
        errorTags: String?,
    ) {
        setNavigationVisible(false)
        (view as CalendarRevampViewProxy).setLoading(false)
        isSearching = false

        if (bookingLocation is BookingLocation.Unknown) {
            return
        }

        analytics.trackSearchBookingFailReason(
            bookingLocation,
            dateFrom,
            dateTo,
            getSearchProfileName(),
            errorType ?: ""
        )
        val errorCode = SearchErrorCode.fromString(errorType)
        if (errorCode != null) {
            val fragment: BlurredFragment = if (errorCode.isRetryable) {
                DeliveryErrorFragment.newInstance(
                    error ?: ""
                )
            } else {
                // Extend mode never counts as home delivery. Create mode checks whether an address
                // is being searched, and modify mode asks the booking, treating a missing booking
                // as not a delivery.
                val isExtendMode =
                    calendarMode is CalendarNavigation.CalendarMode.ExtendBooking

                val isHomeDelivery = if (isExtendMode) {
                    false
                } else {
                    val provider = dataProvider as CalendarRevampDataProvider
                    val presenter = provider.presenter as CalendarRevampPresenter
                    when (val mode = presenter.calendarMode) {
                        is CalendarNavigation.CalendarMode.CreateBooking ->
                            provider.searchManager.searchLocation is SearchManager.SearchLocation.SelectedAddress
                        is CalendarNavigation.CalendarMode.ModifyBooking ->
                            provider.bookings.findBooking(mode.bookingId)?.isDelivery ?: false
                        else -> false
                    }
                }

                if (isHomeDelivery && errorCode == SearchErrorCode.LOCATION_IS_CLOSED) {
                    DeliveryErrorFragment.newInstance(error ?: "")
                } else {
                    // Error tags are passed on, except for NO_VEHICLE_AVAILABLE and
                    // RENTAL_DURATION_TOO_SHORT, where null is given instead.
                    SearchFailFragment.newInstance(
                        error ?: "",
                        errorCode.ctaResource,
                        errorCode.action,
                        errorTags?.takeIf {
                            errorCode != SearchErrorCode.NO_VEHICLE_AVAILABLE &&
                                    errorCode != SearchErrorCode.RENTAL_DURATION_TOO_SHORT
                        }
                    )
                }
            }

            // Whichever error screen was chosen replaces the current fragment.
            replaceFragment(fragment, false, false)
        } else {
            showErrorBanner(error ?: "")
        }
    }

    /**
     * Clears loading and tracks the search with its length in days from DateUtil. When the list is
     * empty it also tracks a failure, but the results are still shown.
     */
    override fun showSearchResults(
        bookingLocation: BookingLocation,
        dateFrom: DateTime,
        dateTo: DateTime,
        results: List<*>,
        nearestLocations: List<*>,
        nearestDates: List<*>,
    ) {
        setNavigationVisible(false)
        (view as CalendarRevampViewProxy).setLoading(false)

        val durationDays = DateUtil.computeDaysBetween(
            dateFrom,
            dateTo
        )
        analytics.trackBookingSearch(
            bookingLocation,
            dateFrom,
            dateTo,
            durationDays,
            getSearchProfileName()
        )
        if (results.isEmpty()) {
            analytics.trackSearchBookingFail(
                bookingLocation,
                dateFrom,
                dateTo
            )
        }

        // The results open 400 ms later on the main thread, whatever thread this runs on. activity
        // is read only when the delayed task runs.
        Handler(Looper.getMainLooper()).postDelayed(
            { BookingFlowNavigation.showCarResults(activity, results, nearestLocations, nearestDates) },
            400
        )
    }

    /**
     * Order matters: the time-of-day templates are read from the sliders before any date is
     * converted or pushed to the sliders. The requested dates are captured before conversion, so
     * an auto search shows them as given.
     */
    init {
        initialStartDate = view.binding.startTimeSlider.getCurrentTime()
        // Combines endDate's calendar day, read in endDate's own chronology, with the end slider's
        // current time. Without endDate, the slider's time is used as is.
        initialEndDate =
            (view.presenter as CalendarRevampPresenter).endDate?.let {
                val date = LocalDate(it.millis, it.chronology)
                view.binding.endTimeSlider.getCurrentTime().withDate(
                    date.year,
                    date.monthOfYear,
                    date.dayOfMonth
                )
            } ?: view.binding.endTimeSlider.getCurrentTime()

        vibrator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager =
                    activity!!.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
                vibratorManager.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                activity!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            }

        // Stores when date selection began under the select-date event name, built with the modify
        // flag. Extend mode stores nothing.
        if (!isExtendBooking) {
            analytics.eventTimestamps[AnalyticsEvent.createSelectDateEvent(
                null,
                null,
                null,
                calendarMode is CalendarNavigation.CalendarMode.ModifyBooking
            ).eventName] = System.currentTimeMillis()
        }

        // A missing agglomeration is only reported, and setup continues; later steps then receive
        // a null agglomeration.
        if (provider.agglomeration == null) {
            val searchLocation = provider.bookingLocation.postalAddress
            ErrorReporter.recordNonFatal("Unable to find an agglomeration for bookingLocation=$searchLocation")
        }

        // Dates as given, before conversion to the agglomeration time
        val requestedStartDate = this.startDate
        val requestedEndDate = this.endDate
        // Example: both dates given with autoSearch true gives false, so no start highlight runs
        // and the search below starts. A missing end date gives true.
        isDatesPending = requestedStartDate == null || requestedEndDate == null || !autoSearch
        VLog.d(logClassName, "$calendarMode ${this.startDate} ${this.endDate}")

        // Booking modes get their dates in the agglomeration's time, while create mode keeps them
        // as given.
        if (calendarMode !is CalendarNavigation.CalendarMode.CreateBooking) {
            this.startDate = DateUtil.toAgglomerationTime(
                this.startDate,
                provider.agglomeration
            )
            this.endDate = DateUtil.toAgglomerationTime(
                this.endDate,
                provider.agglomeration
            )
            if (isExtendBooking) {
                returnDate = this.endDate
            }
        }
        // Create mode uses the device's default zone in Search mode. Other modes use the
        // agglomeration timezone, Extension or Modification mode and an optional maxEndDate, and
        // they preload the converted dates into both the config and the sliders.
        view.binding.calendar.setup(
            (view.presenter as CalendarRevampPresenter).calendarMode.let {
                (
                        if (it is CalendarNavigation.CalendarMode.CreateBooking) {
                            VirtuoCalendarView.CalendarConfig.Builder(
                                DateTimeZone.getDefault().id,
                                mode = VirtuoCalendarView.CalendarConfig.CalendarViewMode.Search
                            )
                        } else {
                            VirtuoCalendarView.CalendarConfig.Builder(
                                ((view.presenter as CalendarRevampPresenter).dataProvider as CalendarRevampDataProvider).agglomeration?.timezone
                                    ?: "",
                                mode = if (it is CalendarNavigation.CalendarMode.ExtendBooking) VirtuoCalendarView.CalendarConfig.CalendarViewMode.Extension else VirtuoCalendarView.CalendarConfig.CalendarViewMode.Modification,
                                maxEndDate = (it as? CalendarNavigation.CalendarMode.ExtendBookingWithMaxDate)?.maxEndDate
                            ).apply {
                                (view.presenter as CalendarRevampPresenter).startDate?.let {
                                    this.startDate = it
                                    view.binding.startTimeSlider.setTime(it)
                                }
                                (view.presenter as CalendarRevampPresenter).endDate?.let {
                                    this.endDate = it
                                    view.binding.endTimeSlider.setTime(it)
                                }
                            }
                        }
                        ).build()
            }
        )
        // The dates tapped on the calendar reach the presenter through its selection flow.
        coroutineScope.launch { view.collectCalendarSelection() }

        view.binding.apply {
            // The start slider cannot be moved in extend mode, and it is hidden together with its
            // label when a max end date applies.
            view.binding.startTimeSlider.setEnabled((view.presenter as CalendarRevampPresenter).calendarMode !is CalendarNavigation.CalendarMode.ExtendBooking)
            // Show or hide start slider/title based on flag
            val isVisible = (view.presenter as CalendarRevampPresenter).calendarMode !is CalendarNavigation.CalendarMode.ExtendBookingWithMaxDate
            startTimeSlider.isVisible = isVisible
            startLabel.isVisible = isVisible
        }

        // Start the slider animation
        if (view.job == null) {
            // Only launched while view.job is null, so an existing job is not replaced. While
            // dates are pending and the start slider is visible, the slider to change first is
            // highlighted three times, 1.8 s apart: the end slider in extend mode, the start
            // slider otherwise. Create mode then highlights the end slider twice more, after 500
            // ms and 700 ms.
            view.job = (view.presenter as CalendarRevampPresenter).coroutineScope.launch {
                if (view.binding.startTimeSlider.isVisible && isDatesPending) {
                    (
                            if (calendarMode is CalendarNavigation.CalendarMode.ExtendBooking) {
                                view.binding.endTimeSlider
                            } else {
                                view.binding.startTimeSlider
                            }
                            ).highlight()
                    delay(1800)
                    if ((calendarMode is CalendarNavigation.CalendarMode.ExtendBooking)) {
                        view.binding.endTimeSlider
                    } else {
                        view.binding.startTimeSlider
                    }
                        .highlight()
                    delay(1800)
                    if ((calendarMode is CalendarNavigation.CalendarMode.ExtendBooking)) {
                        view.binding.endTimeSlider
                    } else {
                        view.binding.startTimeSlider
                    }
                        .highlight()
                }
                if (calendarMode is CalendarNavigation.CalendarMode.CreateBooking) {
                    delay(500)
                    view.binding.endTimeSlider.highlight()
                    delay(700)
                    view.binding.endTimeSlider.highlight()
                }
            }
        }

        // Create mode titles the toolbar with the searched location's name and passes true.
        // Booking modes use fixed strings and pass false.
        when (calendarMode) {
            is CalendarNavigation.CalendarMode.CreateBooking -> view.setToolbar(
                provider.searchManager.getLocationName(
                    (provider.presenter as BasePresenter<*, *>).context!!, provider.searchManager.searchLocation
                ),
                true
            )

            is CalendarNavigation.CalendarMode.ModifyBooking -> view.setToolbar(
                context!!.getString(
                    R.string.update_booking_date
                ),
                false
            )

            is CalendarNavigation.CalendarMode.ExtendBooking -> view.setToolbar(
                context!!.getString(
                    R.string.choose_your_return_date
                ),
                false
            )
        }

        // Dates were given: show them and search right away
        if (requestedStartDate != null && requestedEndDate != null && autoSearch) {
            VLog.d(logClassName, "launch search ${this.startDate} ${this.endDate}")
            // Uses the requested dates, not the converted ones, for the calendar, the sliders and
            // the search manager.
            view.binding.calendar.setSelectedDates(requestedStartDate, requestedEndDate)
            view.binding.startTimeSlider.setTime(requestedStartDate)
            view.binding.endTimeSlider.setTime(requestedEndDate)
            provider.updateSearchDates(
                requestedStartDate,
                requestedEndDate
            )
            // launchSearch stores startDate and endDate again. Outside create mode these are the
            // converted values, so the converted dates are what the search reads.
            launchSearch()
        }

        // Subscribe to RxBus events
        disposables.add(
            rxBus.subject.subscribe { event ->
                when (event) {
                    is ConfirmShortRentalEvent -> navigateAfterDates()
                    is ResetCalendarEvent, is ReselectDatesAfterDeliveryDateIssueEvent -> resetSelection()
                }
            }
        )
    }

    /** The toolbar's details action: the chosen station's page, when a station is searched. */
    fun detailsButtonTapped() {
        // Does nothing unless a station is the current search location.
        val station = (dataProvider as CalendarRevampDataProvider).searchManager.searchLocation as? SearchManager.SearchLocation.SelectedStation ?: return
        openScreen(FennoVikFragment.newInstance(FennoVikMode.BookingFlow(station.parking.id)), false, true)
    }

    /**
     * Nothing is prepared here, because all setup happens in init.
     */
    override fun prepare() {
        // No-op
    }
}
