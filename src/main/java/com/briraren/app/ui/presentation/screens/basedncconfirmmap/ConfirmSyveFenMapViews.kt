/*
 * Exposes the SyveFen map fragment's binding views through the shared confirm-map view contract,
 * so common confirm-map code can drive this layout unchanged.
 */
package com.briraren.app.ui.presentation.screens.basedncconfirmmap

import com.briraren.app.databinding.FragmentSyveFenMapBinding

class ConfirmSyveFenMapViews(viewBinding: FragmentSyveFenMapBinding) : DncConfirmMapViews() {
    override val rootLayout = viewBinding.root

    override val toolbar = viewBinding.matToolbar

    override val confirmCta = viewBinding.confirm

    override val centerMyLocationButton = viewBinding.centerMyLocation

    override val deliveryAddressLine1 = viewBinding.deliveryAddressLine1

    override val deliveryAddressLine2 = viewBinding.deliveryAddressLine2

    override val mapContainer = viewBinding.mapContainer

}
