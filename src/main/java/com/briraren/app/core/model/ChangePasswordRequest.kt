/*
 * Holds a new password together with the token sent alongside it.
 */
package com.briraren.app.core.model

data class ChangePasswordRequest(
  val password: String,
  val password_token: String
)
