/*
 * Groups the presenter, data provider and view contracts of the booking give-up screen.
 */
package com.briraren.app.ui.presentation.screens.bookinggiveup

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface BookingGiveUpDef {

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider

    interface IView : Base.IView
}
