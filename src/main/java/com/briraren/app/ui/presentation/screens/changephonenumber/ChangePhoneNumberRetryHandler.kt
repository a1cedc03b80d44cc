/*
 * Retry callback that builds a request from the builder's state when it is invoked and resubmits
 * it through ChangePhoneNumberDataProvider.changePhoneNumber.
 */
package com.briraren.app.ui.presentation.screens.changephonenumber

import com.briraren.app.core.model.UserUpdateRequest

class ChangePhoneNumberRetryHandler(
    private val userUpdateRequestBuilder: UserUpdateRequest.Builder,
    private val changePhoneNumberDataProvider: ChangePhoneNumberDataProvider
) : () -> Unit {
    override fun invoke() {
        val userUpdateRequest = userUpdateRequestBuilder.build()
        ChangePhoneNumberDataProvider.changePhoneNumber(
            changePhoneNumberDataProvider,
            userUpdateRequest
        )
    }
}
