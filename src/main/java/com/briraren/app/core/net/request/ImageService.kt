/*
 * Uploads images as multipart form data and deletes the user's image; the delete returns the user
 * result.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.ImageUploadResponse
import com.briraren.app.core.model.server.UserResult
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.DELETE
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ImageService {
    /**
     * The file part is added exactly as the caller built it, so its form name comes from that
     * part, while image_id is sent as a separate field. In uploadForIdentification, a null file or
     * name is left out of the form.
     */
    @Multipart
    @POST("image")
    suspend fun upload(
        @Part file: MultipartBody.Part,
        @Part("image_id") imageId: RequestBody
    ): ImageUploadResponse?

    @Multipart
    @POST("image")
    suspend fun uploadForIdentification(
        @Part file: MultipartBody.Part?,
        @Part("name") name: RequestBody?
    ): ImageUploadResponse?

    @DELETE("user/image")
    suspend fun delete(): UserResult?
}
