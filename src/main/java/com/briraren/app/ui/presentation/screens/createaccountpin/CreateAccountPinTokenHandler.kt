/*
 * Runs when reCAPTCHA yields a token: it sets the token and key on the builder before building, so
 * the request carries them, and then sends the request through changePhoneNumber.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

import com.briraren.app.core.model.UserUpdateRequest

class CreateAccountPinTokenHandler(
        private val builder: UserUpdateRequest.Builder,
        private val provider: CreateAccountPinDataProvider)
    :
        Function2<String, String, Unit>
{
    override fun invoke(token: String, key: String) {
        builder.setRecaptcha(token, key)
        val request = builder.build()
        CreateAccountPinDataProvider.changePhoneNumber(provider, request)
    }
}
