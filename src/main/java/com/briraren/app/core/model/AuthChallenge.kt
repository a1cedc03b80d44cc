/*
 * Authentication challenge made of a token, a numeric code and an optional invitation id read from
 * the invitation_id JSON field. toString prints all three values.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class AuthChallenge(
    val token: String,
    val code: Int,
    @SerializedName("invitation_id")
    private val businessInvitationId: String?
) {

    override fun toString(): String {
        return "AuthChallenge(token=$token, code=$code, businessInvitationId=$businessInvitationId)"
    }
}
