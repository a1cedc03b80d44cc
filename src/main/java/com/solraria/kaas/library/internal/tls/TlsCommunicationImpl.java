/*
 * Adapts AuthService to TlsCommunication. Each received item is wrapped in a TlsDataContainer.
 * Writes send the request payload and report SUCCESSFUL once the send Single succeeds. A failed
 * send passes its error through unchanged.
 */
package com.solraria.kaas.library.internal.tls;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.core.security.TlsCommunication;
import com.solraria.kaas.core.security.TlsDataContainer;
import com.solraria.kaas.core.security.TlsWriteDataRequest;
import com.solraria.kaas.core.security.TlsWriteDataResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

final class TlsCommunicationImpl implements TlsCommunication {
  private final AuthService authService;

  public TlsCommunicationImpl(AuthService authService) {
    this.authService = authService;
  }

  @Override
  public final Flowable<TlsDataContainer> dataReceived() {
    return this.authService.receive()
        .map(TlsDataContainer::new);
  }

  /**
   * The bytes returned by send are ignored; every successful send maps to the same SUCCESSFUL
   * response.
   */
  private static TlsWriteDataResponse successResponse(byte[] result) throws Exception {
    return TlsWriteDataResponse.build(TlsWriteDataResponse.State.SUCCESSFUL);
  }

  @Override
  public final Single<TlsWriteDataResponse> writeData(TlsWriteDataRequest request) {
    return this.authService.send(request.getPayload())
        .map(TlsCommunicationImpl::successResponse);
  }
}
