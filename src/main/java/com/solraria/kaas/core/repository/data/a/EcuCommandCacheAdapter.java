/*
 * Serves the VirtualKeyRepository contract from a VirtualKeyCache alone. Clearing, bulk saving,
 * lookup by header or serial number, and observation all go straight to the cache. The load,
 * create, revoke and update operations throw UnsupportedOperationException, so only the
 * cache-backed methods can be called on this adapter.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.net.request.CreateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.RevokeVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.request.UpdateVirtualKeyJsonRequest;
import com.solraria.kaas.core.repository.net.response.RevokeVirtualKeyJsonResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.List;
import java.util.concurrent.Callable;

final class EcuCommandCacheAdapter implements VirtualKeyRepository {

	/**
	 * Every supported operation delegates to this one cache, so what they return depends entirely
	 * on its state.
	 */
	private final com.solraria.kaas.core.repository.cache.VirtualKeyCache repository;

	public EcuCommandCacheAdapter(com.solraria.kaas.core.repository.cache.VirtualKeyCache vKeyCache) {
		this.repository = vKeyCache;
	}

	@Override
	public final void clearVirtualKeys() {
		repository.clear();
	}

	@Override
	public final Single<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>> saveVirtualKeys(List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> vKeys) {
		// The store is deferred: SingleFromCallable runs storeCommands only when the returned
		// Single is subscribed, once for each subscription. An exception from the cache reaches
		// the subscriber as onError instead of being thrown here.
		Callable callable = () -> storeCommands(vKeys);
		Single create = new SingleFromCallable<>(callable);
		return create;
	}

	/**
	 * Returns the same list it was given, so the Single emits exactly the keys that were just
	 * stored.
	 */
	private List storeCommands(List keys) throws Exception {
		repository.storeKeys(keys);
		return keys;
	}

	@Override
	public final Single<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>> loadVirtualKeys() {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public final Single<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> createVirtualKey(CreateVirtualKeyJsonRequest createVirtualKeyJsonRequest) {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public final Single<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> findVirtualKey(String headerHex, boolean activated) {
		// headerHex and activated are passed through unchanged, so the cache alone decides which
		// key matches.
		return repository.getKey(headerHex, activated);
	}

	@Override
	public final Flowable<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>> observeVirtualKeys() {
		return repository.observeKeys();
	}

	@Override
	public final Single<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>> findVirtualKeys(String serialNumber) {
		return repository.getKeys(serialNumber);
	}

	@Override
	public final Single<RevokeVirtualKeyJsonResponse> revokeVirtualKey(RevokeVirtualKeyJsonRequest revokeVirtualKeyJsonRequest) {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}

	@Override
	public final Single<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> updateVirtualKey(UpdateVirtualKeyJsonRequest updateVirtualKeyJsonRequest) {
		throw new UnsupportedOperationException("Operation is not available!!!");
	}
}
