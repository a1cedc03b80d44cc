/*
 * Carries a public key and its signature as two strings, filled by Gson from "public_key" and
 * "public_key_signature".
 */
package com.solraria.kaas.core.repository.net.response;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class GetMiddlewarePublicKeyJsonResponse extends BaseResponse {

    @SerializedName("public_key")
    @Keep
    private String publicKey;

    @SerializedName("public_key_signature")
    @Keep
    private String publicKeySignature;

    /**
     * Each getter returns null if its key is missing from the JSON.
     */
    public String getPublicKey() {
        return publicKey;
    }

    public String getPublicKeySignature() {
        return publicKeySignature;
    }
}
