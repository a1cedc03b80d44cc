/*
 * Provider for VirtualKeyToEntityMapper: create returns the one factory instance held by the
 * nested Holder class, which the JVM initializes lazily, and get returns a newly constructed
 * mapper on every call.
 */
package com.solraria.kaas.core.repository.entity.a;

import javax.inject.Provider;

public final class VirtualKeyToEntityMapperFactory implements Provider<VirtualKeyToEntityMapper> {

	public static VirtualKeyToEntityMapperFactory create() {
		return VirtualKeyToEntityMapperFactory.Holder.getInstance();
	}

	@Override
	public final VirtualKeyToEntityMapper get() {
		return new VirtualKeyToEntityMapper();
	}

	public static final class Holder {

		private static final VirtualKeyToEntityMapperFactory INSTANCE = new VirtualKeyToEntityMapperFactory();

		public static VirtualKeyToEntityMapperFactory getInstance() {
			return INSTANCE;
		}

		private Holder() {
		}
	}
}
