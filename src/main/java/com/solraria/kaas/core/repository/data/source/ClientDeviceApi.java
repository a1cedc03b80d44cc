/*
 * Declares one reactive call that sends a client-device update request and emits a Boolean result.
 */
package com.solraria.kaas.core.repository.data.source;

import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

public interface ClientDeviceApi {

	Single<Boolean> updateClientDevice(UpdateClientDeviceJsonRequest request);
}
