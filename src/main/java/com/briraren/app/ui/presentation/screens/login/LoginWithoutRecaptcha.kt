/*
 * Callback that builds the request from the builder unchanged and starts login without adding
 * recaptcha data.
 */
package com.briraren.app.ui.presentation.screens.login

import com.briraren.app.core.model.AuthRequest

internal class LoginWithoutRecaptcha(val builder: AuthRequest.Builder, val provider: LoginDataProvider) :
    () -> Unit {
    override operator fun invoke() {
        LoginDataProvider.launchLogin(provider, builder.build())
    }
}
