package com.briraren.app.ui.presentation.screens.insurances

import com.briraren.app.ui.presentation.screens.makebookingcontainer.MakeBookingChildIView
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Groups the screen's contracts. The presenter also implements the row callbacks, so row events
 * can be handed straight to it.
 */
interface InsurancesDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter, InsurancesInteraction

    interface IView : Base.IView, MakeBookingChildIView
}
