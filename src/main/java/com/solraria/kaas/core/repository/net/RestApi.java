/*
 * Contract for the client of the virtual-key and ECU-message backend: every remote call returns an
 * RxJava Single, and setAuthentication, baseUrl and setSdkVersion configure the client. The
 * interface extends Parcelable, so implementations can be passed through an Android Parcel.
 */
package com.solraria.kaas.core.repository.net;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.entity.EcuMessageEntity;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.EcuCommandJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.GetMiddlewarePublicKeyJsonResponse;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Single;

import java.util.List;

public interface RestApi extends Parcelable {
    /**
     * Header names that SignatureInterceptor adds to each request when both the API key and the
     * secret are non-empty.
     */
    String HEADER_AUTH_API = "x-kaas-apikey";
    String HEADER_AUTH_SIGNATURE = "x-kaas-signature";
    String HEADER_SIGNATURE_TYPE = "x-kaas-signature-type";
    /**
     * This header carries the interceptor's fixed core version; the next one carries the client
     * version it was given.
     */
    String HEADER_KAAS_CORE_SDK_VERSION = "KaaSCore_SDKVersion";
    String HEADER_CLIENT_SDK_VERSION = "Client_SDKVersion";

    void setAuthentication(String api, String secret);

    void baseUrl(String baseUrl);

    void setSdkVersion(@NonNull String version);

    /**
     * Each Single emits either one value or one error per subscription.
     */
    Single<Long> getServerTime();

    Single<List<VirtualKeyEntity>> getVirtualKeys();

    Single<VirtualKeyEntity> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyRequest);

    Single<VirtualKeyEntity> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyRequest);

    Single<GetMiddlewarePublicKeyJsonResponse> getMiddlewarePublicKey();

    Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest updateDeviceRequest);

    Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyRequest);

    Single<RtcSyncPrivate> getRtcSync(RtcSyncJsonRequest rtcSyncJsonRequest);

    Single<Boolean> sendEcuCommands(EcuCommandJsonRequest ecuCommandRequest);

    /**
     * Two overloads: one fetches messages for a single id, the other for a list of shared device
     * ids.
     */
    Single<List<EcuMessageEntity>> getEcuMessages(String virtualKeyId);
    Single<List<EcuMessageEntity>> getEcuMessages(List<String> sharedDeviceIds);

}
