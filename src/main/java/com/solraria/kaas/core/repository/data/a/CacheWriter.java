/*
 * RxJava Consumer that writes each value it receives into a shared VirtualKeyCache. The operation
 * code, fixed when the object is built, decides whether the value is saved as one VirtualKeyEntity
 * or added as a List of keys.
 */
package com.solraria.kaas.core.repository.data.a;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class CacheWriter implements Consumer {
	public final int operation;
	public final com.solraria.kaas.core.repository.cache.VirtualKeyCache cache;

	public CacheWriter(com.solraria.kaas.core.repository.cache.VirtualKeyCache sharedDeviceIdCache, int operation) {
		this.operation = operation;
		this.cache = sharedDeviceIdCache;
	}

	@Override
	public final void accept(Object value) {
		int operation = this.operation;
		com.solraria.kaas.core.repository.cache.VirtualKeyCache cache = this.cache;
		// Code 0 saves one entity and code 1 adds a list; any other code falls back to the
		// single-entity save, so its value must be a VirtualKeyEntity or the cast throws.
		switch (operation) {
			case 0:
				cache.saveKey((com.solraria.kaas.core.repository.entity.VirtualKeyEntity) value);
				return;
			case 1:
				cache.addKeys((List) value);
				return;
			default:
				cache.saveKey(
						(com.solraria.kaas.core.repository.entity.VirtualKeyEntity) value);
				return;
		}
	}
}
