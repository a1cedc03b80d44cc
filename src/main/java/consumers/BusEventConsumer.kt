package consumers

import com.briraren.app.core.bus.event.ReselectDatesAfterDeliveryDateIssueEvent
import com.briraren.app.core.bus.event.ResetCalendarEvent
import com.briraren.app.ui.presentation.screens.calendar.CalendarPresenter
import io.reactivex.functions.Consumer

/** Bus events of the calendar: a reset (or dates to pick again) clears the chosen dates. */
class BusEventConsumer(private val presenter: CalendarPresenter, private val provider: Any?, private val view: Any?) : Consumer<Any> {
    override fun accept(event: Any) {
        if (event is ResetCalendarEvent || event is ReselectDatesAfterDeliveryDateIssueEvent) presenter.reset()
    }
}
