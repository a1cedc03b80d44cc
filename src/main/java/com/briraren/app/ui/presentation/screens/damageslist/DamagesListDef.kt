package com.briraren.app.ui.presentation.screens.damageslist

import com.briraren.presentation.definition.Base

/**
 * Contract for the damages list screen. Each role only inherits the base definitions.
 */
interface DamagesListDef {
    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter

    interface IView : Base.IView
}
