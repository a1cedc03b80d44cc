/*
 * Continues the phone number update when reCAPTCHA is not used: it builds the request from the
 * builder as it stands and sends it through changePhoneNumber.
 */
package com.briraren.app.ui.presentation.screens.createaccountpin

import com.briraren.app.core.model.UserUpdateRequest

class CreateAccountPinNoRecaptchaHandler(
        private val builder: UserUpdateRequest.Builder,
        private val provider: CreateAccountPinDataProvider)
    :
        Function0<Unit>
{
    override fun invoke() {
        val request = builder.build()
        CreateAccountPinDataProvider.changePhoneNumber(provider, request)
    }
}
