/*
 * Holds the raw Google Pay payment data string with an optional payment method.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.PaymentMethod

data class GooglePayTokenCreation(
  val paymentDataFromGooglePay: String,
  val paymentMethod: PaymentMethod?
)
