/*
 * Retrofit service interface listing the backend endpoints. Each method returns a Single of the
 * Retrofit Response wrapper, so the caller sees the HTTP status and error body instead of an error
 * signal for non-2xx replies. Paths without a leading slash resolve below the base URL's path,
 * while those starting with / replace the base URL's path entirely.
 */
package com.solraria.kaas.core.repository.net;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.BaseResponse;
import com.solraria.kaas.core.repository.net.response.CreateVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetEcuMessagesJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetRtcSyncJsonResponse;
import com.solraria.kaas.core.repository.net.response.GetVirtualKeysJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.ServerTimeJsonResponse;
import com.solraria.kaas.core.repository.net.response.UpdateVirtualKeyJsonResponse;

import io.reactivex.Single;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

interface VirtualKeyApi {

    @POST("mobilevkapi/1/virtualkeys")
    Single<Response<CreateVirtualKeyJsonResponse>> createVirtualKey(@Body CreateVirtualKeyJsonRequest request);


    /**
     * The segment /v1/syncgateway survives signing, because the text SignatureInterceptor strips,
     * /1/syncgateway, does not occur in it.
     */
    @GET("syncgateway/v1/syncgateway/ecumessages/shareddevice/{shared_device_id}")
    Single<Response<GetEcuMessagesJsonResponse>> getEcuMessages(@Path("shared_device_id") String virtualKeyId);

    /**
     * Retrofit repeats the query key for each list element, for example
     * sharedDevices=a&sharedDevices=b.
     */
    @GET("/1/syncgateway/ecumessages/mobile")
    Single<Response<GetEcuMessagesJsonResponse>> getEcuMessages(@Query("sharedDevices") List<String> sharedDeviceIds);

    @GET("mobilevkapi/1/virtualkeys")
    Single<Response<GetVirtualKeysJsonResponse>> getVirtualKeys();

    /**
     * Retrofit URL-encodes the path id before inserting it.
     */
    @PUT("mobilevkapi/1/virtualkeys/{virtual_key_id}")
    Single<Response<UpdateVirtualKeyJsonResponse>> updateVirtualKey(@Path("virtual_key_id") String virtualKeyId, @Body UpdateVirtualKeyJsonRequest request);

    @GET("mobilevkapi/1/middlewarepublickey")
    Single<Response<GetMiddlewarePublicKeyJsonResponse>> getMiddlewarePublicKey();

    @PUT("mobilevkapi/1/clientdevices")
    Single<Response<BaseResponse>> updateClientDevice(@Body UpdateClientDeviceJsonRequest request);

    /**
     * Only the id in the path is sent; there is no request body.
     */
    @POST("mobilevkapi/1/virtualkeys/{virtual_key_id}/revoke")
    Single<Response<RevokeVirtualKeyJsonResponse>> revokeVirtualKey(@Path("virtual_key_id") String virtualKeyId);

    @GET("mobilevkapi/1/servertime")
    Single<Response<ServerTimeJsonResponse>> getServerTime();

    @POST("/1/syncgateway/ecumessages/mobile")
    Single<Response<BaseResponse>> sendEcuCommands(@Body EcuCommandJsonRequest request);

    /**
     * Retrofit omits a query parameter whose value is null, so a null functionCode is left out of
     * the URL.
     */
    @GET("/1/syncgateway/ecumessages/rtc/sync")
    Single<Response<GetRtcSyncJsonResponse>> getRtcSync(@Query("sharedDeviceId") String sharedDeviceId,
                                                        @Query("requestId") String requestId, @Query("functionCode") Integer functionCode);
}
