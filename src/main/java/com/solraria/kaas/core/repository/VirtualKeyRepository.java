/*
 * Defines virtual key access for the rest of the SDK. Single methods deliver one result or an
 * error. Flowable methods can emit several lists over time. evictAll returns nothing. Extending
 * Parcelable lets an implementation travel inside Android Parcels.
 */
package com.solraria.kaas.core.repository;

import android.os.Parcelable;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/** The user's virtual keys: from the backend, kept in the local store. */
public interface VirtualKeyRepository extends Parcelable {
    Single<VirtualKeyPrivate> createVirtualKey(CreateVirtualKeyJsonRequest request);

    void evictAll();

    Flowable<List<VirtualKeyPrivate>> getLocalVirtualKeys();

    Single<List<VirtualKeyPrivate>> getVirtualKey(String deviceAccessToken);

    /**
     * This overload takes a key id and a per-call flag. The list-returning overload above takes a
     * device access token instead.
     */
    Single<VirtualKeyPrivate> getVirtualKey(String virtualKeyId, boolean disableCache);

    Flowable<List<VirtualKeyPrivate>> getVirtualKeys();

    Single<List<VirtualKeyPrivate>> refreshVirtualKeys();

    /**
     * Revocation yields a VirtualKeyRevocationResult, whose only defined value is SUCCESSFUL.
     */
    Single<VirtualKeyRevocationResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest);

    Single<VirtualKeyPrivate> updateVirtualKey(UpdateVirtualKeyJsonRequest request);

    Single<List<VirtualKeyPrivate>> updateVirtualKeys(List<VirtualKeyPrivate> virtualKeys);
}
