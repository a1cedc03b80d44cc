/*
 * Full-screen insurances screen: it uses an opaque background instead of the parent's transparent
 * one, and newInstance puts ModifyBooking mode into the arguments that the parent's presenter
 * reads.
 */
package com.briraren.app.ui.presentation.screens.insurances

import androidx.core.os.bundleOf
import com.virtuo.customer.R

/**
 * [InsurancesFragment] shown full screen, opened to modify an existing booking.
 */
class FullScreenInsurancesFragment : InsurancesFragment() {

    override val backgroundColorRes: Int get() = R.color.catalinaWhite

    override fun shouldHideToolbar(): Boolean {
        // Only ModifyBooking mode hides the toolbar; null arguments or any other mode keep it
        // shown.
        return when (arguments?.get(PARAM_INSURANCES_MODE)) {
            is InsurancesMode.ModifyBooking -> true
            else -> false
        }
    }
    companion object {
        fun newInstance() = FullScreenInsurancesFragment().apply {
            arguments = bundleOf(
                PARAM_INSURANCES_MODE to InsurancesMode.ModifyBooking,
            )
        }
    }
}
