/*
 * Contracts of the confirmation screen; the presenter adds only finish, which the view's timer
 * calls.
 */
package com.briraren.app.ui.presentation.screens.bookingmodifyconfirmation

import com.briraren.presentation.definition.Base

interface BookingModifyConfirmationDef {
    interface IDataProvider : Base.IDataProvider {

    }

    interface IView : Base.IView {

    }

    interface IPresenter : Base.IPresenter {
        fun finish()
    }
}
