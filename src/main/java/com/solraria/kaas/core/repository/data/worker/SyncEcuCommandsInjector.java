/*
 * Fills the context field of a SyncEcuCommandsHelper. injectMembers takes a context from the
 * provider on every call and hands it to the static injectContext.
 */
package com.solraria.kaas.core.repository.data.worker;

import android.content.Context;

import javax.inject.Provider;

public final class SyncEcuCommandsInjector {

	private Provider<Context> contextProvider;

	public SyncEcuCommandsInjector(Provider<Context> contextProvider) {
		this.contextProvider = contextProvider;
	}

	public static void injectContext(SyncEcuCommandsHelper instance, Context context) {
		instance.context = context;
	}

	public final void injectMembers(Object instance) {
		// Any argument other than a SyncEcuCommandsHelper fails here with ClassCastException.
		injectContext((SyncEcuCommandsHelper) instance, contextProvider.get());
	}
}
