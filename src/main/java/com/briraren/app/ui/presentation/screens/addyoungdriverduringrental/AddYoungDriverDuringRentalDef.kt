/*
 * Contracts linking the popin's view, presenter and data provider. Only the presenter adds
 * members: confirm and close, which the view proxy calls from its buttons.
 */
package com.briraren.app.ui.presentation.screens.addyoungdriverduringrental

import com.briraren.presentation.definition.Base

interface AddYoungDriverDuringRentalDef {
    interface IView: Base.IView {

    }

    interface IPresenter: Base.IPresenter {
        fun confirm()
        fun close()
    }

    interface IDataProvider: Base.IDataProvider {
    }
}
