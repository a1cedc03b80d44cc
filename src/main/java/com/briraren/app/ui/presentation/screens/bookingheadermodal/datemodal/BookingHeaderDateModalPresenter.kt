/*
 * Runs the date bottom sheet. init records when the event started, clears the search result when
 * no agglomeration matches, and takes the start and end dates from the search manager. It then
 * sets up the calendar in the device's default time zone and keeps the header's location name in
 * step with locationNameFlow. launchSearch turns on loading and hands the location to the
 * provider's search in a coroutine, and handleSearchResult and handleSearchError each turn loading
 * off again. A result leads to navigation, clears the shared search state and dismisses the sheet,
 * while an error shows a banner or goes back to location selection.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal

import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleCoroutineScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.SearchErrorCode
import com.briraren.app.core.manager.SearchManager
import com.briraren.app.core.manager.SearchManagerException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.contextVibrator
import com.briraren.app.core.util.createBookingFlowNavigation
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.presenter.showInfoBanner
import com.briraren.app.ui.presentation.screens.confirminventory.ConfirmInventoryPresenter
import com.briraren.app.ui.view.PhoenixBannerType
import com.briraren.app.ui.view.VirtuoCalendarView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.IllegalFieldValueException
import org.koin.core.qualifier.named
import reporting.reportError

@AnalyticsLoggerAnnotation(tag = "booking header date modal")
class BookingHeaderDateModalPresenter(
    provider: BookingHeaderDateModalDataProvider,
    view: BookingHeaderDateModalViewProxy,
    private val bottomSheet: BottomSheetDialogFragment,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
) : BasePresenter<BookingHeaderDateModalDataProvider, BookingHeaderDateModalDef.IView>(
    provider,
    view
), BookingHeaderDateModalDef.IPresenter {

    /**
     * Tied to the fragment's lifecycle, so every coroutine launched here is cancelled along with
     * the fragment.
     */
    override val coroutineScope: LifecycleCoroutineScope = lifecycleCoroutineScope

    /**
     * launchSearch sets this to true, and both result handlers set it back to false.
     */
    private var isSearching = false

    /**
     * Resolved from the "environmentScope" Koin scope on first use. init uses it straight away, so
     * the lookup happens during construction.
     */
    val analyticsManager: AnalyticsManager by lazy {
        getKoin().getOrCreateScope("environmentScope", named("Environment")).get<AnalyticsManager>()
    }
    private val vibrator = activity.contextVibrator()

    /**
     * Set once from the search manager's first dates. Their hour and minute are put back onto
     * every date picked later.
     */
    private val startDateBound: DateTime
    private val endDateBound: DateTime
    /**
     * The JvmName setters stop the property setters from clashing with the explicit setStartDate
     * and setEndDate methods, which would otherwise have the same JVM signature.
     */
    @set:JvmName("assignStartDate")
    var startDate: DateTime
    @set:JvmName("assignEndDate")
    var endDate: DateTime?

    init {
        // remember when this event started
        val event = AnalyticsEvent.createSelectDateEvent(null, null, null, false)
        // Stores the current time under the event's name. The event itself is not logged here.
        analyticsManager.eventTimestamps[event.eventName] = System.currentTimeMillis()

        // no agglomeration matches the current search location: clear the search and report it
        if (provider.findAgglomeration() == null) {
            // Clears the search result but goes on setting up the sheet.
            provider.searchManager.clearResult()
            reportError("Unable to find an agglomeration for searchLocation=" + provider.searchLocation)
        }

        // default dates are the ones in the search manager
        val (initialStartDate, initialEndDate) = provider.searchDates
        // The dates must be assigned before the bounds, because the bounds copy these first
        // values.
        startDate = initialStartDate
        endDate = initialEndDate
        startDateBound = startDate
        endDateBound = initialEndDate

        // setup calendar
        val calendarConfig = VirtuoCalendarView.CalendarConfig.Builder()
            .setRawTimeZoneId(DateTimeZone.getDefault().id)
            .setFallbackTimeZoneShortName(DateTimeZone.getDefault().getShortName(System.currentTimeMillis(), null))
            .build()
        view.binding.calendar.setup(calendarConfig)

        // setup time sliders
        view.apply {
            binding.startTimeSlider.isEnabled = true
            binding.startTimeSlider.isVisible = true
            binding.startLabel.isVisible = true
            // The null check keeps a second collector of calendar selections from starting if one
            // is already running.
            if (messageBannerJob == null) {
                messageBannerJob = coroutineScope.launch { collectCalendarSelections() }
            }
        }

        // initially select dates on view only
        view.binding.calendar.setSelectedDates(startDate, initialEndDate)
        view.binding.startTimeSlider.setTime(startDate)
        view.binding.endTimeSlider.setTime(initialEndDate)

        // setup search location
        view.binding.header.locationName =
            provider.searchManager.getLocationName(context, provider.searchLocation)

        // Each emission is used only as a trigger, and the name is read again. resetSearchState
        // sets this flow's value to null, which also sets off a refresh.
        coroutineScope.launch(Dispatchers.Main) {
            provider.searchManager.locationNameFlow.collect { _ ->
                view.binding.header.locationName =
                    provider.searchManager.getLocationName(context, provider.searchLocation)
            }
        }
    }

    /**
     * Clears the location name and the dates held by the shared search manager.
     */
    override fun resetSearchState(): Boolean {
        val searchManager = (dataProvider as BookingHeaderDateModalDataProvider).searchManager
        searchManager.locationNameFlow.value = null
        searchManager.searchDates = null
        return (this as Any) is ConfirmInventoryPresenter
    }

    private fun showErrorResource(resId: Int) {
        showMessage(context.getString(resId), displayInError = true)
    }

    fun handleSearchError(error: SearchManagerException) {
        (view as BookingHeaderDateModalViewProxy).setLoading(false)
        isSearching = false

        // The first matching branch wins. An error that matches no branch only turns loading off
        // and shows nothing.
        when {
            error == SearchManagerException.DateInPastException -> {
                showErrorResource(R.string.error_bookingflow_available_dates_in_past)
            }

            error is SearchManagerException.APIRelatedException -> {
                val apiException = error.apiException
                val message = apiException.message
                val code = apiException.code

                // A non-business error shows the server's message in the sheet, or the default
                // text when that message is null.
                if (!apiException.isBusinessError) {
                    // Show error from back
                    showMessage(message ?: context!!.getString(R.string.error_default), displayInError = true)
                } else {
                    when (SearchErrorCode.fromCode(code)) {
                        // The sheet is dismissed first, so the message goes to a global info
                        // banner. After that, the flow returns to location selection.
                        SearchErrorCode.DELIVERY_ZONE_IS_NOT_SERVED -> {
                            bottomSheet.dismiss()
                            if (message != null) {
                                showMessage(message, displayInError = false, displayGlobally = true)
                            }
                            createBookingFlowNavigation().goToStep(
                                activity,
                                SearchManager.Step.LOCATION_SELECTION
                            )
                        }
                        else -> {
                            // Show error from back
                            showMessage(message ?: context!!.getString(R.string.error_default), displayInError = true)
                        }
                    }
                }
            }

            error == SearchManagerException.EmptyBookingRequestException
                    || error == SearchManagerException.UnableToDisplayResult
                    || error == SearchManagerException.MissingSearchParameters
                    || error == SearchManagerException.NoLocationException -> {
                showErrorResource(R.string.error_default)
            }

            // When there is no cause, nothing is recorded and no banner appears.
            error is SearchManagerException.OtherException -> {
                error.cause?.let {
                    CrashlyticsUtil.recordException(it)
                    showErrorResource(R.string.error_default)
                }
            }
        }
    }

    /**
     * Steps run in order: show any warning globally, navigate, clear the shared search state, then
     * dismiss the sheet.
     */
    override fun handleSearchResult(result: SearchUpdateResult) {
        (view as BookingHeaderDateModalViewProxy).setLoading(false)
        isSearching = false
        result.warningToDisplay?.let { showMessage(it, displayInError = false, displayGlobally = true) }
        createBookingFlowNavigation().navigateToStep(
            activity,
            result.stepToRedirectTo,
            result.oldStep,
            result.removeAirportScreen
        )
        resetSearchState()
        bottomSheet.dismiss()
    }

    /** The header's close button dismisses the sheet without searching. */
    override fun handleCloseClick() {
        bottomSheet.dismiss()
    }

    /** A tap on the header hides the local message banner at once. */
    override fun deleteMessageBanner() {
        (view as BookingHeaderDateModalViewProxy).binding.messageBanner.isVisible = false
    }

    /** The call to action searches with the selected dates. */
    override fun handleCtaClick() = launchSearch()

    fun launchSearch() {
        // With no end date picked, this does nothing and no loading is shown.
        if (endDate == null) return

        (view as BookingHeaderDateModalViewProxy).setLoading(true)
        isSearching = true

        val provider = dataProvider as BookingHeaderDateModalDataProvider
        val from = startDate
        val to = endDate
        val location = provider.searchLocation
        CrashlyticsUtil.log("[BookingHeaderDateModalDataProvider] launchSearch dateFrom=" + from + ", dateTo=" + to + " searchLocation=" + location)

        // A missing location goes through handleSearchError, which undoes the loading state set
        // just above.
        if (location == null) {
            handleSearchError(SearchManagerException.NoLocationException)
            return
        }

        // Run search asynchronously
        coroutineScope.launch(Dispatchers.Main) {
            provider.launchSearch(location)
        }
    }

    /**
     * Keeps the picked day but uses endDateBound's time. For example, with a bound of 10:30,
     * picking a day at 00:00 gives that day at 10:30. When the first time is rejected, the hour
     * after it is tried.
     */
    fun setEndDate(endDate: DateTime?) {
        this.endDate = endDate?.run {
            try {
                withHourOfDay(endDateBound.hourOfDay).withMinuteOfHour(endDateBound.minuteOfHour)
            } catch (e: IllegalFieldValueException) {
                // retry with the next value when the first one is invalid for this date
                withHourOfDay(endDateBound.hourOfDay + 1).withMinuteOfHour(endDateBound.minuteOfHour)
            }
        }
        // Only a non-null end date writes searchDates, paired with the current startDate. A null
        // end date leaves searchDates as it was.
        this.endDate?.run {
            (dataProvider as BookingHeaderDateModalDataProvider).searchManager.searchDates =
                SearchManager.SearchDates(startDate, this)
        }
    }

    /**
     * Does not write searchDates, so a new start date reaches the search manager only when
     * setEndDate runs after it.
     */
    fun setStartDate(startDate: DateTime) {
        this.startDate = try {
            startDate.withHourOfDay(startDateBound.hourOfDay)
                .withMinuteOfHour(startDateBound.minuteOfHour)
        } catch (e: IllegalFieldValueException) {
            // retry with the next value when the first one is invalid for this date
            startDate.withHourOfDay(startDateBound.hourOfDay + 1)
                .withMinuteOfHour(startDateBound.minuteOfHour)
        }
    }

    /**
     * A global message uses the app-wide banner helpers. Any other message fills the sheet's own
     * banner and launches a coroutine to hide it after a delay, one coroutine per message.
     */
    fun showMessage(
        message: String,
        displayInError: Boolean,
        displayGlobally: Boolean = false
    ) {
        if (displayGlobally) {
            if (displayInError) {
                showErrorBanner(message)
            } else {
                showInfoBanner(message)
            }
        } else {
            val bannerType = if (displayInError) PhoenixBannerType.ERROR else PhoenixBannerType.INFORMATIVE
            (view as BookingHeaderDateModalViewProxy).apply {
                binding.messageBanner.bannerType = bannerType
                binding.messageBanner.text = message
                binding.messageBanner.isVisible = true

                coroutineScope.launch(Dispatchers.Main) {
                    hideMessageBannerAfterDelay()
                }
            }
        }
    }

}
