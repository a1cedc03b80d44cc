/*
 * Retrofit interface that maps each SDK server call to a relative path under the base URL of the
 * Url given to AbstractApi, which creates the implementation. Every call except getTime wraps its
 * payload in SdkCommonResponse; getTime reads a bare Long. POST calls send a request object as a
 * JSON body through the Gson converter, and GET calls pass their arguments as query parameters.
 */
package com.callebex.sdk.api;

import com.callebex.sdk.api.dto.request.SdkKeyRequest;
import com.callebex.sdk.api.dto.request.SdkLogRequest;
import com.callebex.sdk.api.dto.request.SdkSendSynthesisRequest;
import com.callebex.sdk.api.dto.request.SdkSessionRequest;
import com.callebex.sdk.api.dto.response.SdkAuthenticateResponse;
import com.callebex.sdk.api.dto.response.SdkCommonResponse;
import com.callebex.sdk.api.dto.response.SdkCreateKeyResponse;
import com.callebex.sdk.api.dto.response.SdkEnableKeyResponse;
import com.callebex.sdk.api.dto.response.SdkEndKeyResponse;
import com.callebex.sdk.api.dto.response.SdkGetKeyResponse;
import com.callebex.sdk.api.dto.response.SdkGetKeysResponse;
import com.callebex.sdk.api.dto.response.SdkGetPrivateModeResponse;
import com.callebex.sdk.api.dto.response.SdkGetTokensResponse;
import com.callebex.sdk.api.dto.response.SdkGetVehiclesResponse;
import com.callebex.sdk.api.dto.response.SdkLogResponse;
import com.callebex.sdk.api.dto.response.SdkRtcTimeResponse;
import com.callebex.sdk.api.dto.response.SdkSendSynthesisResponse;
import com.callebex.sdk.api.dto.response.SdkSetPrivateModeResponse;
import com.callebex.sdk.api.dto.response.SdkUpdateKeyResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface ApiServices {
    @POST("key/create")
    Call<SdkCommonResponse<SdkCreateKeyResponse>> createKey(@Body SdkKeyRequest sdkKeyRequest);

    /**
     * Retrofit leaves out a query parameter whose value is null, so a key can be looked up by id,
     * by extId, or by both.
     */
    @GET("key")
    Call<SdkCommonResponse<SdkGetKeyResponse>> getKey(@Query("id") Long keyId, @Query("extId") String externalId);

    @POST("key/update")
    Call<SdkCommonResponse<SdkUpdateKeyResponse>> updateKey(@Body SdkKeyRequest sdkKeyRequest);

    @POST("key/enable")
    Call<SdkCommonResponse<SdkEnableKeyResponse>> enableKey(@Body SdkKeyRequest sdkKeyRequest);

    @POST("key/restitute")
    Call<SdkCommonResponse<SdkEndKeyResponse>> endKey(@Body SdkKeyRequest sdkKeyRequest);

    @POST("report/log")
    Call<SdkCommonResponse<SdkLogResponse>> log(@Body SdkLogRequest sdkLogRequest);

    @GET("authenticate/time")
    Call<Long> getTime();

    @GET("time")
    Call<SdkCommonResponse<SdkRtcTimeResponse>> getRtcTime(@Query("vehicleId") Long vehicleId, @Query("moduleRandom") String moduleRandom);

    @POST("key/generateToken")
    Call<SdkCommonResponse<SdkGetTokensResponse>> generateToken(@Body SdkKeyRequest getTokensRequest);

    /**
     * The user type fills the {user-type} segment, so the request goes to authenticate/<type>.
     * Because that URL contains "authenticate", the signing interceptor signs it with the device
     * token.
     */
    @POST("authenticate/{user-type}")
    Call<SdkCommonResponse<SdkAuthenticateResponse>> authenticate(@Body SdkSessionRequest openSessionRequest,
                                                                   @Path("user-type") String userType);

    /**
     * Page and size are primitives, so both are always sent.
     */
    @GET("vehicle/list")
    Call<SdkCommonResponse<SdkGetVehiclesResponse>> getVehicles(@Query("page") int page, @Query("size") int size);

    /**
     * The same key/privateMode path is read with GET using a key id and written with POST using a
     * request body.
     */
    @GET("key/privateMode")
    Call<SdkCommonResponse<SdkGetPrivateModeResponse>> getPrivateMode(@Query("keyId") long keyId);

    @POST("key/privateMode")
    Call<SdkCommonResponse<SdkSetPrivateModeResponse>> setPrivateMode(@Body SdkKeyRequest setPrivateModeRequest);

    @POST("synthesis")
    Call<SdkCommonResponse<SdkSendSynthesisResponse>> sendSynthesis(@Body SdkSendSynthesisRequest sdkSendSynthesisRequest);

    /**
     * Takes no arguments; the server works out which keys to return from the request alone.
     */
    @GET("keys")
    Call<SdkCommonResponse<SdkGetKeysResponse>> getKeys();
}
