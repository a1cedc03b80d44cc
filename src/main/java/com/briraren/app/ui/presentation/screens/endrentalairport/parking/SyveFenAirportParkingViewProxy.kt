/*
 * Wraps the parking screen's binding, attaches the toolbar menu and confirm listeners once at
 * construction, and holds the chosen terminal. The presenter's buttons call selectParking, which
 * stores the name, enables confirm only for a non-blank value and marks the matching button as
 * selected.
 */
package com.briraren.app.ui.presentation.screens.endrentalairport.parking

import androidx.core.view.children
import com.briraren.app.databinding.FragmentSyveFenAirportParkingBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.clicks.createaccount.CloseMenuItemListener
import app.ui.listener.DispatchingClickListener

class SyveFenAirportParkingViewProxy(
    viewBinding: FragmentSyveFenAirportParkingBinding
) : BaseViewProxy<SyveFenAirportParkingDef.IPresenter>(viewBinding) {

    /**
     * Exposed so the presenter can fill the container and flow.
     */
    internal val binding = viewBinding

    init {
        with(viewBinding) {
            matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this@SyveFenAirportParkingViewProxy, 14))
            confirmButton.setOnClickListener(DispatchingClickListener(this@SyveFenAirportParkingViewProxy, 12))
        }
    }

    /**
     * Null until a terminal button is clicked.
     */
    internal var selectedParking: String? = null
    internal fun selectParking(parking: String) {
        selectedParking = parking
        with(binding) {
            confirmButton.isEnabled = parking.isNotBlank()
            for (view in parkingContainer.children) {
                // Only children whose tag equals the name are selected, and all others are
                // cleared, so at most matching buttons stay highlighted.
                view.isSelected = view.tag == parking
            }
        }
    }
}
