/*
 * Declares empty view, data provider and presenter contracts; the presenter contract builds on
 * JetpackPresenter.
 */
package com.briraren.app.ui.presentation.screens.proprofilemanualaddressmodification

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ProProfileManualAddressModificationDef {
    interface IView : Base.IView {
    }

    interface IDataProvider : Base.IDataProvider {
    }

    interface IPresenter : JetpackPresenter {
    }
}
