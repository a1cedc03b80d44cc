/*
 * Contract for working with a device over a given KaasBleConnection. Two calls give one result
 * each as a Single: the item list, or the response to one synthesis request. The third streams
 * SynthesisResponse updates as a Flowable for a change-watch request.
 */
package com.solraria.kaas.library.internal.synthesis;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

public interface SynthesisClient {

  Single<List<Item>> getItems(KaasBleConnection connection);

  Single<SynthesisResponse> synthesize(KaasBleConnection connection, SynthesisRequest request);

  Flowable<SynthesisResponse> observeChanges(KaasBleConnection connection, SynthesisChangedRequest request);

}
