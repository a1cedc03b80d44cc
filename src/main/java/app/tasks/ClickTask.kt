/*
 * Runs one of three actions chosen by mode. The payload is cast to the type that mode needs, and
 * flag is its boolean input. Mode 0 syncs a Camera2CameraControl's a with flag. Mode 1 calls
 * onSkipSilenceEnabledChanged(flag) on an EventDispatcher's b. Any other mode opens the booking
 * fragment from a SearchLocationPresenter. A payload of the wrong type throws ClassCastException
 * when run.
 */
package app.tasks

import androidx.camera.camera2.interop.Camera2CameraControl
import androidx.camera.core.CameraControl
import app.camera.CameraControlTask
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.briraren.app.ui.presentation.screens.calendar.CalendarNavigation
import com.briraren.app.ui.presentation.screens.calendar.createCalendarNavigation
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationPresenter

class ClickTask(private val mode: Int,
                private val payload: Any?,
                private val flag: Boolean): Runnable  {

    override fun run() {
        when (mode) {
            0 -> {
                val camera2CameraControl = payload as Camera2CameraControl
                // When a already equals flag, nothing happens, so a second run with the same flag
                // is a no-op.
                if (camera2CameraControl.a != flag) {
                    camera2CameraControl.a = flag

                    if (flag) {
                        if (camera2CameraControl.b) {
                            camera2CameraControl.c.c.execute(CameraControlTask(camera2CameraControl.c, 0))
                            // Clearing b after posting means a later switch to true posts no
                            // second task unless b is set again.
                            camera2CameraControl.b = false
                        }
                    } else {
                        if (camera2CameraControl.g != null) {
                            camera2CameraControl.g!!.setException(
                                CameraControl.OperationCanceledException(
                                    "The camera control has became inactive."
                                )
                            )
                            // Nulling g after failing it keeps a later switch to false from
                            // failing it twice.
                            camera2CameraControl.g = null
                        }
                    }
                }
            }
            1-> {
                val eventDispatcher = payload as AudioRendererEventListener.EventDispatcher
                eventDispatcher.b.onSkipSilenceEnabledChanged(flag)
            }
            else -> {
                val presenter = payload as SearchLocationPresenter
                presenter.apply {
                    createCalendarNavigation()
                    addFragment(CalendarNavigation.createBookingFragment(activity), false)
                }
            }
        }
    }
}
