/*
 * Declares the location modal's contract: a data provider and presenter with no extra members, and
 * a view that must handle a tapped location search item.
 */
package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter
import com.briraren.app.ui.presentation.screens.searchlocation.SearchLocationAdapterItem

interface BookingHeaderLocationModalDef {
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView {
        fun onItemSelected(data: SearchLocationAdapterItem)
    }
    interface IPresenter : JetpackPresenter
}
