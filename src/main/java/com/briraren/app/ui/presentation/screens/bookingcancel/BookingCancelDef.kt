/*
 * Marker interfaces linking the cancel screen's data provider, presenter and view; none adds
 * members.
 */
package com.briraren.app.ui.presentation.screens.bookingcancel

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface BookingCancelDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter

    interface IView : Base.IView
}
