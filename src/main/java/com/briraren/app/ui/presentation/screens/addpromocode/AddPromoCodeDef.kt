/*
 * Groups the add-promo-code contracts for the data provider, view and presenter; none adds members
 * to its base interface.
 */
package com.briraren.app.ui.presentation.screens.addpromocode

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface AddPromoCodeDef {
    interface IDataProvider : Base.IDataProvider {
    }

    interface IView : Base.IView {
    }

    interface IPresenter : JetpackPresenter {
    }
}
