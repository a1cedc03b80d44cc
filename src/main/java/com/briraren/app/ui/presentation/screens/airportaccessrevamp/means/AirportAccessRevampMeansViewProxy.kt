/*
 * Wires the transport-choice layout to its presenter and exposes the binding, so the presenter can
 * set the title, visibility and enabled state directly.
 */
package com.briraren.app.ui.presentation.screens.airportaccessrevamp.means

import com.briraren.app.core.manager.SearchManager
import com.briraren.app.databinding.FragmentAirportAccessRevampMeansBinding
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansDef.IPresenter
import com.briraren.app.ui.presentation.screens.airportaccessrevamp.means.AirportAccessRevampMeansDef.IView
import com.briraren.presentation.viewproxy.BaseViewProxy

class AirportAccessRevampMeansViewProxy(viewBinding: FragmentAirportAccessRevampMeansBinding) : BaseViewProxy<IPresenter>(viewBinding), IView {
    val binding: FragmentAirportAccessRevampMeansBinding = viewBinding

    init {
        with(viewBinding) {
            // Back and close go through the shared presenter contract.
            backArrow.setOnClickListener { presenter?.onBackClicked() }
            close.setOnClickListener { presenter?.onCloseClicked() }
            // onAccessTypeSelected exists only on the concrete presenter, so the safe cast is
            // needed; while no presenter of that type is attached, taps on plane, train or other
            // are ignored.
            byPlane.setOnClickListener {
                (presenter as? AirportAccessRevampMeansPresenter)?.onAccessTypeSelected(SearchManager.AirportAccessType.PLANE)
            }
            byTrain.setOnClickListener {
                (presenter as? AirportAccessRevampMeansPresenter)?.onAccessTypeSelected(SearchManager.AirportAccessType.TRAIN)
            }
            byOtherMeans.setOnClickListener {
                (presenter as? AirportAccessRevampMeansPresenter)?.onAccessTypeSelected(SearchManager.AirportAccessType.OTHER)
            }
        }
    }
}
