/*
 * Holds a saved picture's sha1, path, optional pictureId and pictureContext for Moshi
 * serialization; creationDate defaults to construction time.
 */
package com.briraren.app.core.manager

import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
data class SavedPicture(
    val sha1: String,
    val path: String,
    val pictureId: String? = null,
    val creationDate: DateTime = DateTime(),
    val pictureContext: PictureContext,
) : BaseSavedPicture()
