/*
 * Feedback image reference holding an id and a SHA-1 digest, parcelable, which Gson reads from
 * image_id and image_sha1.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class FeedbackImage(
  @SerializedName("image_id") val id: String,
  @SerializedName("image_sha1") val sha1: String
) : Parcelable
