/*
 * Groups the view, data provider and presenter contracts, each extending its Base counterpart.
 */
package com.briraren.app.ui.presentation.screens.fenvator

import com.briraren.presentation.definition.Base

interface FenvaTorDef {

    interface IView : Base.IView

    interface IDataProvider : Base.IDataProvider

    interface IPresenter : Base.IPresenter
}
