/*
 * Declares the contracts for the identity-country screen, whose presenter must handle the close
 * button.
 */
package com.briraren.app.ui.presentation.screens.selectidcountry

import com.briraren.presentation.definition.Base

interface SelectIdCountryDef {
    interface IDataProvider : Base.IDataProvider
    interface IPresenter : Base.IPresenter {
        fun onCloseButtonClick()
    }
}
