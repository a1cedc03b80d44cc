/*
 * Defines the country picker's view and presenter contracts: close and picking a country code.
 */
package com.briraren.app.ui.presentation.screens.selectcountry

import com.briraren.presentation.definition.Base

interface SelectCountryDef {

    interface IView : Base.IView

    interface IPresenter : Base.IPresenter {
        fun onCloseButtonClick()
        fun onCountryClick(countryCode: String)
    }

}
