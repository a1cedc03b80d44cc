/*
 * run wraps the results in a MakeBookingContainerEvent that names CarResultsFragment as the screen
 * to open. It builds a MakeBookingContainerFragment for that event and asks the calendar presenter
 * to show it.
 */
package runnables

import android.os.Bundle
import com.briraren.app.core.bus.event.MakeBookingContainerEvent
import com.briraren.app.ui.presentation.screens.calendar.CalendarPresenter
import com.briraren.app.ui.presentation.screens.carresults.CarResultsFragment
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingContainerFragment

/** Opens the search results (cars, nearest stations and dates in [results]) in the booking container. */
class BookingSearchRunnable(private val presenter: CalendarPresenter, private val results: Bundle) : Runnable {
    override fun run() {
        // The booleans are passed on as given: false to the event and to newVoucherInstance, and
        // true to showFragment.
        presenter.showFragment(
            MakeBookingContainerFragment.newVoucherInstance(
                MakeBookingContainerEvent(CarResultsFragment::class.java.name, results, false),
                false,
            ),
            true,
        )
    }
}
