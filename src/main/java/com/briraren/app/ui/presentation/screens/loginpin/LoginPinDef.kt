/*
 * Marker contracts tying the PIN screen's view, presenter and data provider to the shared base
 * types; they add no members.
 */
package com.briraren.app.ui.presentation.screens.loginpin

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface LoginPinDef {
    interface IView : Base.IView

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider
}
