/*
 * Data provider for the sign-in modal, inheriting all of its Google sign-in data access.
 */
package com.briraren.app.ui.presentation.screens.signinmodal

import com.briraren.app.ui.presentation.dataprovider.BaseGoogleSignInDataProvider

class SigninModalDataProvider : BaseGoogleSignInDataProvider<SigninModalDef.IPresenter>()
