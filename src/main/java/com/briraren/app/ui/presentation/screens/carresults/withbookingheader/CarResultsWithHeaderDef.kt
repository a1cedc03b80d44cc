package com.briraren.app.ui.presentation.screens.carresults.withbookingheader

import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDef
import com.briraren.presentation.definition.Base

interface CarResultsWithHeaderDef {
    /**
     * The view extends only Base.IView, not MakeBookingChildIView.
     */
    interface IView : Base.IView
    interface IPresenter : BaseCarResultsDef.IPresenter
}
