/*
 * A VehicleDataSource for connections without vehicle data support: each of its three operations
 * returns a stream that fails with UnsupportedOperationException. The error is delivered when a
 * caller subscribes rather than thrown by the method, so callers handle it through their normal
 * error path. The connection argument is never read.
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

import javax.inject.Inject;

public final class UnsupportedVehicleDataSource implements VehicleDataSource {

    @Inject
    public UnsupportedVehicleDataSource() {
    }

    @Override public final Single<SynthesisResponse> synthesize(KaasBleConnection kc, SynthesisRequest synthesisRequest) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public final Flowable<SynthesisResponse> subscribeSynthesis(KaasBleConnection kc, SynthesisChangedRequest request) {
        return Flowable.error(new UnsupportedOperationException("Not implemented"));
    }

    @Override
    public final Single<List<Item>> discoverItems(KaasBleConnection kc) {
        return Single.error(new UnsupportedOperationException("Not implemented"));
    }
}
