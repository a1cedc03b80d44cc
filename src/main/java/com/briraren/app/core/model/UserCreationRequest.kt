/*
 * Describes the body of a sign-up request. Gson writes three properties under the snake_case names
 * in their annotations and the rest under their property names. Builder gathers values through
 * setters and build copies them into a request. Email, first name, last name and mobile are
 * lateinit, so build throws UninitializedPropertyAccessException unless each of those four setters
 * has run first; every other field defaults to null.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class UserCreationRequest(
        val password: String?,
        val lastname: String,
        val firstname: String,
        val email: String,
        val mobile: String,
        val facebook_id: String?,
        val google_id: String?,
        val google_id_token: String?,
        val recaptcha_token: String?,
        val recaptcha_key: String?,
        @SerializedName("legal_ids") val documentLegalIds: List<String>?,
        @SerializedName("marketing_consent") val marketingConsent: Boolean?,
        @SerializedName("invitation_id") val invitationId: String?
) {

    class Builder {
        private lateinit var email: String
        private lateinit var firstName: String
        private lateinit var lastName: String
        private lateinit var mobile: String

        private var password: String? = null

        private var facebookId: String? = null

        private var googleId: String? = null
        private var googleIdToken: String? = null

        private var recaptchaToken: String? = null
        private var recaptchaKey: String? = null

        private var documentLegalIds: List<String>? = null

        private var marketingConsent: Boolean? = null

        private var invitationId: String? = null

        /**
         * Can be called more than once, and each call builds a new request from the values set so
         * far.
         */
        fun build() = UserCreationRequest(
                password = password,
                lastname = lastName,
                firstname = firstName,
                email = email,
                mobile = mobile,
                facebook_id = facebookId,
                google_id = googleId,
                google_id_token = googleIdToken,
                recaptcha_token = recaptchaToken,
                recaptcha_key = recaptchaKey,
                documentLegalIds = documentLegalIds,
                marketingConsent = marketingConsent,
                invitationId = invitationId
        )


        fun setEmail(email: String) {
            this.email = email
        }

        fun setFirstName(firstname: String) {
            firstName = firstname
        }

        fun setLastName(lastname: String) {
            lastName = lastname
        }

        fun setMobile(mobile: String) {
            this.mobile = mobile
        }

        /**
         * Sets both Google values in one call, and either may be null, which clears an earlier
         * value.
         */
        fun setGoogleIds(id: String?, idToken: String?) {
            googleId = id
            googleIdToken = idToken
        }

        /**
         * Stores the caller's list reference, not a copy, so later changes to that list appear in
         * any request built from it.
         */
        fun setDocumentLegalIds(agreedLegalDocuments: ArrayList<String>) {
            documentLegalIds = agreedLegalDocuments
        }

        fun setMarketingConsent(consent: Boolean) {
            marketingConsent = consent
        }

        fun setInvitationId(invitationId: String) {
            this.invitationId = invitationId
        }

        fun setPassword(password: String) {
            this.password = password
        }

        /**
         * Token and key are always set together, so a built request has both or neither unless
         * this is called again.
         */
        fun setRecaptchaTokens(token: String, key: String) {
            recaptchaToken = token
            recaptchaKey = key
        }
    }
}
