/*
 * Declares the screen's contract: the view only toggles train visibility, the presenter handles
 * the three access buttons, back and the voucher check, and the data provider stores the chosen
 * type.
 */
package com.briraren.app.ui.presentation.screens.airportaccess

import com.briraren.app.core.manager.SearchManager
import com.briraren.presentation.definition.Base

interface AirportAccessDef {
    interface IDataProvider : Base.IDataProvider {
        fun setAccessType(accessType: SearchManager.AirportAccessType)
    }

    interface IPresenter : Base.IPresenter {
        fun onBackPressed(): Boolean
        fun onPlaneClicked()
        fun onTrainClicked()
        fun onOtherClicked()
        fun isVoucherFlow(): Boolean
    }

    interface IView : Base.IView {
        fun setTrainVisible(visible: Boolean)
    }
}
