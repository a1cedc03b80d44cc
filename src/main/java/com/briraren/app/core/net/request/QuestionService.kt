/*
 * Posts a rating for one question. questionCode is typed nullable, but Retrofit rejects a null
 * path value with IllegalArgumentException, so callers must pass a code.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.QuestionRatingRequest
import com.briraren.app.core.model.server.SimpleResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface QuestionService {
    @POST("question/{questionCode}")
    suspend fun changeQuestionRating(
        @Path("questionCode") questionCode: String?,
        @Body request: QuestionRatingRequest
    ): SimpleResponse?
}
