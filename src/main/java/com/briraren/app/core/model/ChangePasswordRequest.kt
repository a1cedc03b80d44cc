package com.briraren.app.core.model

/**
 * Both values are required and have no defaults.
 */
internal data class ChangePasswordRequest(
  val password: String,
  val password_token: String
)
