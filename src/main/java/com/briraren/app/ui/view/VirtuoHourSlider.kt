package com.briraren.app.ui.view

import com.briraren.app.core.util.DateUtil
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.google.android.material.slider.LabelFormatter
import com.google.android.material.slider.Slider
import com.briraren.app.R.styleable
import com.briraren.app.core.util.AndroidUtil
import com.briraren.app.core.util.VLog
import com.briraren.app.databinding.ViewVirtuoHourSliderBinding
import com.virtuo.customer.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.LocalDateTime

/**
 * This slider represents the day time in 30 min steps.
 *
 * @property timeZoneId the time zone id (e.g: "Europe/Paris")
 * @property reversed indicate if the slider is reversed
 * @property timeBeyondLimitListener the [OnTimeBeyondLimitListener] for this slider
 * @property currentTime return a [DateTime] corresponding to the current slider value
 * @property currentMinPossibleTime return a [DateTime] corresponding to the minimum possible value
 * (see [setMinimumTimeStepAfter]). Return null if no limit was set.
 *  @property currentMaxPossibleTime return a [DateTime] corresponding to the maximum possible value
 *  (see [setMaximumTimeStepBefore]). Return null if no limit was set.
 */
class VirtuoHourSlider
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
) : ConstraintLayout(context, attrs, 0) {
    interface OnHourChangeListener {
        fun onHourChanged(slider: Slider, time: DateTime, fromUser: Boolean)
    }

    interface OnTimeBeyondLimitListener {
        fun onMinTimeAlert()

        fun onMaxTimeAlert()
    }

    val binding = ViewVirtuoHourSliderBinding.inflate(LayoutInflater.from(context), this)
    var timeZoneId: String? = null
    // -1 is outside the 0..47 range, so it marks "no limit" for both bounds.
    private var minimumTimeStep = -1f
    private var maximumTimeStep = -1f
    private val labelFormatter = BaseLabelFormatter(this, context)
    private val minMaxValueProtector = object : Slider.OnChangeListener {
        // A minimum limit takes priority. A maximum limit is enforced only when there is no
        // minimum, or when the minimum is below it, so crossed limits never make the thumb jump
        // back and forth.
        fun enforceLimits(slider: Slider, value: Float, fromUser: Boolean) {
            updateThumb(this@VirtuoHourSlider)
            val current = slider.value

            when {
                minimumTimeStep != -1f && value < minimumTimeStep -> {
                    timeBeyondLimitListener?.onMinTimeAlert()
                    // Setting the value runs this listener again with the limited value, which
                    // then passes both checks.
                    slider.value = minimumTimeStep
                }
                maximumTimeStep != -1f &&
                    value > maximumTimeStep &&
                    (
                        minimumTimeStep == -1f ||
                            minimumTimeStep < maximumTimeStep
                        ) -> {
                    timeBeyondLimitListener?.onMaxTimeAlert()
                    slider.value = maximumTimeStep
                }
            }
        }

        override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
            enforceLimits(slider, value, fromUser)
        }
    }

    private val reversed: Boolean
    private var timeBeyondLimitListener: OnTimeBeyondLimitListener? = null

    fun setOnTimeBeyondLimitCallback(listener: OnTimeBeyondLimitListener?) {
        timeBeyondLimitListener = listener
    }

    /**
     * Update the slider to a given [DateTime]
     *
     * @param time the given [DateTime]
     */
    fun setTime(time: DateTime) {
        // The instant is moved into the slider zone before its hour and minute are read.
        val convertedTime = timeZoneId?.let { time.toDateTime(DateTimeZone.forID(it)) } ?: time
        VLog.d("time=$time, converted time=$convertedTime")
        binding.slider.value = toSliderValue(convertedTime)
    }

    /**
     * Set hours before [start] as unavailable. You must call this method only if you ensure that the
     * delta between those hours will never be equal to 0 (you must call one of [setMinimumTimeStepAfter]
     * or [setMaximumTimeStepBefore] to resolve this problem).
     */
    fun setMinimumTimeStepAfter(start: DateTime?) {
        minimumTimeStep = if (start != null) {
            // The first selectable step is half an hour after start: 10:00 gives 10:30, which is
            // step 21.
            toSliderValue((timeZoneId?.let { start.toDateTime(DateTimeZone.forID(it)) } ?: start).plusMinutes(30))
        } else {
            -1f
        }
        // Checks the current value against the new limit at once, instead of waiting for the next
        // user move.
        minMaxValueProtector.enforceLimits(binding.slider, binding.slider.value, false)
    }

    /**
     * Set hours after [end] as unavailable. You must call this method only if you ensure that the
     * delta between those hours will never be equal to 0 (you must call one of [setMinimumTimeStepAfter]
     * or [setMaximumTimeStepBefore] to resolve this problem).
     */
    fun setMaximumTimeStepBefore(end: DateTime?) {
        maximumTimeStep = if (end != null) {
            // The last selectable step is half an hour before end: 18:00 gives 17:30, which is
            // step 35.
            toSliderValue((timeZoneId?.let { end.toDateTime(DateTimeZone.forID(it)) } ?: end).minusMinutes(30))
        } else {
            -1f
        }
        minMaxValueProtector.enforceLimits(binding.slider, binding.slider.value, false)
    }

    /**
     * Launch this method to enable / disable the whole slider.
     *
     * @param enabled the enable state for the whole slider
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // The inner slider is set too, because enabling this layout does not enable its children.
        binding.slider.isEnabled = enabled
    }

    /**
     * Convert a slider value (a 30 min step of the day) into a [DateTime] in the slider time zone
     */
    private fun sliderValueToDateTime(sliderValue: Float): DateTime {
        val value = sliderValue.toInt()
        var hour: Int
        var min: Int
        // Even values are whole hours and odd values are half past: 29 gives hour (29 - 1) * 30 /
        // 60 = 14 and minute 30, so 14:30.
        if (value % 2 == 0) {
            hour = value * 30 / 60
            min = 0
        } else {
            hour = (value - 1) * 30 / 60
            min = 30
        }
        // The date part is always today in UTC; only the hour and minute fields matter, and they
        // are then read as local time in timeZoneId, or in the default zone when it is null.
        val date = DateTime(DateTimeZone.UTC).withTimeAtStartOfDay().plusHours(hour).plusMinutes(min)
            .withTimeAtStartOfDay().plusHours(hour).plusMinutes(min)
        val zoneId = timeZoneId
        return (if (zoneId != null) LocalDateTime(date).toDateTime(DateTimeZone.forID(zoneId)) else null)
            ?: LocalDateTime(date).toDateTime()
    }

    /**
     * This formatter convert a float value of the slider to DateTime time
     */
    private inner class BaseLabelFormatter(val hourSlider: VirtuoHourSlider, context: Context?) :
        LabelFormatter {
        private fun sliderValueToTimeString(sliderValue: Float): String {
            return DateUtil.formatTime(sliderValueToDateTime(sliderValue), hourSlider.context)
        }

        override fun getFormattedValue(value: Float): String {
            return sliderValueToTimeString(value)
        }

        fun updateTimeText(): String {
            return sliderValueToTimeString(hourSlider.binding.slider.value)
        }

    }

    init {
        val attributes = context.obtainStyledAttributes(attrs, com.briraren.app.R.styleable.VirtuoHourSlider, 0, 0)
        reversed = attributes.getBoolean(styleable.VirtuoHourSlider_reversed, false)
        attributes.recycle()
        binding.slider.setLabelFormatter(labelFormatter)
        val trackHeightPxInt = AndroidUtil.dpToPx(1).toInt()
        binding.slider.trackHeight = trackHeightPxInt
        binding.slider.stepSize = 1f
        binding.slider.valueFrom = 0f
        binding.slider.valueTo = 47f
        // 24 is 12:00.
        binding.slider.value = 24f
        binding.slider.setTickVisible(false)
        binding.slider.addOnChangeListener(minMaxValueProtector)
        val focusedTrackColors = ColorStateList.valueOf(resources.getColor(R.color.titleColor, null))
        val unfocusedTrackColors = ColorStateList.valueOf(resources.getColor(R.color.separator, null))
        // Reversed swaps which side of the thumb looks filled.
        binding.slider.trackActiveTintList = if (reversed) focusedTrackColors else unfocusedTrackColors
        binding.slider.trackInactiveTintList = if (reversed) unfocusedTrackColors else focusedTrackColors
        val unfocusedTickColors = ColorStateList.valueOf(resources.getColor(R.color.oppositeTitleColor, null))
        binding.slider.tickActiveTintList = if (reversed) focusedTrackColors else unfocusedTickColors
        binding.slider.tickInactiveTintList = if (!reversed) focusedTrackColors else unfocusedTickColors
        binding.slider.thumbTintList = focusedTrackColors
        binding.slider.haloRadius = AndroidUtil.dpToPx(5).toInt()
        binding.slider.addOnSliderTouchListener(
            object : Slider.OnSliderTouchListener {
                override fun onStartTrackingTouch(slider: Slider) {
                }

                override fun onStopTrackingTouch(slider: Slider) {
                }
            }
        )

        val sliderThumb = binding.customThumb

        // If the thumb has not been laid out yet, placing it would use a width of 0. The listener
        // waits for the first layout and then removes itself, so it runs only once.
        if (ViewCompat.isLaidOut(sliderThumb) && !sliderThumb.isLayoutRequested) {
            updateThumb(this)
        } else {
            sliderThumb.addOnLayoutChangeListener(
                object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        updateThumb(this@VirtuoHourSlider)
                    }
                }
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Update the thumb to match the current value
         * @param hourSlider the slider to update
         */
        private fun updateThumb(hourSlider: VirtuoHourSlider) {
            val binding = hourSlider.binding
            // The tag holds the last value the thumb was placed for. When it is missing, the -1
            // fallback never equals a Float, so the first call always updates.
            val labelMeasuredWidth = (binding.customThumb.tag as? Float) ?: -1
            val offset = binding.slider.value
            if (labelMeasuredWidth != offset) {
                binding.time.text = hourSlider.labelFormatter.updateTimeText()
                // Before the thumb is measured its width is 0, so it stays at 0 and no value is
                // cached. The next call tries again.
                binding.customThumb.translationX = if (binding.customThumb.measuredWidth == 0) {
                    0f
                } else {
                    binding.customThumb.tag = offset
                    (binding.root.measuredWidth - binding.customThumb.measuredWidth).toFloat() *
                        (
                            (offset - binding.slider.valueFrom) / (binding.slider.valueTo - binding.slider.valueFrom)
                            ).let {
                                if (hourSlider.reversed) {
                                    1 - it
                                } else {
                                    it
                                }
                            }.also {
                            VLog.d("setting X translation to ${-offset * 28}-${-offset * 28}px")
                        }
                }
            }
        }

        /**
         * Convert a [DateTime] into a float to be use by the slider instance
         */
        private fun toSliderValue(time: DateTime): Float {
            // Each half hour of the day is one step, rounded down to the step: 14:45 gives (45 +
            // 840 - 15) / 30 = 29, so values run from 0 (00:00) to 47 (23:30). The hour and minute
            // are read in the time's own zone.
            return (
                time.minuteOfHour + (time.hourOfDay * 60) -
                    (time.minuteOfHour % 30)
                ).toFloat() / 30.toFloat()
        }
    }

    /** Draws the eye to the thumb: it grows and shrinks back over 300 ms. */
    fun highlight() {
        binding.customThumb.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).withEndAction {
            binding.customThumb.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }.start()
    }

    fun getCurrentTime(): DateTime = sliderValueToDateTime(binding.slider.value)

    // Returns null when no limit is set.
    fun getCurrentMinPossibleTime(): DateTime? =
        if (minimumTimeStep == -1f) null else sliderValueToDateTime(minimumTimeStep)

    fun getCurrentMaxPossibleTime(): DateTime? =
        if (maximumTimeStep == -1f) null else sliderValueToDateTime(maximumTimeStep)
}
