/*
 * Provider that asks its two injected providers for a VirtualKeyCache and a RestApi on every get()
 * call and returns a new CachedVirtualKeyRepository built from them. Instances come only from the
 * static create method.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class VirtualKeyVersionProvider implements Provider {
	private final Provider<com.solraria.kaas.core.repository.cache.VirtualKeyCache> cacheProvider;
	private final Provider<RestApi> restApiProvider;

	private VirtualKeyVersionProvider(Provider<com.solraria.kaas.core.repository.cache.VirtualKeyCache> provider, Provider<RestApi> provider2) {
		this.cacheProvider = provider;
		this.restApiProvider = provider2;
	}

	public static VirtualKeyVersionProvider create(Provider<com.solraria.kaas.core.repository.cache.VirtualKeyCache> provider, Provider<RestApi> provider2) {
		return new VirtualKeyVersionProvider(provider, provider2);
	}

	@Override
	public final Object get() {
		// The repository takes the cache first and the RestApi second. Each get() builds a new
		// repository, and only the wrapped providers decide whether their values are shared.
		CachedVirtualKeyRepository cachedVirtualKeyRepository = new CachedVirtualKeyRepository(
				(com.solraria.kaas.core.repository.cache.VirtualKeyCache) this.cacheProvider.get(),
				(RestApi) this.restApiProvider.get()
		);
		return cachedVirtualKeyRepository;
	}
}
