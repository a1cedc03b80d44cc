/*
 * RxJava Function that passes a List to one of two static bridge methods on
 * VirtualKeySyncRepository, chosen by the operation code fixed at construction.
 */
package com.solraria.kaas.core.repository.data.a;

import io.reactivex.functions.Function;

import java.util.List;

public final class SerialNumberMapper implements Function {
	public final int operation;
	public final VirtualKeySyncRepository source;

	public SerialNumberMapper(VirtualKeySyncRepository sharedDeviceIdRepository, int operation) {
		this.operation = operation;
		this.source = sharedDeviceIdRepository;
	}

	@Override
	public final Object apply(Object obj) {
		int operation = this.operation;
		VirtualKeySyncRepository repository = this.source;

		// Code 0 selects callLoadKeys and every other code selects callStreamKeys, so an
		// unrecognised code still maps to a call.
		switch (operation) {
			case 0:
				return VirtualKeySyncRepository.callLoadKeys(repository, (List) obj);

			default:
				return VirtualKeySyncRepository.callStreamKeys(repository, (List) obj);
		}
	}
}
