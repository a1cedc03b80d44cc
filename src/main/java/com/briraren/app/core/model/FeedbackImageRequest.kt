/*
 * Holds one image hash, serialized by Gson under the image_sha1 key.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName

data class FeedbackImageRequest(
    @SerializedName("image_sha1")
    val imageSha1: String
)
