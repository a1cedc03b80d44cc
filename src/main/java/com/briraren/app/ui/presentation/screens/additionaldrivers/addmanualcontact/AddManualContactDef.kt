package com.briraren.app.ui.presentation.screens.additionaldrivers.addmanualcontact

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Add manual contact presentation
 */
interface AddManualContactDef {

    /**
     * Add manual contact presentation data provider interface
     */
    interface IDataProvider : Base.IDataProvider

    /**
     * Add manual contact presentation presenter interface
     */
    interface IPresenter : JetpackPresenter {
        fun hideKeyboardAndCheckConfirm(): Boolean
    }

    /**
     * Add manual contact presentation view interface
     */
    interface IView : Base.IView {
        fun updateCountryFields()
    }

}
