/*
 * Implements SynthesisClient by returning failed streams from all three operations:
 * observeChanges, synthesize and getItems. Each one signals an UnsupportedOperationException to
 * its subscribers instead of throwing when the method is called. None of them reads the connection
 * or request arguments.
 */
package com.solraria.kaas.library.internal.synthesis;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableError;
import io.reactivex.internal.operators.single.SingleError;

import java.util.List;

import javax.inject.Inject;

public final class SynthesisServiceImpl implements SynthesisClient {
  /**
   * Injectable no-argument constructor; the class holds no state.
   */
  @Inject
  public SynthesisServiceImpl() {}

  @Override
  public final Flowable<SynthesisResponse> observeChanges(KaasBleConnection kaasBleConnection,
      SynthesisChangedRequest synthesisChangedRequest) {
    UnsupportedOperationException error = new UnsupportedOperationException("Not implemented");
    int ignored = Flowable.bufferSize();
    // justCallable hands every subscriber the same error instance created for this call, and each
    // subscription ends with onError.
    return new FlowableError<>(Functions.justCallable(error));
  }

  @Override
  public final Single<SynthesisResponse> synthesize(KaasBleConnection kaasBleConnection,
      SynthesisRequest synthesisRequest) {
    UnsupportedOperationException error = new UnsupportedOperationException("Not implemented");
    // As with observeChanges, the failure is delivered on subscription, not thrown from this
    // method.
    return new SingleError<>(Functions.justCallable(error));
  }

  @Override
  public final Single<List<Item>> getItems(KaasBleConnection kaasBleConnection) {
    UnsupportedOperationException error = new UnsupportedOperationException("Not implemented");
    // Subscribers get onError and never receive an item list.
    return new SingleError<>(Functions.justCallable(error));
  }
}
