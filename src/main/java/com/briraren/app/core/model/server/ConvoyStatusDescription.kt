/*
 * Lists convoy states, and Gson maps each one to the lowercase JSON string beside it.
 */
package com.briraren.app.core.model.server

import com.google.gson.annotations.SerializedName

enum class ConvoyStatusDescription {
    @SerializedName("not-started") NOT_STARTED,
    @SerializedName("ongoing") ONGOING,
    @SerializedName("done") DONE,
    @SerializedName("meet") MEET,
    @SerializedName("canceled") CANCELED
}
