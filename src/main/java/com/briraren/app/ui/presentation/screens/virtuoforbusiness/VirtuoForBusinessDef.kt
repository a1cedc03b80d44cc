/*
 * Declares the presenter and data provider contracts of the business screen.
 */
package com.briraren.app.ui.presentation.screens.virtuoforbusiness

import com.briraren.presentation.definition.Base

interface VirtuoForBusinessDef {

    interface IDataProvider : Base.IDataProvider
    interface IPresenter : Base.IPresenter
}
