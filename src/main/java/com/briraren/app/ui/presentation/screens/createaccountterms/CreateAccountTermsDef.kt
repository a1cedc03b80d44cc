/*
 * Groups the terms screen's provider, presenter and view contracts, each of which only extends its
 * base counterpart and declares no members.
 */
package com.briraren.app.ui.presentation.screens.createaccountterms

import com.briraren.presentation.definition.Base

interface CreateAccountTermsDef {
    interface IDataProvider: Base.IDataProvider

    interface IPresenter: Base.IPresenter

    interface IView: Base.IView
}
