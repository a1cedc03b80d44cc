/*
 * Groups the welcome screen's contracts: the data provider and presenter add Google sign-in to the
 * base types, while the view keeps only the base view contract.
 */
package com.briraren.app.ui.presentation.screens.welcome

import com.briraren.app.ui.presentation.dataprovider.IGoogleSignInDataProvider
import com.briraren.app.ui.presentation.dataprovider.IGoogleSignInPresenter
import com.briraren.presentation.definition.Base

interface WelcomeDef {
    interface IDataProvider : Base.IDataProvider, IGoogleSignInDataProvider
    interface IPresenter : IGoogleSignInPresenter
    interface IView : Base.IView
}
