package com.briraren.app.ui.presentation.screens.makebookingcontainer

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Contracts for the make-booking container screen.
 */
open interface MakeBookingContainerDef {
    interface IView: Base.IView

    /**
     * Marker types that tie the provider and presenter to this screen.
     */
    interface IDataProvider : Base.IDataProvider
    interface IPresenter : JetpackPresenter
}
