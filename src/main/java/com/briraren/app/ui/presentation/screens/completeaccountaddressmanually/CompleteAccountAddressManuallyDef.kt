package com.briraren.app.ui.presentation.screens.completeaccountaddressmanually

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Contracts of the complete account address manually screen
 */
interface CompleteAccountAddressManuallyDef {

    interface IDataProvider : Base.IDataProvider

    /**
     * This presenter uses the Jetpack contract instead of Base.IPresenter, and the screen also
     * declares its own view contract.
     */
    interface IPresenter : JetpackPresenter

    interface IView : Base.IView
}
