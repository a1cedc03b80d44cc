package com.briraren.app.ui.presentation.screens.carresults

import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildIView
import com.briraren.presentation.definition.Base

/**
 * Contract linking the car results view, presenter and data provider.
 */
interface CarResultsDef {

    interface IView : Base.IView, MakeBookingChildIView

    interface IPresenter : Base.IPresenter, CarResultListPresenter

    interface IDataProvider : Base.IDataProvider {
    }
}
