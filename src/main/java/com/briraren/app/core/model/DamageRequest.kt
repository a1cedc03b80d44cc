/*
 * Builds damage report bodies that both Gson and Moshi serialize with the same snake_case keys.
 * The companion function queues each damage photo for upload and uses the returned SHA-1 to
 * reference the image.
 */
package com.briraren.app.core.model

import com.google.gson.annotations.SerializedName
import com.briraren.app.core.manager.AsyncImageManager
import com.briraren.app.core.manager.PictureContext
import com.briraren.app.core.model.server.Damage
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates an adapter for this class at build time. The Gson annotations cover the code
 * paths that use Gson.
 */
@JsonClass(generateAdapter = true)
data class DamageRequest(
  @SerializedName("created_at")
  @Json(name = "created_at")
  val createdAt: String?,
  @SerializedName("image_sha1")
  @Json(name = "image_sha1")
  val imageSha1: String,
  @SerializedName("zone_id")
  @Json(name = "zone_id")
  val zoneId: String?,
  @SerializedName("code")
  @Json(name = "code")
  val reportCode: String? = null,
  @SerializedName("booking_id")
  @Json(name = "booking_id")
  val bookingId: String? = null
) {
  companion object {

    /**
     * Returns null for an empty list. Otherwise it returns a list that can be smaller than the
     * input, or even empty. For example, if three damages are passed and the second image is not
     * queued, two requests come back. The bookingId is used only for the picture context, so
     * reportCode and bookingId stay null here.
     */
    fun createDamageRequests(
      asyncImageManager: AsyncImageManager,
      bookingId: String,
      damages: List<Damage>
    ): ArrayList<DamageRequest>? =
      damages
        .takeIf { it.isNotEmpty() }
        ?.let {
          arrayListOf<DamageRequest>().apply {
            // damages whose image could not be queued are skipped
            it.forEach iterate@{
              // When addImageToSend returns null, return@iterate leaves the current lambda call
              // before add runs. It works like continue for that damage.
              add(
                asyncImageManager
                  .addImageToSend(it.imageUrl, PictureContext.DamageReport(bookingId))
                  ?.let { sha1 ->
                    DamageRequest(
                      createdAt = it.createdAt.toString(),
                      imageSha1 = sha1,
                      zoneId = it.zoneId
                    )
                  }
                  ?: return@iterate
              )
            }
          }
        }
  }
}
