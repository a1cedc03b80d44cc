/*
 * Wires the positive call to action to the presenter's dismissal path, passing a null dialog.
 */
package com.briraren.app.ui.presentation.screens.bookingconfirmedmodal

import android.content.DialogInterface
import com.briraren.app.databinding.BottomSheetBookingConfirmedBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

/**
 * The view proxy for the booking confirmed modal
 */
class BookingConfirmedModalViewProxy(viewBinding: BottomSheetBookingConfirmedBinding) :
    BaseViewProxy<BookingConfirmedModalDef.IPresenter>(viewBinding) {
    init {
        // The safe cast makes a tap do nothing while the presenter is unset or is not a dismiss
        // listener.
        viewBinding.positiveCta.setOnClickListener {
            (presenter as? DialogInterface.OnDismissListener)?.onDismiss(null)
        }
    }
}
