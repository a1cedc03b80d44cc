/*
 * Provider that builds an EcuCommandPrivateFactory on demand from three injected providers, one
 * each for the RestApi, the EcuCommandCache and the mapper. Instances are obtained only through
 * the static create method, because the constructor is private.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class EcuCommandPrivateFactoryProvider implements Provider {
	private final Provider<RestApi> restApiProvider;
	private final Provider<com.solraria.kaas.core.repository.cache.EcuCommandCache> cacheProvider;
	private final Provider<EcuCommandPrivateDataMapper> mapperProvider;

	private EcuCommandPrivateFactoryProvider(Provider<RestApi> provider, Provider<com.solraria.kaas.core.repository.cache.EcuCommandCache> provider2, Provider<EcuCommandPrivateDataMapper> provider3) {
		this.restApiProvider = provider;
		this.cacheProvider = provider2;
		this.mapperProvider = provider3;
	}

	public static EcuCommandPrivateFactoryProvider create(Provider<RestApi> provider, Provider<com.solraria.kaas.core.repository.cache.EcuCommandCache> provider2, Provider<EcuCommandPrivateDataMapper> provider3) {
		return new EcuCommandPrivateFactoryProvider(provider, provider2, provider3);
	}

	@Override
	public final Object get() {
		EcuCommandPrivateFactory ecuCommandPrivateFactory = new EcuCommandPrivateFactory(
				(RestApi) this.restApiProvider.get(),
				(com.solraria.kaas.core.repository.cache.EcuCommandCache) this.cacheProvider.get(),
				(EcuCommandPrivateDataMapper) this.mapperProvider.get());
		return ecuCommandPrivateFactory;
	}
}
