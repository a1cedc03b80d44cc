/*
 * Declares the modal's contract: the data provider lists delivery zones, the view adds nothing to
 * its base, and the presenter handles pickup, delivery and close.
 */
package com.briraren.app.ui.presentation.screens.bookacarmodal

import com.briraren.app.core.model.DeliveryZoneWrapper
import com.briraren.presentation.definition.Base

interface BookACarModalDef {
    interface IDataProvider : Base.IDataProvider {
        fun getDeliveryZones(): List<DeliveryZoneWrapper>
    }

    interface IView : Base.IView {
    }

    interface IPresenter : Base.IPresenter {
        fun onSearchPickup()
        fun onDeliveredChoice()
        fun closeThisFragment()
    }
}
