/*
 * Supplies DeviceCommandMapper instances through the javax.inject Provider interface. create
 * returns one shared factory held in a nested class that the JVM initializes on first use, while
 * get builds a new mapper on every call.
 */
package com.solraria.kaas.core.repository.entity.a;

import javax.inject.Provider;

public final class DeviceCommandMapperFactory implements Provider<com.solraria.kaas.core.repository.entity.a.DeviceCommandMapper> {

	public static DeviceCommandMapperFactory create() {
		return DeviceCommandMapperFactory.Holder.getInstance();
	}

	@Override
	public final com.solraria.kaas.core.repository.entity.a.DeviceCommandMapper get() {
		return new com.solraria.kaas.core.repository.entity.a.DeviceCommandMapper();
	}

	public static final class Holder {

		private static final DeviceCommandMapperFactory INSTANCE = new DeviceCommandMapperFactory();

		public static DeviceCommandMapperFactory getInstance() {
			return INSTANCE;
		}

		private Holder() {
		}
	}

}
