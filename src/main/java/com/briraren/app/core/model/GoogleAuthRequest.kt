/*
 * Holds a Google id and ID token, which Gson writes under snake_case keys, plus three nullable
 * fields.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class GoogleAuthRequest(
    @SerializedName("google_id")
    val googleId: String,

    @SerializedName("google_id_token")
    val googleIdToken: String,

    // Optional
    val email: String?,
    val device_gcm_token: String?,
    val password: String?
)
