/*
 * Groups this screen's view, presenter and data-provider contracts, each extending its Base
 * counterpart.
 */
package com.briraren.app.ui.presentation.screens.zallara

import com.briraren.presentation.definition.Base

interface ZallaRaDef {
    interface IView : Base.IView
    interface IPresenter : Base.IPresenter
    interface IDataProvider : Base.IDataProvider
}
