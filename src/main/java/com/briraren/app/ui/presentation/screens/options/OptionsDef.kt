package com.briraren.app.ui.presentation.screens.options

import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildIView
import com.briraren.presentation.definition.Base

/**
 * Contracts for the options screen; its view also serves the booking container.
 */
interface OptionsDef {

    interface IView : Base.IView, MakeBookingChildIView {

    }

    interface IPresenter : Base.IPresenter {

    }

    interface IDataProvider : Base.IDataProvider {

    }
}
