/*
 * Declares the accident screen's view, presenter and data-provider contracts, adding no members to
 * their base types.
 */
package com.briraren.app.ui.presentation.screens.accident

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface AccidentDef {
    interface IView : Base.IView

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider
    interface ProcessViewProxy
}
