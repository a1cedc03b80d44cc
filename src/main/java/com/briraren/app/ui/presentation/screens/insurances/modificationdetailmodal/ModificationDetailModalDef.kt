/*
 * Contract for the modal's three parts; only the presenter adds a member, the close action that
 * the view forwards to it.
 */
package com.briraren.app.ui.presentation.screens.insurances.modificationdetailmodal

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ModificationDetailModalDef {
    interface IDataProvider : Base.IDataProvider {
    }

    interface IView : Base.IView {
    }

    interface IPresenter : JetpackPresenter {
        fun onCloseButtonClicked()
    }
}
