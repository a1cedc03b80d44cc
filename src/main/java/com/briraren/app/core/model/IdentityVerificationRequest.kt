/*
 * Bundles identity documents with an optional reCAPTCHA token and key for one request.
 */
package com.briraren.app.core.model

import com.briraren.app.core.model.server.IdDocument

data class IdentityVerificationRequest(
    val documents: List<IdDocument>,
    val recaptcha_token: String?,
    val recaptcha_key: String?
)
