package com.briraren.app.ui.presentation.screens.fiscalcode

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/** Contract of the fiscal code popin (Italian tax code of the driver). */
interface FiscalCodeDef {

    interface IPresenter : JetpackPresenter

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider
}
