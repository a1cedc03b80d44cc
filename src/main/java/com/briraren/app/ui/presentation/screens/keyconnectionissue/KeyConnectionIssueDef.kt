package com.briraren.app.ui.presentation.screens.keyconnectionissue

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

/**
 * Contracts for the key connection issue screen. All members are inherited.
 */
interface KeyConnectionIssueDef {
    interface IPresenter : JetpackPresenter

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider
}
