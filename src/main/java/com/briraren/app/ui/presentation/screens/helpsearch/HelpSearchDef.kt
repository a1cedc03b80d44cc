/*
 * Declares the help search screen's contracts: a view, a presenter that also handles result clicks
 * through HelpCenterAdapterInterface as well as close, and a data provider.
 */
package com.briraren.app.ui.presentation.screens.helpsearch

import com.briraren.app.ui.presentation.screens.help.HelpCenterAdapterInterface
import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

class HelpSearchDef {
    interface IView : Base.IView {
    }

    interface IPresenter : JetpackPresenter, HelpCenterAdapterInterface {
        fun onCloseClicked()
    }

    interface IDataProvider : Base.IDataProvider {
    }
}
