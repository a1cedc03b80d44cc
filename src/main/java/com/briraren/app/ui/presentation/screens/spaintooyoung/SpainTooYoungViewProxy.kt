/*
 * Keeps the too-young layout binding for the presenter and routes confirm-button taps to the
 * presenter's navigateToMakeReservation.
 */
package com.briraren.app.ui.presentation.screens.spaintooyoung

import com.briraren.app.databinding.FragmentSpainTooYoungBinding
import com.briraren.presentation.viewproxy.BaseViewProxy

internal class SpainTooYoungViewProxy(viewBinding: FragmentSpainTooYoungBinding) :
    BaseViewProxy<SpainTooYoungConfirmDef.IPresenter>(viewBinding) {
    val binding: FragmentSpainTooYoungBinding

    init {
        binding = viewBinding
        // The cast throws ClassCastException at tap time if the attached presenter is any other
        // type.
        binding.confirmButton.setOnClickListener { (presenter as SpainTooYoungPresenter).navigateToMakeReservation() }
    }
}
