/*
 * Pairs an image type with an optional image id. The class can be parceled, and a generated Moshi
 * adapter maps it to JSON.
 */
package com.briraren.app.core.manager

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class DocumentImageRepresentation(
    val type: IdentityManager.ImageType,
    val imageId: String?
) : Parcelable
