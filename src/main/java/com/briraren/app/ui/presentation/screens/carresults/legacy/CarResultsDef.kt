package com.briraren.app.ui.presentation.screens.carresults.legacy

import com.briraren.app.ui.presentation.screens.carresults.BaseCarResultsDef
import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildIView
import com.briraren.presentation.definition.Base

interface CarResultsDef {
    /**
     * Unlike CarResultsWithHeaderDef, this view also implements MakeBookingChildIView.
     */
    interface IView : Base.IView, MakeBookingChildIView
    interface IPresenter : BaseCarResultsDef.IPresenter
}
