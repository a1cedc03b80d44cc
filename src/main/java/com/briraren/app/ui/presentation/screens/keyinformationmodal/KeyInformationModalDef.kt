/*
 * Contract for the key information modal, whose presenter must handle the call to action.
 */
package com.briraren.app.ui.presentation.screens.keyinformationmodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface KeyInformationModalDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter {
        fun onCtaClicked()
    }
}
