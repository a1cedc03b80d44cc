/*
 * Contracts for the claim screen: the presenter must handle errors and react to a sent claim,
 * while the data provider and view add nothing to their base types.
 */
package com.briraren.app.ui.presentation.screens.createclaim

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

object CreateClaimDef {
    interface IDataProvider : Base.IDataProvider

    interface IPresenter : JetpackPresenter {
        fun handleError(e: Throwable)
        fun onClaimSent()
    }

    interface IView : Base.IView
}
