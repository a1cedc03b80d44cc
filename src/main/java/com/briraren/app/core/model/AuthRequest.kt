/*
 * Login request that carries the credentials, the last push token, an optional reCAPTCHA token and
 * key, and an optional invitation id. A Builder collects these values through setters, and build()
 * assembles the request. build() reads the stored push token from preferences at the moment it is
 * called.
 */
package com.briraren.app.core.model

import com.briraren.app.core.push.BaseVirtuoGcmListenerService
import com.briraren.app.core.util.VPreference

data class AuthRequest(
    val login: String,
    val password: String,
    private val device_gcm_token: String?,
    private val recaptcha_token: String?,
    private val recaptcha_key: String?,
    private val invitation_id: String?
) {

    class Builder(private val mPreference: VPreference) {

        /**
         * Login and password default to empty strings, so calling build() before the setters gives
         * empty credentials.
         */
        private var mLogin = ""
        private var mPassword = ""
        private var recaptchaToken: String? = null
        private var recaptchaKey: String? = null
        private var invitationId: String? = null

        fun setLogin(login: String) {
            mLogin = login
        }

        fun setPassword(password: String) {
            mPassword = password
        }

        /**
         * Token and key are always set together, and without this call both stay null.
         */
        fun setRecaptcha(token: String, key: String) {
            recaptchaToken = token
            recaptchaKey = key
        }

        fun setInvitationId(id: String) {
            invitationId = id
        }

        fun build(): AuthRequest {
            return AuthRequest(
                mLogin,
                mPassword,
                BaseVirtuoGcmListenerService.getLastToken(mPreference),
                recaptchaToken,
                recaptchaKey,
                invitationId
            )
        }
    }
}
