/*
 * Parcelable data class holding a selfie image's id and SHA-1 hash, read by Gson from image_id and
 * image_sha1.
 */
package com.briraren.app.core.model.server

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SelfieImage(
    @SerializedName("image_id") val id: String,
    @SerializedName("image_sha1") val sha1: String
) : Parcelable
