/*
 * Implements VirtualKeyRepository on top of a factory that hands out a remote or a local
 * VirtualKeyDataStore, together with mappers between VirtualKeyEntity and VirtualKeyPrivate.
 * Create, update and revoke go only to the remote store. Eviction, local updates,
 * getLocalVirtualKeys and both getVirtualKey lookups go to the local store. getVirtualKeys and
 * refreshVirtualKeys try the remote store and fall back to local keys on a
 * NetworkConnectionException. Each chain obtains a store, calls it through a static wrapper that
 * rethrows checked exceptions unchanged, then maps the entities back to VirtualKeyPrivate.
 */
package com.solraria.kaas.core.repository.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.VirtualKeyRepository;
import com.solraria.kaas.core.repository.VirtualKeyRevocationResult;
import com.solraria.kaas.core.repository.data.datasource.VirtualKeyDataStore;
import com.solraria.kaas.core.repository.data.datasource.VirtualKeyDataStoreFactory;
import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;
import com.solraria.kaas.core.repository.entity.a.EntityToVirtualKeyMapper;
import com.solraria.kaas.core.repository.entity.a.VirtualKeyToEntityMapper;
import com.solraria.kaas.core.repository.exception.NetworkConnectionException;
import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;
import com.solraria.kaas.logging.Plop;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.reactivestreams.Publisher;

@Singleton
public class VirtualKeyDataRepository implements VirtualKeyRepository {

    /**
     * No store is kept in a field; each method asks this factory for the store it needs at the
     * time it needs it.
     */
    private final VirtualKeyDataStoreFactory virtualKeyDataStoreFactory;
    /**
     * Turns the entities read back from a store into VirtualKeyPrivate, at the end of every chain
     * that yields keys.
     */
    private final EntityToVirtualKeyMapper virtualKeyEntityDataMapper;
    /**
     * Maps in the other direction, from VirtualKeyPrivate to entities, and only updateVirtualKeys
     * uses it.
     */
    private final VirtualKeyToEntityMapper virtualKeyPrivateDataMapper;

    @Inject
    public VirtualKeyDataRepository(VirtualKeyDataStoreFactory virtualKeyDataStoreFactory, EntityToVirtualKeyMapper virtualKeyEntityDataMapper, VirtualKeyToEntityMapper virtualKeyPrivateDataMapper) {
        this.virtualKeyDataStoreFactory = virtualKeyDataStoreFactory;
        this.virtualKeyEntityDataMapper = virtualKeyEntityDataMapper;
        this.virtualKeyPrivateDataMapper = virtualKeyPrivateDataMapper;
    }

    // Static entry points called by the function classes used in the reactive chains.

    public static VirtualKeyRevocationResult toRevocationResult(RevokeVirtualKeyJsonResponse response) {
        // Each wrapper here calls a private helper that declares throws Exception and passes any
        // Throwable to rethrow. A checked exception therefore leaves unwrapped, while the
        // wrapper's own signature needs no throws clause.
        try {
            return mapRevocationResult(response);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource revokeVirtualKeyIn(RevokeVirtualKeyJsonRequest request, VirtualKeyDataStore dataStore) {
        try {
            return sendRevokeVirtualKey(request, dataStore);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The repository is passed in because the target is a private instance method.
     */
    public static Publisher handleFlowableNetworkError(VirtualKeyDataRepository repository, Throwable error) {
        try {
            return repository.onFlowableNetworkError(error);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Token-keyed fallback: the device access token decides which local keys stand in for the
     * failed call.
     */
    public static SingleSource handleNetworkError(VirtualKeyDataRepository repository, String deviceAccessToken, Throwable error) {
        try {
            return repository.onNetworkError(deviceAccessToken, error);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource getVirtualKeyFrom(String deviceAccessToken, VirtualKeyDataStore dataStore) {
        try {
            return loadVirtualKeys(deviceAccessToken, dataStore);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource createVirtualKeyIn(CreateVirtualKeyJsonRequest request, VirtualKeyDataStore dataStore) {
        try {
            return sendCreateVirtualKey(request, dataStore);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource handleSingleNetworkError(VirtualKeyDataRepository repository, Throwable error) {
        try {
            return repository.onSingleNetworkError(error);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource updateLocalVirtualKeys(VirtualKeyDataRepository repository, List virtualKeyEntities) {
        try {
            return repository.onUpdateVirtualKeys(virtualKeyEntities);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static SingleSource updateVirtualKeyIn(UpdateVirtualKeyJsonRequest request, VirtualKeyDataStore dataStore) {
        try {
            return sendUpdateVirtualKey(request, dataStore);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * disableCache is forwarded to the store untouched; what it does is decided there.
     */
    public static SingleSource getSingleVirtualKeyFrom(String virtualKeyId, boolean disableCache, VirtualKeyDataStore dataStore) {
        try {
            return loadVirtualKey(virtualKeyId, disableCache, dataStore);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Single.just calls createRemoteDataStore as soon as this method runs, not at subscription. A
     * throw from the factory therefore escapes this method instead of arriving as an error signal.
     */
    @Override
    public Single<VirtualKeyPrivate> createVirtualKey(CreateVirtualKeyJsonRequest request) {
        return Single.just(virtualKeyDataStoreFactory.createRemoteDataStore())
                .flatMap(store -> (SingleSource<VirtualKeyEntity>) createVirtualKeyIn(request, store))
                .map(virtualKeyEntityDataMapper::toVirtualKey);
    }

    /**
     * Runs synchronously on the caller's thread, and only the local store is asked to evict.
     */
    @Override
    public void evictAll() {
        virtualKeyDataStoreFactory.createLocalDataStore().evictAll();
    }

    /**
     * fromCallable defers creating the local store until subscription. Every list the store's
     * Flowable emits is then mapped, with no error fallback attached.
     */
    @Override
    public Flowable<List<VirtualKeyPrivate>> getLocalVirtualKeys() {
        return Flowable.fromCallable(virtualKeyDataStoreFactory::createLocalDataStore)
                .flatMap(VirtualKeyDataStore::getVirtualKeys)
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    /**
     * Reads only the local store. Any error it raises reaches the subscriber unchanged, because no
     * onErrorResumeNext is attached.
     */
    @Override
    public Single<List<VirtualKeyPrivate>> getVirtualKey(String deviceAccessToken) {
        return Single.fromCallable(virtualKeyDataStoreFactory::createLocalDataStore)
                .flatMap(store -> (SingleSource<List<VirtualKeyEntity>>) getVirtualKeyFrom(deviceAccessToken, store))
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    @Override
    public Single<VirtualKeyPrivate> getVirtualKey(String virtualKeyId, boolean disableCache) {
        return Single.fromCallable(virtualKeyDataStoreFactory::createLocalDataStore)
                .flatMap(store -> (SingleSource<VirtualKeyEntity>) getSingleVirtualKeyFrom(virtualKeyId, disableCache, store))
                .map(virtualKeyEntityDataMapper::toVirtualKey);
    }

    /**
     * The fallback sits before map, so keys taken from the local store after a
     * NetworkConnectionException go through the same mapping as remote ones.
     */
    @Override
    public Flowable<List<VirtualKeyPrivate>> getVirtualKeys() {
        return Flowable.fromCallable(virtualKeyDataStoreFactory::createRemoteDataStore)
                .flatMap(VirtualKeyDataStore::getVirtualKeys)
                .onErrorResumeNext(handleFlowableNetworkConnectionException())
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    /**
     * Builds the resume function as a lambda bound to this repository. Each error it receives goes
     * through the static wrapper to onFlowableNetworkError.
     */
    @NonNull
    private Function<Throwable, Publisher<? extends List<VirtualKeyEntity>>> handleFlowableNetworkConnectionException() {
        return error -> (Publisher<List<VirtualKeyEntity>>) handleFlowableNetworkError(this, error);
    }

    // Falls back to the locally stored keys when the network is unreachable.
    private Publisher onFlowableNetworkError(Throwable error) throws Exception {
        // Every error is passed to Plop.w first, whether or not it leads to the fallback.
        Plop.w(error);
        // instanceof also matches subclasses of NetworkConnectionException. Any other throwable is
        // re-emitted through Flowable.error, so the subscriber still sees it.
        if (error instanceof NetworkConnectionException) {
            return virtualKeyDataStoreFactory.createLocalDataStore().getVirtualKeys();
        }
        return Flowable.error(error);
    }

    /**
     * Same fallback as getVirtualKeys, but in Single form, starting from the remote store's
     * refresh.
     */
    @Override
    public Single<List<VirtualKeyPrivate>> refreshVirtualKeys() {
        return Single.fromCallable(virtualKeyDataStoreFactory::createRemoteDataStore)
                .flatMap(VirtualKeyDataStore::refreshVirtualKeys)
                .onErrorResumeNext(handleSingleNetworkConnectionException())
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    @NonNull
    private Function<Throwable, SingleSource<? extends List<VirtualKeyEntity>>> handleSingleNetworkConnectionException() {
        return error -> (SingleSource<List<VirtualKeyEntity>>) handleSingleNetworkError(this, error);
    }

    private SingleSource onSingleNetworkError(Throwable error) throws Exception {
        Plop.w(error);
        if (error instanceof NetworkConnectionException) {
            // firstOrError keeps only the first list from the local Flowable. If that Flowable
            // completes without emitting anything, the Single fails with NoSuchElementException.
            return virtualKeyDataStoreFactory.createLocalDataStore().getVirtualKeys().firstOrError();
        }
        return Single.error(error);
    }

    /**
     * The remote store is created eagerly, as in createVirtualKey, and the response is then turned
     * into a result by toRevocationResult.
     */
    @Override
    public Single<VirtualKeyRevocationResult> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest) {
        return Single.just(virtualKeyDataStoreFactory.createRemoteDataStore())
                .flatMap(store -> (SingleSource<RevokeVirtualKeyJsonResponse>) revokeVirtualKeyIn(revokeVirtualKeyJsonRequest, store))
                .map(VirtualKeyDataRepository::toRevocationResult);
    }

    @Override
    public Single<VirtualKeyPrivate> updateVirtualKey(UpdateVirtualKeyJsonRequest request) {
        return Single.just(virtualKeyDataStoreFactory.createRemoteDataStore())
                .flatMap(store -> (SingleSource<VirtualKeyEntity>) updateVirtualKeyIn(request, store))
                .map(virtualKeyEntityDataMapper::toVirtualKey);
    }

    /**
     * Keys are converted to entities, written only to the local store, and whatever the store
     * returns is mapped back. A null list makes Single.just throw before any chain exists.
     */
    @Override
    public Single<List<VirtualKeyPrivate>> updateVirtualKeys(List<VirtualKeyPrivate> virtualKeys) {
        return Single.just(virtualKeys)
                .map(virtualKeyPrivateDataMapper::toEntities)
                .flatMap(entities -> (SingleSource<List<VirtualKeyEntity>>) updateLocalVirtualKeys(this, entities))
                .map(virtualKeyEntityDataMapper::toVirtualKeys);
    }

    @NonNull
    private Function<Throwable, SingleSource<? extends List<VirtualKeyEntity>>> handleNetworkConnectionException(String deviceAccessToken) {
        return error -> (SingleSource<List<VirtualKeyEntity>>) handleNetworkError(this, deviceAccessToken, error);
    }

    /**
     * Unlike the other two fallbacks, this one does not call Plop.w before choosing between the
     * local keys for the token and Single.error.
     */
    private SingleSource onNetworkError(String deviceAccessToken, Throwable error) throws Exception {
        if (error instanceof NetworkConnectionException) {
            return virtualKeyDataStoreFactory.createLocalDataStore().getVirtualKeysFor(deviceAccessToken);
        }
        return Single.error(error);
    }

    /**
     * The helpers from here on only forward to the store; their throws Exception clauses are what
     * the public wrappers absorb.
     */
    private static SingleSource sendCreateVirtualKey(CreateVirtualKeyJsonRequest request, VirtualKeyDataStore dataStore) throws Exception {
        return dataStore.createVirtualKey(request);
    }

    private static SingleSource loadVirtualKeys(String deviceAccessToken, VirtualKeyDataStore dataStore) throws Exception {
        return dataStore.getVirtualKeysFor(deviceAccessToken);
    }

    private static SingleSource loadVirtualKey(String virtualKeyId, boolean disableCache, VirtualKeyDataStore dataStore) throws Exception {
        return dataStore.getVirtualKey(virtualKeyId, disableCache);
    }

    private static SingleSource sendRevokeVirtualKey(RevokeVirtualKeyJsonRequest request, VirtualKeyDataStore dataStore) throws Exception {
        return dataStore.revokeVirtualKey(request);
    }

    private static SingleSource sendUpdateVirtualKey(UpdateVirtualKeyJsonRequest request, VirtualKeyDataStore dataStore) throws Exception {
        return dataStore.updateVirtualKey(request);
    }

    private static VirtualKeyRevocationResult mapRevocationResult(RevokeVirtualKeyJsonResponse response) throws Exception {
        // The response is never read: any response that reaches this mapping yields SUCCESSFUL.
        return VirtualKeyRevocationResult.SUCCESSFUL;
    }

    private SingleSource onUpdateVirtualKeys(List virtualKeyEntities) throws Exception {
        // Called by updateVirtualKeys and by the default branch of VirtualKeyErrorHandler.
        return virtualKeyDataStoreFactory.createLocalDataStore().updateVirtualKeys(virtualKeyEntities);
    }

    public VirtualKeyDataRepository(Parcel parcel) {
        // Fields must be read in the order writeToParcel writes them: factory, entity mapper,
        // private mapper. Reading them in another order would place an object in the wrong field.
        virtualKeyDataStoreFactory = parcel.readParcelable(VirtualKeyDataStoreFactory.class.getClassLoader());
        virtualKeyEntityDataMapper = parcel.readParcelable(EntityToVirtualKeyMapper.class.getClassLoader());
        virtualKeyPrivateDataMapper = parcel.readParcelable(VirtualKeyToEntityMapper.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order fixes the read order in the Parcel constructor, and flags are passed on
        // unchanged to each nested object.
        dest.writeParcelable(this.virtualKeyDataStoreFactory, flags);
        dest.writeParcelable(this.virtualKeyEntityDataMapper, flags);
        dest.writeParcelable(this.virtualKeyPrivateDataMapper, flags);
    }

    /**
     * Android locates this static field by name to rebuild instances from a Parcel. newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<VirtualKeyDataRepository> CREATOR = new Parcelable.Creator<VirtualKeyDataRepository>() {
        @Override
        public VirtualKeyDataRepository createFromParcel(Parcel source) {
            return new VirtualKeyDataRepository(source);
        }

        @Override
        public VirtualKeyDataRepository[] newArray(int size) {
            return new VirtualKeyDataRepository[size];
        }
    };

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast is never checked and the original throwable is thrown as it is.
        // The RuntimeException return type only lets callers write throw rethrow(t); no value is
        // ever returned.
        throw (T) thrown;
    }
}
