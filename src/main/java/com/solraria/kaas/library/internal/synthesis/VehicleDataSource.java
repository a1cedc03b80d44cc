/*
 * Contract for reading vehicle data over a BLE connection: a one-shot read, a continuing stream of
 * updates, and discovery of the available items. RabbitVehicleDataSource and
 * UnsupportedVehicleDataSource both implement it.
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

public interface VehicleDataSource {

    Single<SynthesisResponse> synthesize(KaasBleConnection kc, SynthesisRequest request);

    Flowable<SynthesisResponse> subscribeSynthesis(KaasBleConnection kc, SynthesisChangedRequest request);

    Single<List<Item>> discoverItems(KaasBleConnection kc);
}
