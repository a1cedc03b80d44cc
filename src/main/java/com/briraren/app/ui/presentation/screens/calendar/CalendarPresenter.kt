/*
 * Drives a booking calendar screen for three flows (create, modify and extend a booking), keeping
 * the chosen start and end date-times and submitting them through the data provider. The view
 * reports day and hour picks through onStartDateChanged, onDateSelected and onEndDateChanged, and
 * reset then checks the rental length and branches per mode. Server answers come back through
 * onSearchResults, submitBooking, onQuotationLoaded, onBookingIdChanged and onError, most of which
 * clear the loading state and the isSubmitting guard. The items property builds the month grid the
 * view renders, and an RxBus subscription made in init lives until onDestroyView clears it.
 */
package com.briraren.app.ui.presentation.screens.calendar

import com.briraren.app.ui.presentation.presenter.showErrorBanner
import com.briraren.app.ui.presentation.presenter.showErrorBannerFromResource
import com.briraren.app.ui.presentation.presenter.showBanner

import android.os.Bundle
import android.os.Handler
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleCoroutineScope
import com.briraren.app.core.bus.RxBus
import com.briraren.app.core.bus.event.ModifyBookingEvent
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.manager.AnalyticsLoggerAnnotation
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.AsyncAnalyticsRetriever
import com.briraren.app.core.model.BookingLocation
import com.briraren.app.core.model.SearchProfileType
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.model.server.BookingQuotationResult
import com.briraren.app.core.model.server.Init
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.ui.activity.ContainerActivity
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.models.CalendarLine
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.bookingmodifyquotation.BookingModifyQuotationFragment
import com.briraren.app.ui.presentation.screens.calendar.CalendarFragment.CalendarMode
import com.briraren.app.ui.presentation.screens.zallara.ZallaRaPresenter
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorFragment
import com.briraren.app.ui.presentation.screens.deliveryerror.DeliveryErrorMode
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailFragment
import com.briraren.app.ui.presentation.screens.searchfail.SearchFailPresenter
import com.briraren.app.ui.presentation.screens.selectprofile.SelectProfileFragment
import com.briraren.app.ui.presentation.screens.shortrentalwarning.ShortRentalWarningFragment
import com.leanplum.Leanplum
import com.virtuo.customer.R
import consumers.BusEventConsumer
import io.intercom.android.sdk.Intercom
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import io.reactivex.disposables.CompositeDisposable
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.IllegalFieldValueException
import org.joda.time.Period
import org.joda.time.PeriodType
import org.koin.core.component.inject
import org.koin.core.qualifier.StringQualifier
import runnables.BookingSearchRunnable

/**
 * Presenter whose date state is nullable throughout: startDate and endDate must both be set before
 * reset or submitDates do anything, and onStart wipes them each time the screen starts.
 */
@AnalyticsLoggerAnnotation
class CalendarPresenter(
	provider: CalendarDef.IDataProvider,
	view: CalendarDef.IView,
	scope: LifecycleCoroutineScope,
	start: DateTime?,
	end: DateTime?,
	override val calendarMode: CalendarMode,
	fromDeepLink: Boolean
) : BasePresenter<CalendarDef.IDataProvider, CalendarDef.IView>(provider, view), CalendarDef.IPresenter, AsyncAnalyticsRetriever {

	override val coroutineScope: CoroutineScope = scope
	/**
	 * Resolved lazily from the Koin scope with id "environmentScope", so the scope is created or
	 * fetched only on the first analytics call, not at construction.
	 */
	private val analyticsManager: AnalyticsManager by lazy {
		getKoin().getOrCreateScope("environmentScope", StringQualifier("Environment")).get<AnalyticsManager>()
	}
	private val rxBus: RxBus by inject()
	/**
	 * Holds the RxBus subscription made in init; onDestroyView clears it so bus events stop
	 * reaching this presenter once its view is gone.
	 */
	private val disposables = CompositeDisposable()

	/**
	 * Set only in ExtendBooking mode, from the end date after agglomeration adjustment; it serves
	 * as maxDate, and reset rejects an extension whose end date still equals it.
	 */
	private var originalEndDate: DateTime? = null

	override fun analyticsEnabled() = true

	override var startDate: DateTime? = null
	private var startHour: DateTime? = null
	override var endDate: DateTime? = null
	private var endHour: DateTime? = null

	/**
	 * Re-entry guard: reset returns early while it is true. submitDates and the extension branch
	 * of reset set it, and the result callbacks that clear loading reset it (onSearchResults does
	 * not touch it).
	 */
	private var isSubmitting = false

	/**
	 * The constructor dates are stored first because onDateSelected and onEndDateChanged only
	 * rewrite the hour and minute of an already set date; with a null date they leave it null.
	 */
	init {
		startDate = start
		endDate = end
		startDate?.let {
			onDateSelected(provider.adjustDateForAgglomeration(it, provider.getAgglomeration()))
		}
		endDate?.let {
			onEndDateChanged(provider.adjustDateForAgglomeration(it, provider.getAgglomeration()))
		}

		if (calendarMode is CalendarMode.CreateBooking && calendarMode.isDnC)
			view.setToolbarTitle(R.string.delivery_date, false)
		else if (calendarMode is CalendarMode.ModifyBooking)
			view.setToolbarTitle(R.string.update_booking_date, false)
		else if (calendarMode is CalendarMode.ExtendBooking)
			// Captured after onEndDateChanged above, so the saved value carries the adjusted hour
			// and minute.
			originalEndDate = endDate

		view.setAgglomeration(calendarMode == CalendarMode.ExtendBooking,
			provider.getAgglomeration())

		// A deep link that carries both dates skips the manual confirm step and starts the date
		// update at once.
		if (startDate != null && endDate != null) {
			if (fromDeepLink) {
				submitDates()
			}
		}

		disposables.add(rxBus.subject.subscribe(BusEventConsumer(this, provider, view)))
	}

	/**
	 * Picking a new day drops any earlier hour pick, so selectedDate reads null until
	 * onDateSelected is called again.
	 */
	override fun onStartDateChanged(startDate: DateTime) {
		this.startDate = startDate
		this.startHour = null
	}

	/**
	 * Copies only the hour and minute of the argument onto the current endDate, keeping its day;
	 * e.g. endDate on the 12th at 09:00 with endHour 18:30 becomes the 12th at 18:30.
	 */
	override fun onEndDateChanged(endHour: DateTime) {
		this.endHour = endHour
		this.endDate = endDate?.let {
			try {
				it
					.withHourOfDay(endHour.hourOfDay)
					.withMinuteOfHour(endHour.minuteOfHour)
			} catch (e: IllegalFieldValueException) {
				// the hour does not exist on that day (daylight saving gap), use the next one
				it
					.withHourOfDay(endHour.hourOfDay + 1)
					.withMinuteOfHour(endHour.minuteOfHour)
			}
		}
	}

	/**
	 * Mirror of onEndDateChanged for the start: stores the picked hour and moves startDate's time
	 * to it, keeping the day.
	 */
	override fun onDateSelected(startHour: DateTime) {
		this.startHour = startHour
		this.startDate = startDate?.let {
			try {
				it
					.withHourOfDay(startHour.hourOfDay)
					.withMinuteOfHour(startHour.minuteOfHour)
			} catch (e: IllegalFieldValueException) {
				// the hour does not exist on that day (daylight saving gap), use the next one
				it
					.withHourOfDay(startHour.hourOfDay + 1)
					.withMinuteOfHour(startHour.minuteOfHour)
			}
		}
	}

	/**
	 * Replaces the end date outright, unlike onEndDateChanged, and leaves endHour untouched.
	 */
	fun updateEndDate(date: DateTime?) {
		this.endDate = date
	}

	/**
	 * Failure callback for a booking update: shows the server message followed by the retry text,
	 * or the retry text alone when the message is null or empty, then ends the loading state.
	 */
	override fun onBookingIdChanged(message: String?) {
		val text = if (message != null && message.isNotEmpty()) {
			message + "\n" + context!!.getString(R.string.booking_error_retry)
		} else {
			context?.getString(R.string.booking_error_retry)
		}
		showBanner(true, text, null)

		setLoading(false)
		view.setRefreshing(false)
		isSubmitting = false
	}

	override val selectedStartDate: DateTime?
		get() = startDate

	/**
	 * Reads the current end date.
	 */
	override val minDate: DateTime?
		get() = endDate

	override val selectedEndHour: DateTime?
		get() = endHour

	/**
	 * Only set in ExtendBooking mode, so it is null in every other mode.
	 */
	override val maxDate: DateTime?
		get() = originalEndDate

	override val selectedDate: DateTime?
		get() = startHour

	/**
	 * One screen name per mode; the create flow splits on isDnC, giving "D&C Select Date" or
	 * "Booking Select Date".
	 */
	override val analyticsScreenName: String?
		get() = calendarMode.let { when(it) {
			is CalendarMode.CreateBooking -> if (it.isDnC) "D&C Select Date" else "Booking Select Date"
			is CalendarMode.ModifyBooking -> "MyBookings Modify Date"
			CalendarMode.ExtendBooking -> "Extend Calendar"
		}
	}
	override val analyticsBundle: Bundle? = null

	/**
	 * Confirms the selected dates: does nothing unless both dates are set and no submission is
	 * running, then rejects rentals over the profile's day limit and continues per mode.
	 */
	override fun reset() {
		startDate?.let {
			endDate?.let {
				if (isSubmitting)
					return

				if (calendarMode is CalendarMode.CreateBooking) {
					analyticsManager.track(AnalyticsEvent("select_date"))
				}

				// Check rental duration, cancel if it is too long
				if (isRentalTooLong(startDate!!, endDate!!, null)) {
					return
				}

				// Everything is good, proceed depending of the context
				if (calendarMode == CalendarMode.ExtendBooking && endDate == originalEndDate) {
					showErrorBannerFromResource(R.string.booking_extension_error)
				} else if (calendarMode == CalendarMode.ExtendBooking) {
					setLoading(true)
					isSubmitting = true
					provider.setDepartureDate(endDate!!)
				} else if (calendarMode is CalendarMode.ModifyBooking) {
					provider.setDateRange(startDate!!, endDate!!)
					rxBus.subject.onNext(ModifyBookingEvent())
					activity?.onBackPressed()
				} else if (calendarMode is CalendarMode.CreateBooking) {
					// A delivery flow without a delivery address is logged and the provider's
					// dates are cleared before applyDates runs.
					if (calendarMode.isDnC && provider.getDeliveryAddress() == null) {
						CrashlyticsUtil.logException(Exception("DeliveryAddress null but set as DnC flow!"))
						provider.clearDates()
					}
					provider.applyDates(startDate!!, endDate!!)
					// check if rental is less than 6 months
					val period = Period(startDate, endDate, PeriodType.days())
					if (period.toStandardDays().days <= 180) {
						showBlurredDialog(ShortRentalWarningFragment(), animate = false, addToBackStack = true)
					} else {
						proceedToProfileSelection()
					}
				}
			}
		}
	}

	/**
	 * When the provider reports an extension, a profile selection dialog is shown first; otherwise
	 * the dates are sent at once.
	 */
	fun proceedToProfileSelection() {
		if (provider.isExtension()) {
			showBlurredDialog(SelectProfileFragment(), animate = false, addToBackStack = true, mode = ContainerActivity.FragmentDisplayMode.DIALOG_BLURRY)
		} else {
			submitDates()
		}
	}

	/**
	 * Starts the date update: both dates must be set, and the loading flags stay on until a result
	 * or error callback clears them.
	 */
	fun submitDates() {
		startDate?.let {
			endDate?.let {
				setLoading(true)
				view.setRefreshing(true)
				isSubmitting = true
				provider.updateDates(startDate!!, endDate!!)
			}
		}
	}

	/**
	 * Picks the delivery hours for the end date, or for the start date when no end is set; at
	 * least one of them must be non-null or this throws.
	 */
	override val deliveryHour: Init.DeliveryHour?
		get() {
			val zone = provider.getDeliveryZone()
			val date = endDate ?: startDate!!
			// Joda numbers Monday 1 to Sunday 7, while the deliveryHours list is indexed with
			// Sunday at 0, so only Sunday is remapped; e.g. Wednesday (3) reads index 3 and Sunday
			// (7) reads index 0.
			val index = when (date.dayOfWeek) {
				1 -> 1
				2 -> 2
				3 -> 3
				4 -> 4
				5 -> 5
				6 -> 6
				7 -> 0
				else -> return null
			}
			// Null when the zone is missing, has no delivery hours, or lists fewer entries than
			// the index.
			return zone?.deliveryHours?.getOrNull(index)
		}

	/**
	 * The create flow allows delivery only when isDnC is set, the modify flow asks the provider,
	 * and extensions never allow it.
	 */
	override fun isDeliveryAllowed() =
		calendarMode.let {
			when (it) {
				is CalendarMode.CreateBooking -> it.isDnC
				is CalendarMode.ModifyBooking -> provider.isDeliveryAvailable()
				CalendarMode.ExtendBooking -> false
			}
		}

	/**
	 * A refresh of availability is triggered here as a side effect. The result is true only when
	 * this instance is a ZallaRaPresenter.
	 */
	override fun isZallaRaFlow(): Boolean {
		if (calendarMode is CalendarMode.CreateBooking) {
			provider.refreshAvailability()
		}
		return (this as Any) is ZallaRaPresenter
	}

	/**
	 * The provider supplies the day limit for the given profile type. The rental is too long when
	 * start plus that many days is still before end: with a limit of 30, 1 Mar 10:00 to 31 Mar
	 * 10:00 passes, while 31 Mar 10:01 fails and shows the banner.
	 */
	fun isRentalTooLong(start: DateTime, end: DateTime, type: SearchProfileType?): Boolean {
		val field = provider.getProfileIndex(type)
		return if (start.plusDays(field).isBefore(end)) {
			showBanner(true, context!!.getString(R.string.no_more_than_x_days, field), null)
			true
		} else false
	}

	/**
	 * Ends the loading state and re-arms reset before handing the error to the shared handler.
	 */
	override fun onError(e: Throwable) {
		setLoading(false)
		view.setRefreshing(false)
		isSubmitting = false
		handleError(e)
	}

	override fun onBackClicked() {
		activity?.onBackPressed()
	}

	/**
	 * Success callback for a search: stores the selected range, sends search analytics when
	 * enabled, and opens the results screen after a short delay.
	 */
	override fun onSearchResults(
		bookingLocation: BookingLocation,
		dateFrom: DateTime,
		dateTo: DateTime,
		results: List<SearchResult.Result>,
		nearestLocations: List<SearchResult.NearestLocations>,
		nearestDates: List<SearchResult.NearestDates>
	) {
		setLoading(false)
		view.setRefreshing(false)

		// The results are copied into ArrayList instances because they are handed on in a Bundle
		// built below.
		val rentals = ArrayList<SearchResult.Result>().apply { addAll(results) }
		val dates = ArrayList<SearchResult.NearestDates>().apply { addAll(nearestDates) }
		val stations = ArrayList<SearchResult.NearestLocations>().apply { addAll(nearestLocations) }
		provider.setTimeRange(this.startDate, this.endDate)

		// duration in days, rounded to half days
		val period = Period(dateFrom, dateTo)
		val duration: Double = period.days.toDouble() + when {
			period.hours == 0 -> if (period.minutes > 0) 0.5 else 0.0
			period.hours in 1..12 -> 0.5
			else -> 1.0
		}
		val durationDays = Math.max(1.0, duration).toFloat()

		val manager = analyticsManager
		val bookingType = provider.getDefaultSearchProfile().apiValue()

		if (manager.isAnalyticsEnabled) {
			val agglomeration = manager.locations.findAgglomeration(bookingLocation)
			val locale = Locale("", agglomeration?.countryCode ?: "")
			// Whole days from now until the rental starts; negative when the start is in the past.
			val anticipation = Days.daysBetween(DateTime(), dateFrom).days

			val metaData = mapOf("location" to bookingLocation.id, "start_date" to dateFrom.toString(), "end_date" to dateTo.toString())
			Intercom.client().logEvent("Search booking", metaData)
			CrashlyticsUtil.log("Search booking $metaData")

			val searchBundle = Bundle()
			searchBundle.putString("location", bookingLocation.name)
			searchBundle.putString("start_date", dateFrom.toString("yyyy-MM-dd"))
			searchBundle.putString("end_date", dateTo.toString("yyyy-MM-dd"))
			searchBundle.putString("booking_type", bookingType)
			manager.eventLogger.logEvent(searchBundle, "search")

			val facebookBundle = Bundle()
			facebookBundle.putString("fb_content_type", "hotel")
			facebookBundle.putString("fb_content_id", "[\"${bookingLocation.id}\"]")
			facebookBundle.putString("fb_checkin_date", dateFrom.toString("yyyy-MM-dd'T'HH:mm:ssZZ"))
			facebookBundle.putString("fb_checkout_date", dateTo.toString("yyyy-MM-dd'T'HH:mm:ssZZ"))
			facebookBundle.putString("fb_city", bookingLocation.city)
			facebookBundle.putString("fb_region", agglomeration?.name)
			facebookBundle.putString("fb_country", locale.displayCountry)
			AppEventsLogger.newLogger(manager.context).logEvent("fb_mobile_search", facebookBundle)

			val delivery = bookingLocation is BookingLocation.Delivery
			val eventValues = hashMapOf<String, Any?>(
				"af_date_a" to Date(dateFrom.millis),
				"af_date_b" to Date(dateTo.millis),
				"af_destination_a" to bookingLocation.addressLine,
				"af_destination_b" to bookingLocation.addressLine,
				"delivery_option" to delivery,
				"booking_type" to bookingType
			)
			AppsFlyerLib.getInstance().logEvent(manager.context, "af_search", eventValues)

			Leanplum.track("search_booking", mapOf(
				"booking_type" to bookingType,
				"station_type" to (bookingLocation as? BookingLocation.Station)?.parking?.type,
				"station_name" to bookingLocation.name,
				"agglomeration" to agglomeration?.name,
				"country" to agglomeration?.countryCode,
				"start_date" to dateFrom.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
				"end_date" to dateTo.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
				"duration" to durationDays,
				"anticipation" to anticipation,
				"delivery_option" to if (delivery) 1 else 0
			))
		}
		// An empty result list still goes on to the results screen below; only extra failure
		// events are logged.
		if (results.isEmpty()) {
			if (manager.isAnalyticsEnabled) {
				val metaData = mapOf("location" to bookingLocation.id, "start_date" to dateFrom.toString(), "end_date" to dateTo.toString())
				Intercom.client().logEvent("Search booking fail", metaData)
				CrashlyticsUtil.log("Search booking fail $metaData")
				AppEventsLogger.newLogger(manager.context).logEvent("Search_booking_fail")
				manager.eventLogger.logEvent(null, "Search_booking_fail")

				val eventValues = hashMapOf<String, Any?>(
					"af_date_a" to Date(dateFrom.millis),
					"af_date_b" to Date(dateTo.millis),
					"af_destination_a" to bookingLocation.addressLine,
					"af_destination_b" to bookingLocation.addressLine
				)
				AppsFlyerLib.getInstance().logEvent(manager.context, "search_booking_fail", eventValues)
			}
		}

		val bundle = bundleOf("param_results" to rentals, "param_nearest_locations" to stations, "param_nearest_date" to dates)
		// Handler() with no argument binds to the calling thread's Looper, so this callback must
		// run on a Looper thread; the runnable fires after 400 ms.
		Handler().postDelayed(BookingSearchRunnable(this, bundle), 400)
	}

	/**
	 * Failure callback for a search or booking: ends the loading state, logs the failure when
	 * analytics is enabled, and shows an error screen chosen by the server's reason code.
	 */
	override fun submitBooking(
		bookingLocation: BookingLocation,
		dateFrom: DateTime,
		dateTo: DateTime,
		message: String?,
		reason: String?,
		parkingUrl: String?
	) {
		setLoading(false)
		view.setRefreshing(false)
		isSubmitting = false

		// An unknown location returns after the loading state is cleared, so nothing is logged or
		// shown.
		if (bookingLocation is BookingLocation.Unknown)
			return

		val manager = analyticsManager
		val bookingType = provider.getDefaultSearchProfile().apiValue()
		val failReason = reason ?: ""
		if (manager.isAnalyticsEnabled) {
			val duration = Days.daysBetween(dateFrom, dateTo).days.toFloat()
			val anticipation = Days.daysBetween(DateTime(), dateFrom).days
			val agglomeration = manager.locations.findAgglomeration(bookingLocation)
			val deliveryOption = if (bookingLocation is BookingLocation.Delivery) 1 else 0
			Leanplum.track("search_booking_fail", mapOf(
				"booking_type" to bookingType,
				"station_type" to (bookingLocation as? BookingLocation.Station)?.parking?.type,
				"station_name" to bookingLocation.name,
				"agglomeration" to agglomeration?.name,
				"country" to agglomeration?.countryCode,
				"start_date" to dateFrom.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
				"end_date" to dateTo.toString("yyyy-MM-dd'T'HH:mm:ssZZ"),
				"duration" to duration,
				"anticipation" to anticipation,
				"fail_reason" to failReason,
				"delivery_option" to deliveryOption
			))
		}

		// Same lookup as SearchErrorCode.fromCode; a null or unrecognised reason leads to the
		// banner branch at the end.
		val code = SearchErrorCode.values().firstOrNull {
			it.code == reason
		}
		if (code != null) {
			val isDeliveryError = when (code) {
				SearchErrorCode.NO_VEHICLE_AVAILABLE,
				SearchErrorCode.RENTAL_DURATION_TOO_SHORT,
				SearchErrorCode.LOCATION_IS_CLOSED,
				SearchErrorCode.LOCATION_IS_NOT_OPEN_YET_FOR_BOOKING,
				SearchErrorCode.VALET_SERVICE_UNAVAILABLE_AT_THIS_DATES,
				SearchErrorCode.VALET_SERVICE_UNAVAILABLE_TODAY,
				SearchErrorCode.RENTAL_NOT_ALLOWED -> false
				SearchErrorCode.DELIVERY_ZONE_IS_NOT_SERVED,
				SearchErrorCode.DELIVERY_RENTAL_TOO_SMALL,
				SearchErrorCode.DELIVERY_TOO_LATE -> true
			}

			val fragment: BlurredFragment
			// Station-side codes open the search failure screen, except LOCATION_IS_CLOSED in a
			// flow that allows delivery, which opens the delivery error screen like the three
			// delivery codes.
			if (!isDeliveryError && (!isDeliveryAllowed() || code != SearchErrorCode.LOCATION_IS_CLOSED)) {
				val msg = message.orEmpty()
				val res = code.ctaResource
				val action = code.action
				// The parking link is passed only when present and the code is neither
				// NO_VEHICLE_AVAILABLE nor RENTAL_DURATION_TOO_SHORT.
				val stationUrlArg = if (parkingUrl == null || code == SearchErrorCode.NO_VEHICLE_AVAILABLE || code == SearchErrorCode.RENTAL_DURATION_TOO_SHORT) {
					null
				} else {
					parkingUrl
				}
				fragment = SearchFailFragment().apply {
					arguments = bundleOf(
						"param_message" to msg,
						"param_cta" to res,
						"param_action" to action,
						"param_station_url" to stationUrlArg
					)
				}
			} else {
				fragment = DeliveryErrorFragment().apply {
					arguments = bundleOf("param_error_mode" to DeliveryErrorMode.Dates(message.orEmpty()))
				}
			}

			// The cast to ContainerActivity in the unknown-code branch below fails if the host
			// activity is of another type.
			showFragment(fragment, false, true)
		} else {
			(activity as ContainerActivity).hideErrorBanner(true, message.orEmpty())
		}
	}

	/**
	 * Success callback for an extension or modification quotation; the same ContainerActivity cast
	 * applies.
	 */
	override fun onQuotationLoaded(bookingQuotationResult: BookingQuotationResult) {
		setLoading(false)
		view.setRefreshing(false)
		isSubmitting = false
		(activity as ContainerActivity).showBlurredFragment(BookingModifyQuotationFragment.newInstance(bookingQuotationResult, true, 0))
	}

	/**
	 * Clears the selection each time the screen starts. In ExtendBooking mode the start date is
	 * kept, because items uses it as the first day of the calendar.
	 */
	override fun onStart() {
		if (calendarMode != CalendarMode.ExtendBooking) {
			// reset the date values to null to ensure that no wrong value is submitted for modify
			startDate = null
			startHour = null
		}

		// always reset the end date
		endDate = null
		endHour = null
	}

	/**
	 * clear() disposes the bus subscription but leaves the container usable.
	 */
	override fun onDestroyView() {
		VLog.d("onDestroyView")
		disposables.clear()
		view.onDestroyView()
		super.onDestroyView()
	}

	/**
	 * Always adjusts with the provider's agglomeration; the agglomeration argument is not read.
	 */
	override fun adjustDateForAgglomeration(time: DateTime, agglomeration: Agglomeration?): DateTime {
		return provider.adjustDateForAgglomeration(time, provider.getAgglomeration())
	}

	/**
	 * Builds the flat list the calendar view renders: a DateTime followed by the Int 3 before each
	 * month, and one CalendarLine per week row.
	 */
	override val items: List<Any>
		get() {
			val arrayList: ArrayList<Any> = arrayListOf()

			var dateTime =
				if (calendarMode == CalendarMode.ExtendBooking) {
					startDate ?: DateTime()
				} else {
					// Outside extensions the grid starts from the current time, adjusted for the
					// agglomeration; from 23:31 onward it starts on the next day.
					provider.adjustDateForAgglomeration(DateTime(), provider.getAgglomeration()).let {
						// case when user performs a search with free entry between 11:31pm and 11:59:59pm
						if (it.hourOfDay == 23 && it.minuteOfHour > 30) {
							it.plusDays(1)
						} else {
							it
						}
					}
				}
			arrayList.add(dateTime)

			arrayList.add(3)

			// dayOfMonth minus dayOfWeek lands on the previous Sunday, and 6 more days back
			// reaches the Monday of the week before: Wednesday 15th gives 15 - 3 - 6 = 6, so
			// Monday 6th. Wednesday 5th gives -4, so the grid starts on the 1st.
			val objective = dateTime.dayOfMonth - dateTime.dayOfWeek - 6
			dateTime = if (objective < 1) {
				dateTime.withDayOfMonth(dateTime.dayOfMonth().withMinimumValue().dayOfMonth)
			} else {
				dateTime.withDayOfMonth(objective)
			}

			// add all the rest dates
			var line = CalendarLine()
			// Covers 365 consecutive days from the computed start.
			for (index in 0..364) {
				val day = dateTime.dayOfWeek
				val dayOfMonth = dateTime.dayOfMonth
				line.days[day] = dayOfMonth

				// a change in the month number means a new month has come
				val changeInMonth = dateTime.monthOfYear != dateTime.plusDays(1).monthOfYear
				// a sunday means the line is completed
				if (dateTime.dayOfWeek == 7 || changeInMonth) {
					line.date = dateTime
					arrayList.add(line)
					line = CalendarLine()
					// At a month end the next month's first day and the Int 3 are added, so each
					// month starts with the same pair as the opening entries.
					if (changeInMonth) {
						arrayList.add(dateTime.plusDays(1))
						arrayList.add(3)
					}
				}
				dateTime = dateTime.plusDays(1)
			}
			return arrayList
		}

	override val isReady: Boolean
		get() = provider.isReturnRequired()

	override fun fragmentContainerIdentifier() = -1

	/**
	 * Maps the server's reason strings to the call-to-action text and the action passed to the
	 * search failure screen; matching is exact string equality.
	 */
	enum class SearchErrorCode(
		val code: String,
		val ctaResource: Int,
		val action: SearchFailPresenter.Action
	) {
		NO_VEHICLE_AVAILABLE("no-vehicle-available", R.string.booking_error_retry, SearchFailPresenter.Action.RESET_SEARCH),
		RENTAL_DURATION_TOO_SHORT("rental-duration-too-short", R.string.booking_error_retry, SearchFailPresenter.Action.RESET_SEARCH),
		LOCATION_IS_CLOSED("location-is-closed", R.string.booking_error_change_parking, SearchFailPresenter.Action.CHANGE_STATION),
		LOCATION_IS_NOT_OPEN_YET_FOR_BOOKING("location-is-not-open-yet-for-booking", R.string.booking_error_change_parking, SearchFailPresenter.Action.CHANGE_STATION),
		VALET_SERVICE_UNAVAILABLE_AT_THIS_DATES("valet-service-unavailable-at-this-dates", R.string.booking_error_change_date, SearchFailPresenter.Action.CHANGE_DATES),
		VALET_SERVICE_UNAVAILABLE_TODAY("valet-service-unavailable-for-today", R.string.booking_error_change_date, SearchFailPresenter.Action.CHANGE_DATES),
		RENTAL_NOT_ALLOWED("rental-not-allowed", R.string.booking_error_retry, SearchFailPresenter.Action.RESET_SEARCH),
		DELIVERY_ZONE_IS_NOT_SERVED("deliveryzone-is-not-served", R.string.booking_error_change_date, SearchFailPresenter.Action.CHANGE_STATION),
		DELIVERY_RENTAL_TOO_SMALL("dnc-rental-duration-too-short", R.string.booking_error_change_date, SearchFailPresenter.Action.CHANGE_DATES),
		DELIVERY_TOO_LATE("dnc-start-too-late", R.string.booking_error_change_date, SearchFailPresenter.Action.CHANGE_DATES);

		companion object {
			/** The entry whose server code is [code], or null for an unknown or missing code. */
			fun fromCode(code: String?): SearchErrorCode? = values().firstOrNull { it.code == code }

			/**
			 * fromValue, fromId and fromString are aliases that all return the fromCode result.
			 */
			fun fromValue(code: String?): SearchErrorCode? = fromCode(code)

			fun fromId(code: String?): SearchErrorCode? = fromCode(code)

			fun fromString(code: String?): SearchErrorCode? = fromCode(code)
		}
	}
}
