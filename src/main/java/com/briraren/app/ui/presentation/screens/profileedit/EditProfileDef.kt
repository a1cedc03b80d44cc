/*
 * Groups the marker interfaces for the edit-profile screen's presenter, data provider and view
 * roles.
 */
package com.briraren.app.ui.presentation.screens.profileedit

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface EditProfileDef {

    interface IPresenter : JetpackPresenter

    interface IDataProvider: Base.IDataProvider

    interface IView : Base.IView

}
