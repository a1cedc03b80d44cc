/*
 * Marker contracts for this screen's presenter, view and data provider; none adds members to its
 * base.
 */
package com.briraren.app.ui.presentation.screens.badge.solmeza

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface SolmeZaDef {
    interface IPresenter : JetpackPresenter
    interface IView : Base.IView
    interface IDataProvider : Base.IDataProvider
}
