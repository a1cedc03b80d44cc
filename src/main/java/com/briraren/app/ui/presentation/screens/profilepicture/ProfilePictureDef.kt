/*
 * Groups the screen's presenter, view and data provider contracts, which add nothing to their base
 * contracts.
 */
package com.briraren.app.ui.presentation.screens.profilepicture

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface ProfilePictureDef {
    // MVP
    interface IPresenter : JetpackPresenter
    interface IView : Base.IView
    interface IDataProvider : Base.IDataProvider
}
