/*
 * Provider that returns a new VirtualKeyRepositoryImpl, built from the RestApi provider's current
 * value, on each get() call. The private constructor leaves create as the only way to obtain a
 * provider.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class EncodedCommandProvider implements Provider {
	private final Provider<RestApi> restApiProvider;

	private EncodedCommandProvider(Provider<RestApi> provider) {
		this.restApiProvider = provider;
	}

	@Override
	public final Object get() {
		VirtualKeyRepositoryImpl virtualKeyRepositoryImpl = new VirtualKeyRepositoryImpl((RestApi) this.restApiProvider.get());
		return virtualKeyRepositoryImpl;
	}

	public static EncodedCommandProvider create(Provider<RestApi> provider) {
		return new EncodedCommandProvider(provider);
	}
}
