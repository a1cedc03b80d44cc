package app.tasks

import com.briraren.app.ui.presentation.screens.calendar.CalendarNavigation
import com.briraren.app.ui.presentation.screens.calendar.createCalendarNavigation
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationPresenter

/**
 * Mode 0 takes a Camera2CameraControl, mode 1 takes an AudioRendererEventListener.EventDispatcher,
 * and any other mode takes a SearchLocationPresenter. flag is used only by modes 0 and 1.
 */
class ClickTask(private val mode: Int,
                private val payload: Any?,
                private val flag: Boolean): Runnable  {

    override fun run() {
        when (mode) {
            // Modes 0 and 1 were CameraX's Camera2CameraControl and ExoPlayer's audio event lambdas on
            // their private members; the served libraries run their own.
            0, 1 -> throw UnsupportedOperationException("library-internal task, mode $mode")
            else -> {
                val presenter = payload as SearchLocationPresenter
                presenter.apply {
                    // Calendar navigation is set up before the booking fragment is added.
                    createCalendarNavigation()
                    addFragment(CalendarNavigation.createBookingFragment(activity), false)
                }
            }
        }
    }
}
