/*
 * Provider that builds a new EcuMessageVersionHolder from the injected RestApi provider each time
 * get() is called. Instances come from the static create method, because the constructor is
 * private.
 */
package com.solraria.kaas.core.repository.data.a;

import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Provider;

public final class EcuMessageVersionProvider implements Provider {
	private final Provider<RestApi> restApiProvider;

	private EcuMessageVersionProvider(Provider<RestApi> provider) {
		this.restApiProvider = provider;
	}

	public static EcuMessageVersionProvider create(Provider<RestApi> provider) {
		return new EcuMessageVersionProvider(provider);
	}

	@Override
	public final Object get() {
		EcuMessageVersionHolder ecuMessageObject =
				new EcuMessageVersionHolder(
				(RestApi) this.restApiProvider.get());
		return ecuMessageObject;
	}
}
