/*
 * Gson request body for a downloaded key; Gson writes the private fields directly, with key sent
 * as key_id and way as a lowercase string.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class KeyDownloadedRequest(
    @SerializedName("key_id")
    private val key: String,
    private val provider: String,
    private val way: Way
) {

    /**
     * Used by callers that don't pass a way; it records Manually.
     */
    constructor(
        key: String,
        provider: String
    ) : this(
        key = key,
        provider = provider,
        way = Way.Manually
    )

    enum class Way {
        @SerializedName("automatic")
        Automatic,

        @SerializedName("manually")
        Manually,
    }
}
