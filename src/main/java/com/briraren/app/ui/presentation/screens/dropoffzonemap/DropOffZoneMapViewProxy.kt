package com.briraren.app.ui.presentation.screens.dropoffzonemap

import com.google.android.gms.maps.MapView
import com.briraren.app.databinding.FragmentDropOffZoneMapBinding
import com.briraren.presentation.viewproxy.BaseViewProxy
import app.clicks.createaccount.CloseMenuItemListener

/**
 * This class wraps a generated binding to the drop-off zone map
 * UI component.
 *
 * @see BaseViewProxy
 *
 * @param viewBinding The binding
 */
class DropOffZoneMapViewProxy(viewBinding: FragmentDropOffZoneMapBinding) :
    BaseViewProxy<DropOffZoneMapDef.IPresenter>(viewBinding), DropOffZoneMapDef.IView {

    /** A map for the drop-off zone */
    var mapView: MapView? = null

    /** The binding of the screen */
    val binding: FragmentDropOffZoneMapBinding = viewBinding

    init {
        // Toolbar menu clicks are routed to CloseMenuItemListener together with this proxy.
        viewBinding.matToolbar.setOnMenuItemClickListener(CloseMenuItemListener(this, 13))
    }
}
