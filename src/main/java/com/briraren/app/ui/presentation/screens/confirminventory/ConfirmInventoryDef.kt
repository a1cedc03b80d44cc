package com.briraren.app.ui.presentation.screens.confirminventory

import com.briraren.presentation.definition.Base

/**
 * VIEW DEF FOR ConfirmInventoryFragment
 */

interface ConfirmInventoryDef {

    /**
     * Empty contracts; the presenter casts to the concrete classes instead.
     */
    interface IView : Base.IView {

    }

    interface IPresenter : Base.IPresenter {

    }

    interface IDataProvider : Base.IDataProvider {

    }

}
