/*
 * Provider that asks its two injected providers for an EcuMessageCache and a RestApi on every
 * get() call and returns a new EcuMessageDataRepository built from them. Instances come only from
 * the static create method.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class VirtualKeyPrivateProvider implements Provider {
	private final Provider<com.solraria.kaas.core.repository.cache.EcuMessageCache> cacheProvider;
	private final Provider<RestApi> restApiProvider;

	private VirtualKeyPrivateProvider(Provider<com.solraria.kaas.core.repository.cache.EcuMessageCache> provider, Provider<RestApi> provider2) {
		this.cacheProvider = provider;
		this.restApiProvider = provider2;
	}

	public static VirtualKeyPrivateProvider create(Provider<com.solraria.kaas.core.repository.cache.EcuMessageCache> provider, Provider<RestApi> provider2) {
		return new VirtualKeyPrivateProvider(provider, provider2);
	}

	@Override
	public final Object get() {
		// Nothing is kept here, so whether the cache and RestApi are shared between repositories
		// depends on what the wrapped providers return.
		EcuMessageDataRepository ecuMessageDataRepository = new EcuMessageDataRepository(
				(com.solraria.kaas.core.repository.cache.EcuMessageCache) this.cacheProvider.get(),
				(RestApi) this.restApiProvider.get()
		);
		return ecuMessageDataRepository;
	}
}
