/*
 * Groups the pictures step contracts, each extending its Base counterpart without adding members.
 */
package com.briraren.app.ui.presentation.screens.accident.subscreens.pictures

import com.briraren.presentation.definition.Base

object PicturesDef {
    interface IDataProvider : Base.IDataProvider
    interface IView : Base.IView
    interface IPresenter : Base.IPresenter
}
