/*
 * Builds the key contact screen: newInstance stores the booking and emergency flag in the fragment
 * arguments, and createPresenter reads them back to join a data provider, a view proxy over the
 * inflated layout and the presenter. The fragment must be created through newInstance so that the
 * booking argument exists.
 */
package com.briraren.app.ui.presentation.screens.keycontact

import android.view.View
import androidx.core.os.bundleOf
import com.briraren.app.core.model.server.Booking
import com.briraren.app.core.util.getBooleanOrDefault
import com.briraren.app.databinding.FragmentKeyContactBinding
import com.briraren.app.ui.fragment.BlurredFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.virtuo.customer.R

class KeyContactFragment : BlurredFragment() {
    override val layoutId = R.layout.fragment_key_contact

    companion object {
        private const val PARAM_BOOKING = "param_booking"
        private const val PARAM_IS_EMERGENCY = "param_is_emergency"

        fun newInstance(booking: Booking, isEmergency: Boolean) = KeyContactFragment().apply {
            arguments = bundleOf(
                PARAM_BOOKING to booking,
                PARAM_IS_EMERGENCY to isEmergency
            )
        }
    }

    override fun createPresenter(view: View): BasePresenter<*, *> {
        // Throws if the fragment has no arguments or no booking among them.
        val booking = requireArguments().getParcelable<Booking>(PARAM_BOOKING)!!
        val dataProvider = KeyContactDataProvider(booking)
        val viewProxy = KeyContactViewProxy(FragmentKeyContactBinding.bind(view))
        // A missing flag falls back to the normal, non-emergency contact list.
        val isEmergency = arguments.getBooleanOrDefault(PARAM_IS_EMERGENCY, false)

        return KeyContactPresenter(dataProvider, viewProxy, isEmergency)
    }
}
