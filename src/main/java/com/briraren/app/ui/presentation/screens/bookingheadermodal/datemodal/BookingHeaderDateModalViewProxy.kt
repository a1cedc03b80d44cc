/*
 * Binds a booking date bottom sheet to its presenter, which is always cast to
 * BookingHeaderDateModalPresenter. Calendar selections and the two time sliders write start and
 * end DateTimes into the presenter. After each such change, updateSliders reads those dates back,
 * sets each slider's bounds from them and the current time, and refreshes the duration and date
 * labels. collectCalendarSelections has to be run from a coroutine for calendar input to reach the
 * presenter, and the loading flag that setLoading stores decides whether the CTA is enabled after
 * a calendar pick.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.datemodal

import android.widget.MediaController
import androidx.core.view.isVisible
import com.briraren.app.R
import com.briraren.app.core.manager.AnalyticsEvent
import com.briraren.app.core.util.DateUtil
import com.briraren.app.core.util.formatDateRange
import com.briraren.app.core.util.isSameDay
import com.briraren.app.core.util.rentalDurationDays
import com.briraren.app.core.util.toJodaDateTime
import com.briraren.app.databinding.BottomSheetBookingHeaderDateModalBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import org.joda.time.DateTime
import org.joda.time.LocalDate
import pl.droidsonroids.gif.GifDrawable

class BookingHeaderDateModalViewProxy(viewBinding: BottomSheetBookingHeaderDateModalBinding) :
    BaseViewProxy<BookingHeaderDateModalDef.IPresenter>(viewBinding), BookingHeaderDateModalDef.IView {

    val binding = viewBinding

    var messageBannerJob: Job? = null

    /**
     * Read by collectCalendarSelections to decide whether the CTA is enabled after a calendar
     * selection.
     */
    private var loading: Boolean = false

    private val isSubscribed = AtomicBoolean(false)
    private val isClosing = AtomicBoolean(false)

    init {
        binding.header.setCloseOnClickListener {
            presenter.handleCloseClick()
        }
        binding.header.setOnClickListener {
            presenter.deleteMessageBanner()
        }
        // Keeps the presenter's end day and swaps in the slider's time of day. With no end date
        // nothing is stored, but the bounds are still recomputed.
        binding.endTimeSlider.binding.slider.addOnChangeListener { _, _, _ ->
            val time = binding.endTimeSlider.getCurrentTime()
            // Throws ClassCastException if the presenter is any other implementation.
            val datePresenter = presenter as BookingHeaderDateModalPresenter
            datePresenter.endDate?.let { endDate ->
                val day = LocalDate(endDate.millis, endDate.chronology)
                datePresenter.setEndDate(time.withDate(day.year, day.monthOfYear, day.dayOfMonth))
            }
            updateSliders()
        }
        // Same as the end listener, but the start date is always present, so it is always updated.
        binding.startTimeSlider.binding.slider.addOnChangeListener { _, _, _ ->
            val time = binding.startTimeSlider.getCurrentTime()
            val datePresenter = presenter as BookingHeaderDateModalPresenter
            val startDate = datePresenter.startDate
            val day = LocalDate(startDate.millis, startDate.chronology)
            datePresenter.setStartDate(time.withDate(day.year, day.monthOfYear, day.dayOfMonth))
            updateSliders()
        }
        binding.cta.setOnClickListener {
            presenter.handleCtaClick()
        }
        val mediaController = MediaController(context)
        val gifDrawable = GifDrawable(resources, R.drawable.ic_gifarrow)
    // Makes the arrow animation repeat 999 times rather than once.
    gifDrawable.loopCount = 999
    mediaController.setMediaPlayer(gifDrawable)
    mediaController.setAnchorView(binding.gifImageView)
    binding.gifImageView.setImageDrawable(gifDrawable)
    }

    /**
     * Blocks every input while a request runs and shows the loader in place of user actions.
     */
    fun setLoading(loading: Boolean) {
        this.loading = loading
        binding.cta.isEnabled = !loading
        binding.calendar.isEnabled = !loading
        binding.endTimeSlider.isEnabled = !loading
        binding.startTimeSlider.isEnabled = !loading

        binding.loader.isVisible = loading
    }

    /**
     * Recomputes the slider limits from the presenter's dates, then updates the CTA and the
     * summary texts.
     */
    fun updateSliders() {
        val startDate = (presenter as BookingHeaderDateModalPresenter).startDate
        val endDate = (presenter as BookingHeaderDateModalPresenter).endDate

        val system = DateTime.now()

        val startDateIsToday = startDate.isSameDay(system)

        var minimumStartTime: DateTime? = null
        var maximumStartTime: DateTime? = null
        var minimumEndTime: DateTime? = null
        var maximumEndTime: DateTime? = null

        // A start date of today may not be earlier than the current time.
        minimumStartTime = if (startDateIsToday) {
            DateTime.now()
        } else {
            null
        }
        binding.startTimeSlider.setMinimumTimeStepAfter(minimumStartTime)

        if (endDate != null) {
            val isSameDay = startDate.isSameDay(endDate)
            if (isSameDay) {
                // On a same-day rental the end is at least 3 h after now when the start is today,
                // otherwise 02:30 on the start day.
                var earliestEndTime = if (startDateIsToday) {
                    DateTime.now().plusHours(3)
                } else {
                    startDate.withTimeAtStartOfDay().plusHours(2).plusMinutes(30)
                }
                // One millisecond before the next midnight, the latest end time that is still on
                // the start day.
                minimumEndTime = startDate.withTimeAtStartOfDay().minusMillis(1).plusDays(1)
                val selectedStartDate = (presenter as BookingHeaderDateModalPresenter).startDate
                val selectedDay = LocalDate(selectedStartDate.millis, selectedStartDate.chronology)
                // The start slider's time moved to the selected day plus 2 h 30. For example, now
                // 14:00 and start 15:00 give a base of 17:00 and a value of 17:30, so the end
                // minimum becomes 17:30, because that is still before 23:59:59.999.
                val tenAM = binding.startTimeSlider.getCurrentTime()
                    .withDate(selectedDay.year, selectedDay.monthOfYear, selectedDay.dayOfMonth)
                    .plusHours(2)
                    .plusMinutes(30)
                // Keep room after the selected start time, capped by the bound computed from the start day
                if (tenAM.isAfter(earliestEndTime)) {
                    earliestEndTime = tenAM
                }
                if (minimumEndTime.isAfter(earliestEndTime)) {
                    minimumEndTime = earliestEndTime
                }
            }
            binding.endTimeSlider.setMinimumTimeStepAfter(minimumEndTime)
            binding.endTimeSlider.setMaximumTimeStepBefore(maximumEndTime)

            // When start and end share a day, the start is capped at 23:30 on the start slider's
            // day.
            maximumStartTime = if (isSameDay) {
                binding.startTimeSlider.getCurrentTime().withTimeAtStartOfDay().plusHours(23)
                    .plusMinutes(30)
            } else {
                null
            }

            binding.startTimeSlider.setMaximumTimeStepBefore(maximumStartTime)

            // Enabled whenever an end date exists.
            binding.cta.isEnabled = true

            val startDate = (presenter as BookingHeaderDateModalPresenter).startDate
            val endDate = (presenter as BookingHeaderDateModalPresenter).endDate

            if (endDate == null) {
                binding.rentalDuration.text = ""
                binding.selectedHoursAndDates.text = ""
            } else {
                val duration = formatDateRange(startDate, endDate)
                // Spans shorter than two days use the hours-only text.
                binding.rentalDuration.text = if (rentalDurationDays(startDate, endDate) < 2f) {
                    context.getString(
                        R.string.selected_hours_only,
                        duration,
                    )
                } else {
                    context.getString(
                        R.string.selected_hours_and_days,
                        duration,
                    )
                }
                binding.selectedHoursAndDates.text = context.getString(
                    R.string.selected_hours_and_places_dates,
                    DateUtil.formatDayMonthTime(startDate, context = context),
                    DateUtil.formatDayMonthTime(endDate, context = context),
                )
            }
        } else {
            binding.rentalDuration.text = ""
            binding.selectedHoursAndDates.text = ""
            binding.endTimeSlider.setMinimumTimeStepAfter(minimumEndTime)
            binding.endTimeSlider.setMaximumTimeStepBefore(maximumEndTime)
            binding.startTimeSlider.setMaximumTimeStepBefore(null)
        }
    }

    /**
     * Suspends while the calendar flow is collected, so it must be launched in a coroutine scope.
     * Every selection is pushed to the presenter and the sliders are refreshed.
     */
    suspend fun collectCalendarSelections() {
        binding.calendar.calendarSelectionFlow
            .collect {
                val startDate = it.startDate.toJodaDateTime(it.currentZoneId)
                var endDate = it.endDate.toJodaDateTime(it.currentZoneId)

                // A cleared selection removes all bounds from both sliders.
                if (startDate == null) {
                    binding.startTimeSlider.setMinimumTimeStepAfter(null)
                    binding.startTimeSlider.setMaximumTimeStepBefore(null)
                    binding.endTimeSlider.setMinimumTimeStepAfter(null)
                    binding.endTimeSlider.setMaximumTimeStepBefore(null)
                } else {
                    (presenter as BookingHeaderDateModalPresenter).analyticsManager.track(
                        AnalyticsEvent("select_date_item"),
                    )
                    (presenter as BookingHeaderDateModalPresenter).setStartDate(startDate)
                    (presenter as BookingHeaderDateModalPresenter).setEndDate(endDate ?: startDate)
                }

                binding.cta.isEnabled = !loading

                updateSliders()
            }
    }

    /**
     * Hides the banner after 3000 ms. If the calling coroutine is cancelled during the delay, the
     * banner stays visible.
     */
    suspend fun hideMessageBannerAfterDelay() {
        delay(3000)
        binding.messageBanner.isVisible = false
    }

}
