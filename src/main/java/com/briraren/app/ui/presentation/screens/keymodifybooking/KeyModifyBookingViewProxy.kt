/*
 * Wires the modify-booking layout's controls to the presenter. It also exposes the binding so the
 * presenter's constructor can fill in the date and mileage.
 */
package com.briraren.app.ui.presentation.screens.keymodifybooking

import com.briraren.app.databinding.FragmentKeyModifyBookingBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import z7.KeyModifyBookingClickListener

internal class KeyModifyBookingViewProxy(viewBinding: FragmentKeyModifyBookingBinding) : BaseViewProxy<KeyModifyBookingDef.IPresenter>(
    viewBinding
) {
    val binding: FragmentKeyModifyBookingBinding = viewBinding

    init {
        viewBinding.matToolbar.setOnMenuItemClickListener {
            (presenter as KeyModifyBookingPresenter).onCloseClicked()
            // Returning true reports the menu click as handled.
            true
        }
        // Unlike the other two controls, this one uses a separate listener built from this proxy
        // and 0.
        viewBinding.extendRental.setOnClickListener(KeyModifyBookingClickListener(this, 0))
        viewBinding.extendMileage.setOnClickListener {
            (presenter as KeyModifyBookingPresenter).onExtendMileageClicked()
        }
    }
}
