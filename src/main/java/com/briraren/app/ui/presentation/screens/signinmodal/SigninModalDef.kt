/*
 * Presenter contract for the sign-in modal; adds nothing beyond the Google sign-in presenter.
 */
package com.briraren.app.ui.presentation.screens.signinmodal

import com.briraren.app.ui.presentation.dataprovider.IGoogleSignInPresenter

interface SigninModalDef {
    interface IPresenter : IGoogleSignInPresenter
}
