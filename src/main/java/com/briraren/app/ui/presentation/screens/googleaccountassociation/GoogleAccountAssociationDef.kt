/*
 * Declares the view, presenter and data provider contracts for the Google account association
 * screen, each extending a shared base interface.
 */
package com.briraren.app.ui.presentation.screens.googleaccountassociation

import com.briraren.presentation.definition.Base
import com.briraren.presentation.definition.JetpackPresenter

interface GoogleAccountAssociationDef {

    interface IView : Base.IView

    interface IPresenter : JetpackPresenter

    interface IDataProvider : Base.IDataProvider
}
