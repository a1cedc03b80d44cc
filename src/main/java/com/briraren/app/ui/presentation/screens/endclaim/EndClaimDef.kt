/*
 * Contracts for the end-claim screen, in which only the presenter adds a member, onConfirm.
 */
package com.briraren.app.ui.presentation.screens.endclaim

import com.briraren.presentation.definition.Base

interface EndClaimDef {
    interface IDataProvider: Base.IDataProvider

    interface IPresenter: Base.IPresenter {
        fun onConfirm()
    }
    interface IView: Base.IView
}
