/*
 * Loads a user's payment info from the card service. It throws IllegalStateException when the
 * response or its userPaymentInfo is null, so callers never receive null.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.UserPaymentInfoRequest
import com.briraren.app.core.model.server.UserPaymentInfo
import com.briraren.app.core.net.request.CreditCardService

suspend fun fetchCustomerInfo(
    service: CreditCardService,
    userId: String,
): UserPaymentInfo {
    val request = UserPaymentInfoRequest(userId)
    val result = service.getUserPaymentInfo(request)?.userPaymentInfo
        ?: throw IllegalStateException("No payment info for the user")

    return result
}
