/*
 * Failure callback for recaptcha. It resets the presenter's bottom bar and hands the exception to
 * its error handling, just as failed logins do.
 */
package com.briraren.app.ui.presentation.screens.login

internal class RecaptchaLoginError(val provider: LoginDataProvider) :
    (Exception) -> Unit {
    override operator fun invoke(error: Exception) {
        (provider.getPresenter() as LoginPresenter).apply {
            updateBottomBar(false)
            handleError(error)
        }
    }
}
