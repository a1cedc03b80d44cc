/*
 * Holds the confirmation binding and a one-shot timer that ends the screen. onResume schedules a
 * task that, after 3000 ms, moves to the UI thread and calls the presenter's finish. timerKill
 * cancels any pending task and clears the reference.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyconfirmation

import com.briraren.app.databinding.FragmentBookingModifyConfirmationBinding
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.presentation.viewproxy.BaseViewProxy

import java.util.Timer
import java.util.TimerTask

class BookingModifyConfirmationViewProxy(viewBinding: FragmentBookingModifyConfirmationBinding) :
    BaseViewProxy<BookingModifyConfirmationDef.IPresenter>(viewBinding),
    BookingModifyConfirmationDef.IView {

    private var timer: Timer? = null

    val binding: FragmentBookingModifyConfirmationBinding = viewBinding

    fun onResume() {
        timer = Timer().also { timer ->
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // Timer tasks run off the UI thread
                    (presenter as BasePresenter<*, *>).activity!!.runOnUiThread {
                        presenter.finish()
                    }
                }
            }, 3000L)
        }
    }

    fun timerKill() {
        // Does nothing when no timer is set, so it can be called more than once.
        timer?.cancel()
        timer = null
    }
}
