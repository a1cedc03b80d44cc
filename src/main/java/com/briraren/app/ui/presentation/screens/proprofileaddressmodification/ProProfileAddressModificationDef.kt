/*
 * Declares the screen's contracts. The presenter contract extends the list-row interaction, so a
 * presenter also satisfies the type the adapter expects for taps.
 */
package com.briraren.app.ui.presentation.screens.proprofileaddressmodification

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ProProfileAddressModificationDef {

    interface IDataProvider : Base.IDataProvider {
        fun initAddressHelper(presenter: Base.IPresenter)


    }

    interface IView : Base.IView {

    }

    interface IPresenter : JetpackPresenter, ProProfileAddressModificationInteraction {

    }
}
