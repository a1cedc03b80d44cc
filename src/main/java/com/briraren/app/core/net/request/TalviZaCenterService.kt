/*
 * Sends help-center questions and usefulness ratings.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.TalviZaCenterRatingRequest
import com.briraren.app.core.model.TalviZaCenterRequest
import com.briraren.app.core.model.server.SimpleResponse
import com.briraren.app.core.model.server.TalviZaCenterResult
import retrofit2.http.Body
import retrofit2.http.POST

interface TalviZaCenterService {
    /**
     * Both paths start with a slash, so Retrofit resolves them from the base URL's host root and
     * drops any path the base URL has. A base ending in /api/ still hits /help-center/answers at
     * the root.
     */
    @POST("/help-center/answers")
    suspend fun sendQuestionToAI(@Body talviZaCenterRequest: TalviZaCenterRequest): TalviZaCenterResult?
    @POST("/help-center/usefulness")
    suspend fun updateRating(@Body talviZaCenterRequest: TalviZaCenterRatingRequest): SimpleResponse?
}
