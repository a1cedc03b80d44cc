/*
 * Declares the view, presenter and data-provider contracts for the name step, adding nothing to
 * the base contracts.
 */
package com.briraren.app.ui.presentation.screens.createaccountname

import com.briraren.presentation.definition.Base

interface CreateAccountNameDef {

    interface IView : Base.IView

    interface IPresenter : Base.IPresenter

    interface IDataProvider : Base.IDataProvider
}
