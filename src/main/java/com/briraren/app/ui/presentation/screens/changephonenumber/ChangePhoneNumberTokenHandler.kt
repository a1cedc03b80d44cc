/*
 * reCAPTCHA result callback: it stores the token and key on the request builder, builds the
 * request and submits it through changePhoneNumber.
 */
package com.briraren.app.ui.presentation.screens.changephonenumber

import com.briraren.app.core.model.UserUpdateRequest

class ChangePhoneNumberTokenHandler(
    private val userUpdateRequestBuilder: UserUpdateRequest.Builder,
    private val changePhoneNumberDataProvider: ChangePhoneNumberDataProvider
) : (String, String) -> Unit {
    override fun invoke(
        token: String,
        key: String
    ) {
        // This must come before build so the submitted request carries the reCAPTCHA token and
        // key.
        userUpdateRequestBuilder.setRecaptcha(token, key)

        val userUpdateRequest = userUpdateRequestBuilder.build()
        ChangePhoneNumberDataProvider.changePhoneNumber(
            changePhoneNumberDataProvider,
            userUpdateRequest
        )
    }
}
