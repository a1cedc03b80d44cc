/*
 * Retrofit endpoint that serializes a FeedbackRequest as the POST body to the relative path
 * vehiclefeedback and suspends until the reply is decoded as PostFeedbackResult.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.FeedbackRequest
import com.briraren.app.core.model.server.PostFeedbackResult
import retrofit2.http.Body
import retrofit2.http.POST

interface FeedbackService {
    @POST("vehiclefeedback")
    suspend fun sendFeedback(@Body params: FeedbackRequest)
    : PostFeedbackResult
}
