/*
 * Gson-mapped data holder whose fields mirror the JSON keys in their @SerializedName annotations,
 * with @Keep preserving them for reflective access. The key "clearTextMessage" holds a nested JSON
 * object that maps to SessionResponseBodyJson. Every other key holds a scalar. A key missing from
 * the JSON leaves its field null.
 */
package com.solraria.kaas.library.internal.session;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

public class SessionResponseTokenJson {
    @SerializedName("version")
    @Keep
    public Integer version;

    @SerializedName("seed")
    @Keep
    public String seed;

    @SerializedName("encryptedMessage")
    @Keep
    public String encryptedMessage;

    @SerializedName("signature")
    @Keep
    public String signature;

    @SerializedName("backendPublicKey")
    @Keep
    public String backendPublicKey;

    @SerializedName("backendPublicKeySignature")
    @Keep
    public String backendPublicKeySignature;

    @SerializedName("clearTextMessage")
    @Keep
    public SessionResponseBodyJson clearTextMessage;

    @SerializedName("accountId")
    @Keep
    public String accountId;

    @SerializedName("clientDeviceId")
    @Keep
    public String clientDeviceId;

    /**
     * Holds the three string entries found under "clearTextMessage". It is declared as a
     * non-static inner class, so a plain Java instance of it needs an enclosing
     * SessionResponseTokenJson.
     */
    public class SessionResponseBodyJson {

        @SerializedName("apiKey")
        @Keep
        public String apiKey;

        @SerializedName("secretKey")
        @Keep
        public String secretKey;

        @SerializedName("url")
        @Keep
        public String url;
    }
}
