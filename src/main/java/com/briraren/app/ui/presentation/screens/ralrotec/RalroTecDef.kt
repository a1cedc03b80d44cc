package com.briraren.app.ui.presentation.screens.ralrotec

import com.briraren.app.ui.presentation.dataprovider.IGoogleSignInDataProvider
import com.briraren.app.ui.presentation.dataprovider.IGoogleSignInPresenter
import com.briraren.presentation.definition.Base

/**
 * Contracts for the booking-login screen. Each contract adds the Google sign-in capability to the
 * base presenter and data provider roles.
 */
internal interface RalroTecDef {
    interface IDataProvider : Base.IDataProvider, IGoogleSignInDataProvider
    interface IPresenter : IGoogleSignInPresenter
}
