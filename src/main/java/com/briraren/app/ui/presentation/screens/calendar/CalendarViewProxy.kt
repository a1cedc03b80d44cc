/*
 * Drives a two-step date and time picker. A scrolling month calendar lets the user choose a start
 * day and then an end day, and a bottom sheet lists half-hour slots for the day being chosen. The
 * proxy keeps its own selectingStart flag to know which step is active, and reads and writes the
 * selection held by the presenter (endDate, minDate, selectedDate, startDate). A day tap goes
 * through DayClickListener, which updates the presenter, sets the step and calls rebuildHours to
 * fill and expand the sheet. CalendarAdapter redraws every row from the presenter's dates on each
 * notifyDataSetChanged. setAgglomeration must run before the calendar is shown, because it
 * installs the layout manager and creates the adapter.
 */
package com.briraren.app.ui.presentation.screens.calendar

import com.briraren.app.ui.presentation.presenter.BasePresenter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.briraren.app.core.model.server.Agglomeration
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.DateUtil
import com.briraren.app.databinding.FragmentCalendarBinding
import com.briraren.app.ui.presentation.models.CalendarLine
import com.briraren.app.ui.util.VirtuoEmphasizeText
import com.briraren.app.ui.view.BloquableBottomSheetBehavior
import com.briraren.app.ui.view.LinearLayoutManagerWithSmoothScroller
import com.briraren.presentation.viewproxy.BaseViewProxy
import com.virtuo.customer.R

import menu.ToolbarMenuItemClickListener

import listeners.BackPressRunnable
import listeners.CalendarClickListener
import listeners.CalendarTouchListener
import listeners.HourClickListener

import org.joda.time.DateTime

/**
 * Implements the calendar screen's view contract. All selection state lives in the presenter
 * except the active step, the lock flag and the bounds of the hour list built below.
 */
class CalendarViewProxy(viewBinding: FragmentCalendarBinding) :
    BaseViewProxy<CalendarDef.IPresenter>(viewBinding),
    CalendarDef.IView {

    /**
     * startDate/endDate are the first slot of the hour list for the start or end step, and
     * startLimit/endLimit are its last slot; rebuildHours sets all four.
     */
    var startDate: DateTime? = null
    var startLimit: DateTime? = null
    var endDate: DateTime? = null
    var endLimit: DateTime? = null
    /**
     * When true, the calendar opens on the end step and days before presenter.maxDate cannot be
     * picked.
     */
    var fromParking = false
    var agglomeration: Agglomeration? = null

    val binding = viewBinding
    val pickUpHourView = binding.bottomSheetLayout.pickUpHour
    val hoursScrollView = binding.bottomSheetLayout.hoursHorizontalscrollview
    val hoursLayout = binding.bottomSheetLayout.hoursLinearlayout
    /**
     * Keeps at most one delayed runnable queued on the hour scroller; it is set in
     * setSheetExpanded and cleared again in DayClickListener when the end step starts.
     */
    var scrollPending = false
    /**
     * Cleared on every sheet state change through bottomSheetCallback.
     */
    var sheetMoving = false
    /**
     * Set by setBlocked; onDayPicked and DayClickListener ignore input while it is true.
     */
    var locked = false
    var adapter: CalendarAdapter? = null

    val regularFont = ResourcesCompat.getFont(context, R.font.regular)
    val mediumFont = ResourcesCompat.getFont(context, R.font.medium)
    val demiboldFont = ResourcesCompat.getFont(context, R.font.demibold)
    val whiteColor = ContextCompat.getColor(context, R.color.catalinaWhite)
    val accentColor = ContextCompat.getColor(context, R.color.virtuoLighterActionColor)
    val dayTextColor = ContextCompat.getColorStateList(context, R.color.color_selector_dis_cloudyblue_black2)
    val inflater = LayoutInflater.from(context)

    /**
     * Mixed rows for the adapter: a DateTime is a month header, a CalendarLine is a week, and an
     * Int is its own view type. setAgglomeration replaces the list with the presenter's.
     */
    var items: List<Any> = mutableListOf()
    var selectingStart = true // true -> startDate, false -> endDate

    /**
     * The bottom sheet's layout behavior must be a BloquableBottomSheetBehavior, otherwise this
     * cast throws while the proxy is being constructed.
     */
    val bottomSheetBehavior: BloquableBottomSheetBehavior<FrameLayout> =
        BottomSheetBehavior.from(viewBinding.bottomSheet) as BloquableBottomSheetBehavior<FrameLayout>

    /**
     * Registered in init and removed in onDestroyView; only the state change is used.
     */
    val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(view: View, newState: Int) {
            sheetMoving = false
        }

        override fun onSlide(view: View, slideOffset: Float) {
        }
    }

    /**
     * The two touch listeners get index 0 for the calendar list and 1 for the hour scroller. The
     * sheet starts hidden and cannot be dragged until an end day is being chosen.
     */
    init {
        viewBinding.toolbar.setNavigationOnClickListener(CalendarClickListener(this, 0))

        viewBinding.toolbar.setOnMenuItemClickListener(ToolbarMenuItemClickListener(this@CalendarViewProxy))
        viewBinding.calendarRecyclerview.setOnTouchListener(CalendarTouchListener(this@CalendarViewProxy, 0))
        hoursScrollView.setOnTouchListener(CalendarTouchListener(this@CalendarViewProxy, 1))
        bottomSheetBehavior.setDraggable(false)
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback)
        setSheetExpanded(false)
        viewBinding.startDateTextview.setOnClickListener(CalendarClickListener(this, 1))
        viewBinding.startHourTextview.setOnClickListener(CalendarClickListener(this, 2))
    }

    /**
     * Every notion of "now" in this class goes through the presenter's agglomeration adjustment.
     * Each call reads the clock again, so two calls in one method can differ slightly.
     */
    fun currentTime(): DateTime {
        return presenter.adjustDateForAgglomeration(DateTime(), agglomeration)
    }

    /**
     * Computes the first and last slot for the active step, sets up the delivery text and titles,
     * inflates one row per hour with an optional half-hour cell, then expands the sheet. It
     * returns early, leaving the sheet untouched, when the presenter dates the step needs are
     * missing.
     */
    fun rebuildHours() {
        val today = currentTime()

        if (selectingStart) {
            val presenterEndDate = presenter.endDate?.withTimeAtStartOfDay()
            // The start step needs a chosen start day (presenter.endDate) and an agglomeration.
            if (presenterEndDate == null || agglomeration == null) return

            // If the chosen start day is today, the list begins at the next half-hour boundary;
            // otherwise it begins at midnight. Example: 14:27 becomes 14:30, and 14:48 becomes
            // 15:00.
            if (presenterEndDate == today.withTimeAtStartOfDay()) {
                var time = currentTime()
                startDate = time
                if (time.isAfter(currentTime().withHourOfDay(23).withMinuteOfHour(30))) {
                    startDate = currentTime().withHourOfDay(23).withMinuteOfHour(30)
                }
                val minute = time.minuteOfHour

                if (minute != 0) {
                    time = if (minute <= 30) {
                        // 2-27 -> 2-30
                        time.withMinuteOfHour(30)
                    } else {
                        // 2-48 -> 3-0
                        val nextHour = time.hourOfDay + 1

                        // At 23:48 the next hour would be 24, which withHourOfDay rejects, so
                        // plusHours(1) rolls over to 00:00 on the following day.
                        if (nextHour > 23) time.plusHours(1).withMinuteOfHour(0)
                        else time.withHourOfDay(nextHour).withMinuteOfHour(0)
                    }
                }
                startDate = time
            } else {
                // A later day starts the list at midnight of the current date; only the time of
                // day of each slot differs.
                startDate = currentTime().withTimeAtStartOfDay()
            }

            // The last selectable slot of any day is 23:30.
            startLimit = currentTime().withHourOfDay(23).withMinuteOfHour(30)
        } else {
            // The end step needs both the start day (presenter.endDate) and the end day
            // (presenter.minDate).
            val presenterEndDate = presenter.endDate ?: return
            val presenterMinDate = presenter.minDate ?: return

            // When start and end fall on the same day, the list begins 30 minutes after the chosen
            // start time, for example 10:00 gives 10:30. A start at 23:30 begins the list at 23:30
            // itself. A later end day begins the list at midnight.
            endDate = if (presenterEndDate.withTimeAtStartOfDay() == presenterMinDate.withTimeAtStartOfDay()) {
                if (presenterEndDate.hourOfDay == 23 && presenterEndDate.minuteOfHour == 30) {
                    currentTime().withHourOfDay(23).withMinuteOfHour(30)
                } else {
                    val day = currentTime().dayOfMonth
                    presenterEndDate
                        .withMillis(presenterEndDate.chronology.dayOfMonth().set(presenterEndDate.millis, day))
                        .plusMinutes(30)
                }
            } else {
                currentTime().withTimeAtStartOfDay()
            }

            endLimit = currentTime().withHourOfDay(23).withMinuteOfHour(30)
        }

        val titleRes = if (selectingStart) R.string.calendar_title_start_hour else R.string.calendar_title_end_hour

        // Delivery hours are used only when the presenter allows delivery; they then swap the
        // plain pick-up title for the delivery group.
        val deliveryHour = presenter.deliveryHour?.takeIf { presenter.isDeliveryAllowed() }

        if (deliveryHour != null) {
            // The presenter's isReady flag selects the shorter of the two hour-range strings.
            val deliveryDescriptionHourId = if (presenter.isReady) R.string.delivery_shorten_availibility_hour else R.string.delivery_availibility_hour
            val deliveryTextView = binding.bottomSheetLayout.deliveryText

            // Builds an availability label with an info icon in white, then appends a space and
            // the emphasized delivery hour range formatted from deliveryHour.from and
            // deliveryHour.to.
            val availabilityText = VirtuoEmphasizeText.from(context)
            availabilityText.append("IMAGE_PLACEHOLDER " + context.getString(R.string.delivery_availibility))
            availabilityText.setImageResource(R.drawable.ic_info_full, R.color.catalinaWhite)
            val format = availabilityText.build()

            format.append(" ")

            val hoursText = VirtuoEmphasizeText.from(context)
            hoursText.setFormattedResource(
                deliveryDescriptionHourId,
                DateUtil.formatTime(deliveryHour.from.toDateTime(), context),
                DateUtil.formatTime(deliveryHour.to.toDateTime(), context)
            )
            hoursText.setEmphasized(true)
            format.append(hoursText.build())

            deliveryTextView.text = format
        }

        // Exactly one of the pick-up title and the delivery group is visible.
        binding.bottomSheetLayout.pickUpHour.visibility = if (deliveryHour == null) View.VISIBLE else View.GONE
        binding.bottomSheetLayout.deliveryGroup.visibility = if (deliveryHour == null) View.GONE else View.VISIBLE

        pickUpHourView.setText(titleRes)
        binding.bottomSheetLayout.hourTitle.setText(titleRes)

        // Rows are rebuilt from scratch on every call, so no slot survives from the previous step.
        hoursLayout.removeAllViews()

        val loopStart = if (selectingStart) startDate else endDate
        if (loopStart != null) {
            val hourLoopLimit = if (selectingStart) startLimit else endLimit
            if (hourLoopLimit != null) {
                var hourLoop: DateTime = loopStart
                // The first row is checked only by hour. Later rows must also fall on the limit's
                // day of month, which ends the loop when the slot rolls past midnight. Example: a
                // start at 22:00 with a limit of 23:30 gives the rows 22:00/22:30 and 23:00/23:30;
                // the next slot, 00:00, is on another day, so the loop stops.
                var hasNextHour = hourLoop.hourOfDay <= hourLoopLimit.hourOfDay

                while (hasNextHour) {

                    val view = inflater.inflate(R.layout.item_calendar_hours, hoursLayout, false)

                    when {
                        // The when picks the first matching case, so if a row matches both, the
                        // first id assignment wins; other rows keep their inflated id.
                        hourLoop.hourOfDay == ((presenter.selectedDate?.hourOfDay ?: 0) - 1) -> view.id = 7778
                        hourLoop.hourOfDay == 11 -> view.id = 7777
                    }

                    val hourTextView = view.findViewById<TextView>(R.id.hour_textview)

                    hourTextView?.text = DateUtil.formatTime(hourLoop, context)
                    // Hour rounded background
                    view.findViewById<View>(R.id.top_rounded_view)
                        ?.setOnClickListener(HourClickListener(this, hourLoop, 0))

                    val halfHourLoop = hourLoop.plusMinutes(30)
                    // A half-hour cell appears only while it stays on the limit's day and at or
                    // before the limit's hour, so with a 23:30 limit the 23:30 cell is shown.
                    val shouldDisplayHalfHour = halfHourLoop.dayOfMonth == hourLoopLimit.dayOfMonth && halfHourLoop.hourOfDay <= hourLoopLimit.hourOfDay
                    val halfBackground = view.findViewById<View>(R.id.bottom_rounded_view)

                    halfBackground?.setOnClickListener(HourClickListener(this, halfHourLoop, 1))

                    val halfTextView = view.findViewById<TextView>(R.id.hour_bottom_textview)

                    if (shouldDisplayHalfHour) {
                        halfTextView?.text = DateUtil.formatTime(halfHourLoop, context)
                    } else {
                        // The row layout must contain both half-hour views, or hiding them throws.
                        halfBackground!!.visibility = View.GONE
                        halfTextView!!.visibility = View.GONE
                    }

                    // Advances a full hour: the half-hour slot plus 30 minutes.
                    hourLoop = halfHourLoop.plusMinutes(30)
                    hasNextHour = hourLoop.dayOfMonth == hourLoopLimit.dayOfMonth && hourLoop.hourOfDay <= hourLoopLimit.hourOfDay
                    hoursLayout.addView(view)
                }
            }
        }

        // The sheet is expanded after every successful rebuild, even when no rows were added.
        setSheetExpanded(true)
    }

    /**
     * Asks the presenter to refresh first, so the dates read below are current. No chosen start
     * day (presenter.endDate is null) means the start step is active.
     */
    override fun refreshCalendar() {
        presenter.onStart()
        val selectedStart = presenter.endDate
        selectingStart = selectedStart == null
        updateStartLabels(selectedStart)
        // With a start day chosen, the end label is emphasized and shows its placeholders until an
        // end is picked.
        if (selectedStart != null) {
            binding.endDateTextview.isActivated = true
            binding.endDateTextview.typeface = mediumFont
            binding.endDateTextview.text = resources.getString(R.string.calendar_title_end_date)
            binding.endHourTextview.text = resources.getString(R.string.calendar_title_end_hour)
        } else {
            binding.endDateTextview.isActivated = false
            binding.endDateTextview.typeface = regularFont
            updateEndLabels(null)
        }
        // Redraws every calendar row and hides the hour sheet.
        binding.calendarRecyclerview.adapter?.notifyDataSetChanged()
        setSheetExpanded(false)
    }

    /** This layout has no refresh indicator of its own, so the host's loader is used. */
    override fun setRefreshing(refreshing: Boolean) {
        (presenter as BasePresenter<*, *>).showLoading(refreshing)
    }

    /**
     * Hides the host's loader through setRefreshing.
     */
    override fun hideProgress() = setRefreshing(false)

    /**
     * Blocking also stops sheet dragging. DayClickListener later sets draggability itself on each
     * tap, regardless of this flag.
     */
    override fun setBlocked(blocked: Boolean) {
        locked = blocked
        bottomSheetBehavior.setDraggable(!blocked)
    }

    /**
     * Stores the context flags, fills both labels from the presenter, and creates a fresh adapter
     * over the presenter's items. When coming from parking, the end step is active from the start.
     */
    override fun setAgglomeration(
        fromParking: Boolean,
        agglomeration: Agglomeration?
    ) {
        this.fromParking = fromParking
        this.agglomeration = agglomeration

        if (fromParking) {
            selectingStart = false
            updateStartLabels(presenter.endDate)
            updateEndLabels(presenter.minDate)
        } else {
            // A missing agglomeration is logged but does not stop setup; rebuildHours will return
            // early for the start step while it stays null.
            if (agglomeration == null) CrashlyticsUtil.log("Parking is null!")
            updateStartLabels(presenter.endDate)
            updateEndLabels(presenter.minDate)
        }

        // The adapter reads this field, so it must be assigned before the adapter is created.
        items = presenter.items
        (presenter.activity as AppCompatActivity).also {
            // The presenter's activity must be an AppCompatActivity, or this cast throws.
            val linearLayoutManagerWithSmoothScroller = LinearLayoutManagerWithSmoothScroller(it)

            binding.calendarRecyclerview.layoutManager = linearLayoutManagerWithSmoothScroller
            // The adapter fixes its maxDate when it is constructed, so fromParking and
            // agglomeration must already be stored, as they are above.
            adapter = CalendarAdapter()
            binding.calendarRecyclerview.adapter = adapter
        }
    }

    /**
     * Unregisters the callback added in init so the behavior no longer holds this proxy.
     */
    override fun onDestroyView() {
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback)
    }

    /**
     * Ignored while locked. On the start step, the day goes to the presenter, the sheet hides and
     * the emphasis moves to the end label. On the end step, the presenter records the end and is
     * then reset.
     */
    fun onDayPicked(day: DateTime) {
        if (locked) return
        if (selectingStart) {
            presenter.onDateSelected(day)
            setSheetExpanded(false)
            binding.startDateTextview.isActivated = false
            binding.startDateTextview.typeface = regularFont
            binding.endDateTextview.isActivated = true
            binding.endDateTextview.typeface = mediumFont
            binding.startHourTextview.text = DateUtil.formatTime(day, context)
        } else {
            presenter.onEndDateChanged(day)
            binding.endHourTextview.text = DateUtil.formatTime(day, context)
            presenter.reset()
        }
    }

    /**
     * With a date, shows it as "dd MMM yyyy" and takes the hour from presenter.startDate when set;
     * without one, both end labels show their placeholders.
     */
    fun updateEndLabels(date: DateTime?) {
        if (date != null) {
            binding.endDateTextview.text = date.toString("dd MMM yyyy")
            val startDate = presenter.startDate
            binding.endHourTextview.text = if (startDate != null) DateUtil.formatTime(startDate, context) else resources.getString(R.string.calendar_title_end_hour)
        } else {
            binding.endDateTextview.text = resources.getString(R.string.calendar_title_end_date)
            binding.endHourTextview.text = resources.getString(R.string.calendar_title_end_hour)
        }
    }

    /**
     * Like updateEndLabels, but the hour comes from presenter.selectedDate. It also sets the
     * emphasis: no start date means the start label is the active one.
     */
    fun updateStartLabels(date: DateTime?) {
        if (date != null) {
            binding.startDateTextview.isActivated = false
            binding.startDateTextview.typeface = regularFont
            binding.startDateTextview.text = date.toString("dd MMM yyyy")
            val selectedDate = presenter.selectedDate
            binding.startHourTextview.text = if (selectedDate != null) DateUtil.formatTime(selectedDate, context) else resources.getString(R.string.calendar_title_start_hour)
        } else {
            binding.startDateTextview.isActivated = true
            binding.startDateTextview.typeface = mediumFont
            binding.startDateTextview.text = resources.getString(R.string.calendar_title_start_date)
            binding.startHourTextview.text = resources.getString(R.string.calendar_title_start_hour)
        }
    }

    /**
     * Expanding posts a BackPressRunnable to the hour scroller after 100 ms, but only if none is
     * pending; scrollPending stays set until DayClickListener clears it. Collapsing hides the
     * sheet completely rather than peeking.
     */
    fun setSheetExpanded(expand: Boolean) {
        if (expand) {
            // Open the view
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            if (!scrollPending) {
                scrollPending = true
                hoursScrollView.postDelayed(BackPressRunnable(this), 100)
            }
        } else {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Shows a back chevron only when asked; otherwise the navigation icon is removed.
     */
    override fun setToolbarTitle(@StringRes title: Int, startButtonVisible: Boolean) {
        binding.toolbar.setTitle(title)
        if (startButtonVisible) {
            binding.toolbar.setNavigationIcon(R.drawable.ic_chevron_left)
        } else {
            binding.toolbar.navigationIcon = null
        }
    }

    /**
     * Renders the items list with three layouts: month headers, day-of-week headers and week rows.
     * Day cells are styled from presenter.endDate (range start) and presenter.minDate (range end).
     */
    inner class CalendarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        // Days before this one are disabled
        var maxDate = if (fromParking) {
            // When coming from parking, the floor is the chosen start day, or today when none is
            // chosen.
            presenter.endDate ?: currentTime()
        } else {
            var date = currentTime()
            // From 23:30 on, today no longer counts as selectable. Example: at 23:40 the date
            // moves to 00:40 the next day, and the floor becomes the next midnight.
            if (date.hourOfDay == 23 && date.minuteOfHour >= 30) date = date.plusHours(1)
            date
        }.withTimeAtStartOfDay()

        init {
            notifyDataSetChanged()
        }

        /**
         * An Int item is its own view type, so such items should not be 1 or 2, which select the
         * month and week layouts.
         */
        override fun getItemViewType(position: Int): Int {
            val item = items[position]

            return when (item) {
                is CalendarLine -> 2
                is DateTime -> 1
                is Int -> item
                else -> super.getItemViewType(position)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is HeaderViewHolder -> {
                    val date = items[position] as DateTime
                    // Month and year in the default locale, with the first letter upper-cased.
                    holder.title.text = date.toString("MMMM yyyy").capitalize()
                }
                is WeekViewHolder -> {
                    val week = items[position] as CalendarLine
                    val days = week.days
                    // Start of the range is presenter.endDate and end is presenter.minDate.
                    val presenterEndDate = presenter.endDate
                    val presenterMinDate = presenter.minDate

                    // Computed only when both range ends exist on different days. It is true when
                    // a cell of this week lies inside the range, unless the week also holds both
                    // ends or starts with a padding cell and contains the start day. It only
                    // affects padding cells.
                    val isBetween = if (presenterMinDate != null && presenterEndDate != null && presenterMinDate.withTimeAtStartOfDay() != presenterEndDate.withTimeAtStartOfDay()) {
                        val start = presenterEndDate.withTimeAtStartOfDay()
                        val end = presenterMinDate.withTimeAtStartOfDay()
                        // Column 1 being -1 means the row begins with padding cells.
                        val hasStartDay = days[1] == -1
                        var hasSelectedDay = false
                        var hasEndDay = false
                        var hasRangeDay = false
                        var startsInWeek = false

                        for ((_, dayIndex) in days) {
                            if (dayIndex == -1) continue

                            // A cell's date is week.date plus the cell's value in days, and that
                            // same value is shown as the cell's label.
                            val current = week.date!!.plusDays(dayIndex).withTimeAtStartOfDay()

                            if (current == start) hasSelectedDay = true
                            if (current == end) hasEndDay = true
                            if (hasStartDay) {
                                if (start == current) {
                                    startsInWeek = true
                                    break
                                }
                                if (current != start && (current == end || (current.isBefore(end) && start.isBefore(current)))) hasRangeDay = true
                            }
                            if (!hasStartDay && current != end && (current == start || (start.isBefore(current) && end.dayOfYear > current.dayOfYear && end.year == current.year))) hasRangeDay = true
                        }

                        !startsInWeek && !(hasSelectedDay && hasEndDay) && hasRangeDay
                    } else {
                        false
                    }

                    // Holders are recycled, so the connector views beside columns 1 and 7 are
                    // reset to white on each bind.
                    holder.startView?.setBackgroundColor(whiteColor)
                    holder.endView?.setBackgroundColor(whiteColor)

                    // Days in line

                    days.forEach { (index, dayIndex) ->
                        val dayView = holder.dayViews[index - 1]

                        // Reset view status
                        dayView!!.text = ""
                        // Every cell is reset before styling because a recycled holder keeps the
                        // previous week's state.
                        dayView!!.isEnabled = true
                        dayView?.background = ContextCompat.getDrawable(context, R.drawable.bg_catalina_oval_ripple)
                        dayView!!.typeface = regularFont
                        dayView?.setTextColor(dayTextColor)
                        dayView?.setOnClickListener(null)
                        dayView!!.tag = null

                        // -1 marks a padding cell outside the month.
                        val isDay = dayIndex != -1

                        // The text was just cleared, so padding cells end up disabled with no
                        // background.
                        if (!isDay) {
                            if (!isBetween || dayView!!.text == "") {
                                dayView!!.isEnabled = false
                                dayView!!.background = null
                            } else {
                                dayView!!.typeface = mediumFont
                                dayView?.setTextColor(whiteColor)
                                dayView?.setBackgroundColor(accentColor)
                                if (dayView.id == R.id.day1) holder.startView!!.setBackgroundColor(accentColor)
                                if (dayView.id == R.id.day7) holder.endView!!.setBackgroundColor(accentColor)
                            }
                        } else {
                            // Every real day gets a listener, but only non-past days get a tag,
                            // and DayClickListener ignores untagged views.
                            dayView?.setOnClickListener(DayClickListener())
                            val current = week.date!!.plusDays(dayIndex).withTimeAtStartOfDay()
                            // Days before maxDate are disabled.
                            val isPast = current.isBefore(maxDate)

                            if (isPast) {
                                dayView!!.isEnabled = false
                            } else {
                                // The first selectable day is marked in demibold accent.
                                if (current == maxDate) {
                                    dayView!!.typeface = demiboldFont
                                    dayView?.setTextColor(ContextCompat.getColor(context, R.color.virtuoLighterActionColor))
                                }
                                var startDate = presenter.endDate
                                var endDate = presenter.minDate

                                val isUserDate = startDate != null || endDate != null
                                if (isUserDate) {
                                    if (startDate != null) startDate = startDate.withTimeAtStartOfDay()
                                    if (endDate != null) endDate = endDate.withTimeAtStartOfDay()
                                    var background = R.drawable.square_right_rounded_trademind

                                    // Days strictly between the range ends get an accent fill.
                                    // Cells in columns 1 and 7 also color the connector so the
                                    // band continues across rows.
                                    if (endDate != null && startDate != null) {
                                        val isBetweenDates = current.isAfter(startDate) && current.isBefore(endDate)

                                        if (isBetweenDates) {
                                            dayView!!.typeface = mediumFont
                                            dayView?.setTextColor(whiteColor)
                                            dayView?.setBackgroundColor(accentColor)
                                            if (dayView.id == R.id.day1) holder.startView!!.setBackgroundColor(accentColor)
                                            if (dayView.id == R.id.day7) holder.endView!!.setBackgroundColor(accentColor)
                                        } else if (endDate.withTimeAtStartOfDay() == current) {
                                            dayView?.background = ContextCompat.getDrawable(context, R.drawable.square_right_rounded_trademind)
                                            if (dayView.id == R.id.day1 && endDate.withTimeAtStartOfDay() != startDate.withTimeAtStartOfDay()) holder.startView!!.setBackgroundColor(accentColor)
                                            dayView!!.typeface = mediumFont
                                            dayView?.setTextColor(whiteColor)
                                        }
                                    }

                                    // Range ends override the fill. The start gets a left-rounded
                                    // shape, the end keeps the right-rounded default, and a single
                                    // day or equal ends get a disk. Example: start 5 and end 9
                                    // give 5 left-rounded, 6 to 8 filled and 9 right-rounded.
                                    if ((startDate != null && startDate == current) || (endDate != null && endDate == current)) {
                                        if (startDate != null && startDate == current && endDate != null && startDate != endDate) {
                                            background = R.drawable.square_left_rounded_trademind
                                            if (dayView.id == R.id.day7) holder.endView!!.setBackgroundColor(accentColor)
                                        } else if (endDate != null && endDate == current && startDate != null && endDate != startDate) {
                                            if (dayView.id == R.id.day1) holder.startView!!.setBackgroundColor(accentColor)
                                        } else {
                                            background = R.drawable.disk_trademind
                                        }

                                        dayView?.background = ContextCompat.getDrawable(context, background)
                                        dayView!!.typeface = mediumFont
                                        dayView?.setTextColor(whiteColor)
                                    }
                                }
                                // The tag carries the day at midnight for DayClickListener.
                                dayView!!.tag = current
                            }

                            dayView?.text = dayIndex.toString()
                        }
                    }
                }
                is HeaderDaysViewHolder -> {
                    // Labels run Monday to Sunday (Joda day-of-week 1 to 7), each shown as the
                    // first letter of the short name in the default locale.
                    val time = currentTime()
                    listOf(1, 2, 3, 4, 5, 6, 7).forEachIndexed { index, day ->
                        holder.dayLabels[index]!!.text = time.withDayOfWeek(day)
                            .toString("EEE").first().toString()
                    }
                }
            }
        }

        /**
         * 1 is a month header and 2 is a week row; every other type gets the day-of-week header.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view: View
            return when (viewType) {
                1 -> {
                    // Header: month + year
                    view = inflater.inflate(R.layout.item_calendar_month, parent, false)
                    HeaderViewHolder(view)
                }
                2 -> {
                    // View displaying days
                    view = inflater.inflate(R.layout.item_calendar_week, parent, false)
                    WeekViewHolder(view)
                }
                else -> {
                    // Header: mon, tue, wed, etc...
                    view = inflater.inflate(R.layout.item_calendar_header, parent, false)
                    HeaderDaysViewHolder(view)
                }
            }
        }

        override fun getItemCount(): Int = items.size

        inner class HeaderViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {

            /**
             * The month layout's root view must itself be a TextView.
             */
            val title = itemView as TextView
        }

        inner class WeekViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {

            /**
             * Connector views beside the first and last columns let a range band reach the row
             * edges.
             */
            val startView = itemView.findViewById<View>(R.id.start_view)
            val dayViews = arrayOf(
                itemView.findViewById<TextView>(R.id.day1),
                itemView.findViewById(R.id.day2),
                itemView.findViewById(R.id.day3),
                itemView.findViewById(R.id.day4),
                itemView.findViewById(R.id.day5),
                itemView.findViewById(R.id.day6),
                itemView.findViewById(R.id.day7)
            )
            val endView = itemView.findViewById<View>(R.id.end_view)
        }

        inner class HeaderDaysViewHolder(
            itemView: View
        ) : RecyclerView.ViewHolder(itemView) {

            val dayLabels =
                listOf(
                    itemView.findViewById<TextView>(R.id.day1),
                    itemView.findViewById(R.id.day2),
                    itemView.findViewById(R.id.day3),
                    itemView.findViewById(R.id.day4),
                    itemView.findViewById(R.id.day5),
                    itemView.findViewById(R.id.day6),
                    itemView.findViewById(R.id.day7)
                )
        }
    }

    /**
     * Scrolls to the first week row containing the day for the active step: presenter.endDate on
     * the start step, presenter.minDate otherwise. The match uses DateTime equality with midnight,
     * so a date carrying a time of day is not found, and the list scrolls to the top.
     */
    fun scrollToSelectedLine() {
        val date = if (selectingStart) presenter.endDate else presenter.minDate

        val position = items.indexOfFirst {
            if (it is CalendarLine) {
                val lineDate = it.date!!

                it.days.any { (_, value) ->
                    if (value == -1) return@any false
                    val current = lineDate.plusDays(value).withTimeAtStartOfDay()

                    date == current
                }
            } else false
        }

        val scrollPosition = if (position >= 0) position else 0
        binding.calendarRecyclerview.smoothScrollToPosition(scrollPosition)
    }

    /**
     * Applies a tapped day to the selection and decides which step follows.
     */
    inner class DayClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // Padding and past cells carry no tag, and taps are ignored while locked.
            if (v.tag == null) return
            if (locked) return

            val picked = (v.tag as DateTime).withTimeAtStartOfDay()

            // Coming from parking, days before presenter.maxDate are ignored; maxDate must then be
            // non-null.
            if (fromParking && picked.isBefore(presenter.maxDate!!.withTimeAtStartOfDay())) return

            // With a start day and a selectedDate already set, the tap either restarts the
            // selection or picks the end day.
            if (presenter.endDate?.withTimeAtStartOfDay() != null && presenter.selectedDate != null) {
                // Selecting back the start date after picking an end date
                if (picked.isBefore(presenter.endDate?.withTimeAtStartOfDay()!!)) {
                    // A day before the current start restarts the selection: the end is cleared,
                    // both labels are reset and the day becomes the new start.
                    presenter.startDate = null
                    binding.endDateTextview.setText(R.string.calendar_title_end_date)
                    binding.endDateTextview.isActivated = false
                    binding.endDateTextview.typeface = regularFont

                    binding.startDateTextview.isActivated = true
                    binding.startDateTextview.typeface = mediumFont
                    binding.startHourTextview.setText(R.string.calendar_title_start_hour)

                    selectDay(picked)
                    adapter?.notifyDataSetChanged()
                    return
                }

                if (presenter.selectedDate != null) {
                    // Otherwise the day becomes the end (stored in presenter.startDate). The step
                    // switches before rebuildHours so the end slots are built, the sheet becomes
                    // draggable, and scrollPending is cleared so the next expansion posts again.
                    presenter.startDate = picked
                    selectingStart = false
                    scrollToSelectedLine()
                    bottomSheetBehavior.setDraggable(true)
                    scrollPending = false
                    rebuildHours()
                    binding.startDateTextview.isActivated = false
                    binding.startDateTextview.typeface = regularFont
                    binding.endDateTextview.isActivated = true
                    binding.endDateTextview.typeface = mediumFont
                    binding.endDateTextview.text = picked.toString("dd MMM yyyy")
                    binding.endHourTextview.text = resources.getString(R.string.calendar_title_end_hour)
                }
            } else {
                // Clearing the end date when the new start day is after it
                if (presenter.minDate != null) {
                    // If the new start lies after an already chosen end, the end is cleared.
                    val minDate = presenter.minDate?.withTimeAtStartOfDay()

                    if (picked.isAfter(minDate!!)) {
                        presenter.startDate = null
                        binding.endDateTextview.setText(R.string.calendar_title_end_date)
                    }
                }

                selectDay(picked)
            }

            // Redraws the calendar so range shading follows the new selection.
            adapter?.notifyDataSetChanged()
        }

        /**
         * The presenter is updated first because rebuildHours and scrollToSelectedLine read the
         * start day from it. The start step becomes active and sheet dragging is turned off.
         */
        fun selectDay(picked: DateTime) {
            presenter.onStartDateChanged(picked)
            selectingStart = true
            bottomSheetBehavior.setDraggable(false)
            scrollToSelectedLine()
            rebuildHours()
            binding.startDateTextview.text = picked.toString("dd MMM yyyy")
            binding.startHourTextview.text = resources.getString(R.string.calendar_title_start_hour)
        }
    }
}
