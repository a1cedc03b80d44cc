package com.briraren.app.ui.presentation.screens.bookingmodification.revamp

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Interfaces defining the components of the BookingModification screen
 */
interface BookingModificationDef {
    /**
     * The presenter also receives the screen's BookingModificationInteraction callbacks.
     */
    interface IPresenter : JetpackPresenter, BookingModificationInteraction
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
}
