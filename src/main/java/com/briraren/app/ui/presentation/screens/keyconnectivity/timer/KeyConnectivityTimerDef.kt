/*
 * Groups the contracts of the key connectivity timer screen. Only the view adds a member, which
 * expands or collapses a sheet.
 */
package com.briraren.app.ui.presentation.screens.keyconnectivity.timer

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface KeyConnectivityTimerDef {
    interface IView : Base.IView {
        fun setSheetExpanded(isExpanded: Boolean)
    }
    interface IDataProvider : Base.IDataProvider
    interface IPresenter : JetpackPresenter
}
