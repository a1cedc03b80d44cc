/*
 * Drives the calendar booking screen's view. It turns date-range picks from the calendar flow and
 * hour changes from two sliders into presenter updates. It then recomputes the slider bounds, the
 * duration subtitle, the range label and the CTA state. Each input path (collectCalendarSelection
 * and the start and end slider listeners) first writes the new dates into the presenter and only
 * then calls the companion updateUi, which reads everything back from the presenter and the
 * sliders. Analytics for each slider fire once per proxy instance, guarded by atomic flags.
 */
package com.briraren.app.ui.presentation.screens.calendar

import android.os.Build
import android.os.VibrationEffect
import com.google.android.material.slider.Slider
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.model.Feature
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.computeBillableDays
import com.briraren.app.core.util.formatDecimal
import com.briraren.app.core.util.isInSameDay
import com.briraren.app.core.util.toJodaDateTime
import com.briraren.app.databinding.FragmentCalendarRevampBinding
import com.briraren.app.ui.view.VirtuoHourSlider
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R
import kotlinx.coroutines.Job
import org.joda.time.DateTime
import java.text.NumberFormat
import java.util.concurrent.atomic.AtomicBoolean

class CalendarRevampViewProxy(viewBinding: FragmentCalendarRevampBinding) :
    BaseViewProxy<CalendarRevampDef.IPresenter>(viewBinding),
    CalendarRevampDef.IView {

    var job: Job? = null
    /**
     * Last value passed to setLoading; collectCalendarSelection reads it so that a new selection
     * keeps the CTA disabled while loading.
     */
    private var loading = false
    /**
     * Public so that the companion updateUi, which receives the proxy as a parameter, can reach
     * the views.
     */
    val binding: FragmentCalendarRevampBinding = viewBinding
    /**
     * Set on the first user drag of the start slider so that its analytics event is sent only once
     * for this proxy; getAndSet checks and sets the flag in one step.
     */
    private val startHourTracked = AtomicBoolean(false)
    /**
     * Same one-time guard for the end slider's analytics event.
     */
    private val endHourTracked = AtomicBoolean(false)

    companion object {
        // Recomputes everything derived from the presenter's start, end and return dates, so
        // callers must update the presenter first. With no start date or no end date, it clears
        // both labels, both end slider bounds and the start slider's maximum.
        fun updateUi(calendarRevampViewProxy: CalendarRevampViewProxy) {
            val startDate = calendarRevampViewProxy.presenter.startDate
            val endDate = calendarRevampViewProxy.presenter.endDate

            // true if start date is the same day as today
            val startDateIsTodayDate: Boolean = startDate?.let { it.isInSameDay(DateTime()) } ?: false
            val binding = calendarRevampViewProxy.binding
            // Outside ExtendBooking, a start date of today stops the start slider before the
            // current time. Any other day, or extending a booking, leaves the start slider without
            // that minimum.
            if (startDate != null && calendarRevampViewProxy.presenter.calendarMode !is CalendarNavigation.CalendarMode.ExtendBooking) {
                binding.startTimeSlider.setMinimumTimeStepAfter(
                    if (startDateIsTodayDate) {
                        DateTime()
                    } else {
                        null
                    },
                )
            } else {
                binding.startTimeSlider.setMinimumTimeStepAfter(
                    null,
                )
            }
            if (startDate != null && endDate != null) {
                // true if start date is the same day as end date
                val startDateIsSameDayThanEndDate = startDate.isInSameDay(endDate)
                // Extending a booking: on the current return date's day the end slider's minimum
                // is the return time minus 30 minutes, and other days get no minimum.
                val endDateIs: DateTime? = if (calendarRevampViewProxy.presenter.calendarMode is CalendarNavigation.CalendarMode.ExtendBooking) {
                    val returnDate = calendarRevampViewProxy.presenter.returnDate
                    if (returnDate != null && endDate.isInSameDay(returnDate)) returnDate.minusMinutes(
                        30,
                    ) else null
                } else if (startDateIsSameDayThanEndDate) {
                    // default minimum return time: now + 3 hours today, else 2h30 after the start of the day
                    var endDateItem: DateTime = if (startDateIsTodayDate) {
                        // Example: the time is now 09:00 and the selected start is 10:00 today, so
                        // the candidates are 12:00 and 12:30 and 12:30 is kept. A selected start
                        // of 21:30 gives 00:00 next day, which the cap (start of day minus 1 hour
                        // plus 1 day, i.e. 23:00 on the start day) cuts back to 23:00.
                        DateTime().plusHours(3)
                    } else {
                        startDate.withTimeAtStartOfDay().plusHours(2).plusMinutes(30)
                    }
                    // upper bound for the minimum, on the following day
                    val endDateToday: DateTime =
                        startDate.withTimeAtStartOfDay().minusHours(1).plusDays(1)
                    // 2h30 after the selected start time
                    val endDateOptimisation: DateTime =
                        calendarRevampViewProxy.selectedStartTime.plusHours(2).plusMinutes(30)
                    // keep the later of both candidates
                    endDateItem = if (endDateOptimisation.isAfter(endDateItem)) endDateOptimisation else endDateItem
                    // but never beyond the upper bound
                    if (endDateToday.isAfter(endDateItem)) endDateItem else endDateToday
                } else {
                    null
                }
                binding.endTimeSlider.setMinimumTimeStepAfter(
                    endDateIs,
                )
                val endCalendarMode = calendarRevampViewProxy.presenter.calendarMode
                val endDateLimit: DateTime?

                if (endCalendarMode is CalendarNavigation.CalendarMode.ExtendBookingWithMaxDate) {
                    endDateLimit = endCalendarMode.maxEndDate
                } else {
                    endDateLimit = null
                }
                // Only ExtendBookingWithMaxDate caps the end slider, and only when the chosen end
                // day is the max end date's day; the bound passed is maxEndDate plus 30 minutes.
                if (endDateLimit != null && endDateLimit.isInSameDay(endDate)) {
                    binding.endTimeSlider.setMaximumTimeStepBefore(endDateLimit.plusMinutes(30))
                } else {
                    binding.endTimeSlider.setMaximumTimeStepBefore(
                        null,
                    )
                }
                // Same-day rentals cap the start slider at 23:30 on the slider's current day;
                // multi-day ranges leave it uncapped.
                if (startDateIsSameDayThanEndDate) {
                    binding.startTimeSlider.setMaximumTimeStepBefore(
                        binding.startTimeSlider.getCurrentTime().withTimeAtStartOfDay().plusHours(23)
                            .plusMinutes(30),
                    )
                } else {
                    binding.startTimeSlider.setMaximumTimeStepBefore(
                        null,
                    )
                }
                binding.cta.isEnabled = calendarRevampViewProxy.isCtaEnabled()

                // For ExtendBookingWithMaxDate the subtitle shows only the extra billable days:
                // days from start to the new end minus days from start to the current return date.
                // For example, 5 minus 3 gives 2 and the plural string. Every other mode shows the
                // whole billable duration.
                if (endCalendarMode is CalendarNavigation.CalendarMode.ExtendBookingWithMaxDate) {
                    val startDateDuplicate =
                        calendarRevampViewProxy.presenter.startDate
                    if (startDateDuplicate != null) {
                        val endDateDuplicate =
                            calendarRevampViewProxy.presenter.endDate
                        if (endDateDuplicate != null) {
                            val returnDate = calendarRevampViewProxy.presenter.returnDate
                            // Without a return date nothing is written here, so the subtitle and
                            // range label keep their previous text.
                            if (returnDate != null) {
                                // days added on top of the current booking
                                val selectedDaysAtRealReturnDate = computeBillableDays(startDateDuplicate, returnDate)
                                val selectedDays = (computeBillableDays(startDateDuplicate, endDateDuplicate) - selectedDaysAtRealReturnDate)
                                val formattedDays = formatDecimal(selectedDays)
                                // Any value below 2, fractions such as 1.5 included, uses the
                                // singular string.
                                binding.rentalDuration.text =
                                    if (selectedDays < 2) {
                                        calendarRevampViewProxy.context.getString(
                                            R.string.extend_booking_cta_day_subtitle,
                                            formattedDays,
                                        )
                                    } else {
                                        calendarRevampViewProxy.context.getString(
                                            R.string.extend_booking_cta_day_plural_subtitle,
                                            formattedDays,
                                        )
                                    }
                                calendarRevampViewProxy.showSelectedRange(
                                    startDate = startDateDuplicate,
                                    endDate = endDateDuplicate,
                                )
                            }
                        }
                    }
                } else {
                    val startDateDuplicate =
                        calendarRevampViewProxy.presenter.startDate
                    val endDateDuplicate =
                        calendarRevampViewProxy.presenter.endDate
                    if (startDateDuplicate != null && endDateDuplicate != null) {
                        // Whole counts print with no fraction digits and others with exactly one.
                        // For example, 3.0 gives "3" and 2.5 gives "2.5", with the separator taken
                        // from the default locale; finer values are rounded to one digit.
                        val daysDiff: Float =
                            computeBillableDays(startDateDuplicate, endDateDuplicate)
                        // one fraction digit unless the day count is whole
                        val hasDecimals = if (Math.rint(daysDiff.toDouble()).toFloat() == daysDiff) 0 else 1
                        val formatter: NumberFormat = NumberFormat.getInstance()
                        formatter.maximumFractionDigits = hasDecimals
                        formatter.minimumFractionDigits = hasDecimals
                        val formattedDays = formatter.format(daysDiff)

                        binding.rentalDuration.text =
                            if (computeBillableDays(startDateDuplicate, endDateDuplicate) < 2) {
                                calendarRevampViewProxy.context.getString(
                                    R.string.booking_cta_day_subtile,
                                    formattedDays,
                                )
                            } else {
                                calendarRevampViewProxy.context.getString(
                                    R.string.booking_cta_day_plural_subtile,
                                    formattedDays,
                                )
                            }
                        calendarRevampViewProxy.showSelectedRange(
                            startDate = startDateDuplicate,
                            endDate = endDateDuplicate,
                        )
                    } else {
                        binding.rentalDuration.text = ""
                        binding.selectedHoursAndDates.text = ""
                    }
                }
            } else {
                binding.rentalDuration.text = ""
                binding.selectedHoursAndDates.text = ""
                binding.endTimeSlider.setMinimumTimeStepAfter(null)
                binding.endTimeSlider.setMaximumTimeStepBefore(null)
                binding.startTimeSlider.setMaximumTimeStepBefore(null)
            }
        }
    }

    /**
     * Wires the toolbar, both sliders and the CTA. The end slider's beyond-limit callback is
     * registered with empty handlers.
     */
    init {
        // Reaching either end of the end-time slider needs no reaction on this screen.
        val onEndTimeBeyondLimitListener = object : VirtuoHourSlider.OnTimeBeyondLimitListener {
            override fun onMinTimeAlert() {}

            override fun onMaxTimeAlert() {}
        }

        // Back navigation and the CTA both go through CalendarConfirmClickListener, told apart
        // only by the integer passed (0 here, 1 for the CTA).
        binding.matToolbar.setNavigationOnClickListener {
            CalendarConfirmClickListener(this@CalendarRevampViewProxy, 0).onClick(binding.matToolbar)
        }
        binding.matToolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                // Only the details item is consumed; returning false leaves other menu items
                // unhandled here.
                R.id.action_details -> {
                    (presenter as CalendarRevampPresenter).detailsButtonTapped()
                    true
                }
                else -> false
            }
        }
        val endHourChangeListener = object : VirtuoHourSlider.OnHourChangeListener {
            override fun onHourChanged(
                slider: Slider,
                newTime: DateTime,
                fromUser: Boolean,
            ) {
                // Analytics fire on the first user drag only, and programmatic changes never
                // count. The event name depends on whether a booking is being extended.
                if (fromUser && !endHourTracked.getAndSet(true)) {
                    val calendarPresenter = presenter as CalendarRevampPresenter
                    if (calendarPresenter.calendarMode is CalendarNavigation.CalendarMode.ExtendBooking) {
                        calendarPresenter.analyticsManager.track(AnalyticsEvent("booking_detail_slider_new_return_hour"))
                    } else {
                        calendarPresenter.analyticsManager.track(AnalyticsEvent("end_hour_slider_calendar"))
                    }
                }
                // A 50 ms haptic tick for each user-driven change. API 26 and above use
                // VibrationEffect; older versions use the plain duration overload.
                if (fromUser) {
                    val vibrator = (presenter as CalendarRevampPresenter).vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(50L)
                    }
                }

                val calendarPresenter = presenter as CalendarRevampPresenter
                // Stores the new hour in initialEndDate, then passes the presenter's own endDate
                // back through updateEndDate, which puts that hour on it. updateUi runs last so that it reads the updated dates.
                calendarPresenter.initialEndDate = newTime
                calendarPresenter.updateEndDate(calendarPresenter.endDate)
                updateUi(this@CalendarRevampViewProxy)
            }
        }
        // The slider's float value is ignored; the time is read back from the VirtuoHourSlider so
        // that the listener gets a DateTime.
        binding.endTimeSlider.binding.slider.addOnChangeListener { slider, _, fromUser ->
            endHourChangeListener.onHourChanged(slider, binding.endTimeSlider.getCurrentTime(), fromUser)
        }

        binding.endTimeSlider.setOnTimeBeyondLimitCallback(onEndTimeBeyondLimitListener)

        val startHourChangeListener = object : VirtuoHourSlider.OnHourChangeListener {
            override fun onHourChanged(
                slider: Slider,
                newTime: DateTime,
                fromUser: Boolean,
            ) {
                if (fromUser && !startHourTracked.getAndSet(true)) {
                    (presenter as CalendarRevampPresenter).analyticsManager.track(AnalyticsEvent("start_hour_slider_calendar"))
                }
                if (fromUser) {
                    val vibrator = (presenter as CalendarRevampPresenter).vibrator
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE))
                    } else {
                        vibrator.vibrate(50L)
                    }
                }

                // Mirrors the end listener: the new hour is stored in initialStartDate and then
                // applied to the existing start date. That update is skipped when no start date is
                // chosen yet, but updateUi still runs.
                val calendarPresenter = presenter as CalendarRevampPresenter
                calendarPresenter.initialStartDate = newTime
                val startDate = calendarPresenter.startDate
                if (startDate != null) {
                    calendarPresenter.updateStartDate(startDate)
                }
                updateUi(this@CalendarRevampViewProxy)
            }
        }
        binding.startTimeSlider.binding.slider.addOnChangeListener { slider, _, fromUser ->
            startHourChangeListener.onHourChanged(slider, binding.startTimeSlider.getCurrentTime(), fromUser)
        }

        binding.cta.setOnClickListener {
            CalendarConfirmClickListener(this@CalendarRevampViewProxy, 1).onClick(it)
        }
    }

    /**
     * The start slider's time of day placed on the presenter's start date, or the slider time as
     * it is when no start date is set. updateUi adds 2h30 to it for the end slider's minimum.
     */
    private val selectedStartTime: DateTime
        get() {
            // start slider time moved onto the selected start date
            return presenter.startDate?.let { startDateItem ->
                binding.startTimeSlider.getCurrentTime().withDate(
                    startDateItem.toLocalDate(),
                )
            } ?: run {
                binding.startTimeSlider.getCurrentTime()
            }
        }

    /**
     * ExtendBooking needs a full range whose end differs from the current return date. Creating or
     * modifying a booking needs a full range, or, with the one-tap feature, just a start date.
     */
    private fun isCtaEnabled(): Boolean {
        return when (presenter.calendarMode) {
            is CalendarNavigation.CalendarMode.ExtendBooking -> {
                binding.calendar.areDatesSelected && presenter.returnDate != presenter.endDate
            }
            CalendarNavigation.CalendarMode.CreateBooking, is CalendarNavigation.CalendarMode.ModifyBooking -> {
                binding.calendar.areDatesSelected || (
                    presenter.featureManager.isEnabled(Feature.CalendarWithOneTapBehaviour) &&
                        presenter.startDate != null
                    )
            }
        }
    }

    /**
     * Blocks the calendar, both sliders and the CTA while loading. Once loading ends, the CTA
     * follows isCtaEnabled again.
     */
    override fun setLoading(loading: Boolean) {
        this.loading = loading
        val enabled = this.isCtaEnabled()
        binding.apply {
            cta.isEnabled = !loading && enabled
            calendar.isEnabled = !loading
            endTimeSlider.isEnabled = !loading
            startTimeSlider.isEnabled = !loading
        }
    }

    private fun showSelectedRange(
        startDate: DateTime,
        endDate: DateTime,
    ) {
        // Both ends are formatted as day, month and time and joined with an arrow.
        binding.selectedHoursAndDates.text = "${DateUtil.formatDayMonthTime(startDate, context)} → ${
            DateUtil.formatDayMonthTime(endDate, context)
        }"
    }

    override fun setToolbar(
        title: String,
        showBack: Boolean,
    ) {
        binding.apply {
            matToolbar.title = title
            // With showBack false the icon is removed, leaving nothing to tap for the navigation
            // listener set in init.
            if (showBack) {
                matToolbar.setNavigationIcon(R.drawable.ic_arrow_left)
            } else {
                matToolbar.navigationIcon = null
            }
        }
    }

    /**
     * Suspends for as long as the calendar flow emits, so it must be launched in a coroutine the
     * caller can cancel. Each emission is converted to Joda times in the selection's zone, written
     * into the presenter and then drawn by updateUi.
     */
    suspend fun collectCalendarSelection() {
        binding.calendar.let { calendar ->
            calendar.calendarSelectionFlow.collect { calendarSelection ->
                val tempStartDate =
                    calendarSelection.startDate.toJodaDateTime(
                        calendarSelection.currentZoneId,
                    )
                var tempEndDate =
                    calendarSelection.endDate.toJodaDateTime(calendarSelection.currentZoneId)
                // A selection without a start resets the presenter and drops all four slider
                // bounds; updateUi still runs afterwards as for any other emission.
                if (tempStartDate == null) {
                    binding.apply {
                        presenter.resetSelection()
                        startTimeSlider.setMinimumTimeStepAfter(null)
                        startTimeSlider.setMaximumTimeStepBefore(null)
                        endTimeSlider.setMinimumTimeStepAfter(null)
                        endTimeSlider.setMaximumTimeStepBefore(null)
                    }
                } else {
                    val calendarPresenter = presenter as CalendarRevampPresenter
                    if (calendarPresenter.calendarMode is CalendarNavigation.CalendarMode.ExtendBooking) {
                        calendarPresenter.analyticsManager.track(AnalyticsEvent("booking_detail_select_new_return_date"))
                    } else {
                        calendarPresenter.analyticsManager.track(AnalyticsEvent("select_date_item"))
                    }
                    // Start is written before end, and both are written before updateUi below
                    // reads them back.
                    calendarPresenter.updateStartDate(tempStartDate)
                    // with one tap behaviour a single selected day is used as end date too
                    tempEndDate =
                        tempEndDate ?: if (presenter.featureManager.isEnabled(Feature.CalendarWithOneTapBehaviour)) {
                            tempStartDate
                        } else {
                            null
                        }
                    calendarPresenter.updateEndDate(tempEndDate)
                }
                // Unlike updateUi, this combines the selection state with the stored loading flag.
                binding.cta.isEnabled = !loading && isCtaEnabled()
                updateUi(this)
            }
        }
    }
}
