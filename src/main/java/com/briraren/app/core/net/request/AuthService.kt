/*
 * Declares the suspend Retrofit calls for sign-in, auth challenges and forgotten-password resets.
 * Sign-in and challenge calls return a UserResult, while the resend and password calls return a
 * SimpleResponse.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.AuthChallenge
import com.briraren.app.core.model.AuthRequest
import com.briraren.app.core.model.ChangePasswordRequest
import com.briraren.app.core.model.ForgotPasswordRequest
import com.briraren.app.core.model.GoogleAuthRequest
import com.briraren.app.core.model.UserCreationRequest
import com.briraren.app.core.model.server.SimpleResponse
import com.briraren.app.core.model.server.UserResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface AuthService {

    /**
     * GET on auth-challenge re-sends the challenge for the token, and POST on the same path
     * answers it.
     */
    @GET("auth-challenge")
    suspend fun resendChallenge(@Query("token") token: String): SimpleResponse

    @POST("auth-challenge")
    suspend fun challenge(@Body challenge: AuthChallenge): UserResult

    @POST("password/forgotten")
    suspend fun forgotPassword(@Body param: ForgotPasswordRequest): SimpleResponse

    @POST("password/forgotten/update")
    suspend fun changePassword(@Body param: ChangePasswordRequest): SimpleResponse

    /**
     * The country travels in the X-Country header, not in the request body.
     */
    @POST("auth")
    suspend fun auth(
        @Body request: AuthRequest,
        @Header("X-Country") country: String
    ): UserResult

    /**
     * Google sign-in posts to auth-googleid and carries the country header, like auth.
     */
    @POST("auth-googleid")
    suspend fun authWithGoogle(
        @Body request: GoogleAuthRequest,
        @Header("X-Country") country: String,
    ): UserResult

    /**
     * Same path as authWithGoogle, but it sends a UserCreationRequest body and no X-Country
     * header.
     */
    @POST("auth-googleid")
    suspend fun registerWithGoogle(
        @Body request: UserCreationRequest
    ): UserResult

}
