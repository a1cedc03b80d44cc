package com.briraren.app.ui.presentation.screens.bookingheadermodal.locationmodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Marker contracts for this modal; none of them adds members to its base interface.
 */
interface BookingHeaderLocationModalDef {
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
    interface IPresenter : JetpackPresenter
}
