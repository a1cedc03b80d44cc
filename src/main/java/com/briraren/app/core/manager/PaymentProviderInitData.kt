/*
 * Carries a payment provider's type, key, optional account id and production flag together.
 */
package com.briraren.app.core.manager

import com.briraren.app.core.model.server.Init

data class PaymentProviderInitData(
  val providerType: Init.PaymentProviderType,
  val key: String,
  val accountId: String?,
  val isProduction: Boolean
)
