package listeners

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.briraren.app.ui.presentation.screens.calendar.CalendarViewProxy
import org.joda.time.DateTime

/**
 * Clicks of the calendar: 0 the toolbar's back button, 1 the start date label (the start is chosen
 * again), 2 the start hour label (the hours sheet opens).
 */
class CalendarClickListener(private val proxy: CalendarViewProxy, val index: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> proxy.presenter.onBackClicked()
            1 -> proxy.presenter.reset()
            else -> proxy.setSheetExpanded(true)
        }
    }
}

/**
 * Touches of the calendar: on the days list (0) they are swallowed while the calendar is locked;
 * the hours strip (1) always scrolls.
 */
class CalendarTouchListener(private val proxy: CalendarViewProxy, val index: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        return index == 0 && proxy.locked
    }
}

/** A slot of the hours strip (0 the full hour, 1 the half hour): that time is chosen and the sheet closes. */
class HourClickListener(private val proxy: CalendarViewProxy, private val hour: DateTime, val slot: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        proxy.presenter.onDateSelected(hour)
        proxy.setSheetExpanded(false)
    }
}

/** Scrolls the hours strip to the row before the selected hour, or to 11:00 when none is selected. */
class BackPressRunnable(private val proxy: CalendarViewProxy) : Runnable {
    override fun run() {
        val strip = proxy.hoursScrollView
        val row = strip.findViewById<View>(7778) ?: strip.findViewById<View>(7777)
        if (row != null) strip.smoothScrollTo(row.left, 0)
    }
}
