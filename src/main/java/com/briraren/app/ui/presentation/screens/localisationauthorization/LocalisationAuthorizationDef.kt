/*
 * Declares the authorization screen's presenter and view contracts, neither adding anything to the
 * base interfaces.
 */
package com.briraren.app.ui.presentation.screens.localisationauthorization

import com.briraren.presentation.definition.Base

interface LocalisationAuthorizationDef {
    interface IPresenter : Base.IPresenter
    interface IView : Base.IView
}
