/*
 * Google sign-in data provider for the booking-login screen, all inherited.
 */
package com.briraren.app.ui.presentation.screens.ralrotec

import com.briraren.app.ui.presentation.dataprovider.BaseGoogleSignInDataProvider

internal class RalroTecDataProvider: BaseGoogleSignInDataProvider<RalroTecDef.IPresenter>(), RalroTecDef.IDataProvider {
}
