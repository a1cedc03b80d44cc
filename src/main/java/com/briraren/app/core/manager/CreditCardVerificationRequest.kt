/*
 * Groups a card token with a customer id and a customer token as one immutable value.
 */
package com.briraren.app.core.manager

data class CreditCardVerificationRequest(
    val cardToken: String,
    val customerId: String,
    val customerToken: String
)
