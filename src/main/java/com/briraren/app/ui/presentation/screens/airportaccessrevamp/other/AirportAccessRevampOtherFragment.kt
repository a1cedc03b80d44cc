/*
 * Hosts the terminal-selection screen, which the transport-choice screen pushes with the mode in
 * its arguments; once the view exists it builds the presenter with a new data provider, a view
 * proxy over the bound layout and its lifecycle scope.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.other

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briraren.app.databinding.FragmentAirportAccessRevampOtherBinding
import com.briraren.app.ui.fragment.BaseFragment
import com.briraren.app.ui.presentation.presenter.BasePresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessMode
import com.virtuo.customer.R

class AirportAccessRevampOtherFragment : BaseFragment() {
    companion object {
        const val defaultPosition = 0
    }

    /**
     * Null when the fragment has no arguments or no mode under the key.
     */
    private val airportMode get() = arguments?.getParcelable<AirportAccessMode>("param_screen_mode")

    override val layoutId: Int get() = R.layout.fragment_airport_access_revamp_other

    override fun createPresenter(view: View): BasePresenter<*, *> {
        return AirportAccessRevampOtherPresenter(
            provider = AirportAccessRevampOtherDataProvider(),
            view = AirportAccessRevampOtherViewProxy(FragmentAirportAccessRevampOtherBinding.bind(view)),
            mode = airportMode,
            lifecycleCoroutineScope = lifecycleScope
        )
    }
}
