/*
 * Success callback for recaptcha. It stores the token and key on the request builder, then builds
 * the request and starts login through the provider.
 */
package com.briraren.app.ui.presentation.screens.login

import com.briraren.app.core.model.AuthRequest

internal class LoginWithRecaptchaToken(val builder: AuthRequest.Builder, val provider: LoginDataProvider) :
    (String, String) -> Unit {
    override operator fun invoke(token: String, key: String) {
        builder.setRecaptcha(token, key)
        LoginDataProvider.launchLogin(provider, builder.build())
    }
}
