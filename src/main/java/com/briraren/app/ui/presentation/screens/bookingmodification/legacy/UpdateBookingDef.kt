package com.briraren.app.ui.presentation.screens.bookingmodification.legacy

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Contract tying together the data provider, view and presenter of the legacy booking update
 * screen.
 */
interface UpdateBookingDef {
    interface IDataProvider : Base.IDataProvider {}
    interface IView : Base.IView {}
    interface IPresenter : JetpackPresenter {}
}
