/*
 * Declares the screen's data provider, presenter and view contracts; only the presenter adds a
 * method, onConfirm.
 */
package com.briraren.app.ui.presentation.screens.confirm208inventory

import com.briraren.presentation.definition.Base

interface Confirm208InventoryDef {

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter {
        fun onConfirm()
    }

    interface IView : Base.IView
}
