/*
 * Declares the view, presenter and data provider contracts, and none of them adds a member to its
 * Base counterpart.
 */
package com.briraren.app.ui.presentation.screens.identitycheckpicture

import com.briraren.presentation.definition.Base

interface IdentityCheckPictureDef {
    interface IView: Base.IView {
    }

    interface IPresenter: Base.IPresenter {
    }

    interface IDataProvider: Base.IDataProvider {

    }
}
