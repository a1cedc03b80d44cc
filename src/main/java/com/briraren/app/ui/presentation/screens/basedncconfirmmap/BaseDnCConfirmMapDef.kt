/*
 * Declares the contracts of the confirm-map screen: the view shows an address or an empty state,
 * the presenter confirms or shows loading, and the data provider saves the address and names the
 * zone code.
 */
package com.briraren.app.ui.presentation.screens.basedncconfirmmap

import com.briraren.app.core.model.server.DeliveryAddress
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface BaseDnCConfirmMapDef {

    interface IView : Base.IView {
        fun showAddress(deliveryAddress: DeliveryAddress, updateMap: Boolean)
        fun showEmptyAddress()
    }

    interface IPresenter : JetpackPresenter {
        fun onConfirm()
        fun showLoadingState()
    }

    interface IDataProvider : Base.IDataProvider {

        fun saveDeliveryAddress(deliveryAddress: DeliveryAddress)
        fun getZoneCode(): String
    }
}
