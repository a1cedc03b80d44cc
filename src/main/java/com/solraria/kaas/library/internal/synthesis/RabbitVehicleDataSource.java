/*
 * Adapts the VehicleDataService of a RabbitBleConnection to the VehicleDataSource contract.
 * discoverItems lists the items the vehicle offers. synthesize fetches one set of values, either
 * for the caller's items or, without a request, for every discovered item. subscribeSynthesis
 * turns per-item change options into a subscription. Every data reply is converted by
 * buildSynthesisResponse into a SynthesisResponse keyed by Item, and the class keeps no state
 * between calls.
 */
package com.solraria.kaas.library.internal.synthesis;

import android.util.SparseArray;

import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.RabbitBleConnection;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscriptionOptions;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataItemResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisChangedOptions;
import com.solraria.kaas.library.external.SynthesisChangedRequest;
import com.solraria.kaas.library.external.SynthesisObject;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.Unit;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;

public final class RabbitVehicleDataSource implements VehicleDataSource {

    @Inject
    public RabbitVehicleDataSource() {
    }

    private static GetVehicleDataRequest buildDataRequest(DiscoverVehicleDataResponse response) throws Exception {
        GetVehicleDataRequest getVehicleDataRequest = new GetVehicleDataRequest(3);
        // Every item id in the discovery reply is added, so the request covers all discovered
        // items.
        for (Long l : response.getItemList()) {
            getVehicleDataRequest.addItem(l);
        }
        return getVehicleDataRequest;
    }


    private static SynthesisResponse buildSynthesisResponse(VehicleDataResponse vdr) throws Exception {
        SynthesisResponse synthesisResponse = new SynthesisResponse();
        // Walks the item map by index with keyAt, then fetches that key's list of readings.
        for (int i = 0; i < vdr.getVehicleDataItems().size(); i++) {
            int key = vdr.getVehicleDataItems().keyAt(i);
            List<VehicleDataItemResponse> responseItems = vdr.getVehicleDataItems().get(key);

            List<SynthesisObject> objects = new ArrayList<>();

            for (VehicleDataItemResponse vdir : responseItems) {
                SynthesisObject synthesisObject = new SynthesisObject();
                synthesisObject.setError(vdir.getError());
                synthesisObject.setValue(vdir.getValue());
                // Timestamps arrive in seconds and Joda's DateTime takes milliseconds, so 90
                // becomes 90000 ms; a null timestamp or unit leaves that field unset.
                if (vdir.getTimestamp() != null) {
                    synthesisObject.setTimestamp(new DateTime(vdir.getTimestamp() * 1000L));
                }
                if (vdir.getUnit() != null) {
                    synthesisObject.setUnit(Unit.valueOf(vdir.getUnit()));
                }
                objects.add(synthesisObject);
            }
            // All readings for one item id go into a single list under that item.
            synthesisResponse.addItem(Item.valueOf(key), objects);
        }
        return synthesisResponse;
    }

    private static List<Item> buildItemList(DiscoverVehicleDataResponse dvdr) throws Exception {
        List<Item> items = new ArrayList<>();
        for (Long l : dvdr.getItemList()) {
            items.add(Item.valueOf(l));
        }
        return items;
    }

    @Override
    public final Single<List<Item>> discoverItems(KaasBleConnection kc) {
        // The cast requires kc to be a RabbitBleConnection; any other connection throws
        // ClassCastException before a Single is returned.
        VehicleDataService vds = ((RabbitBleConnection) kc).getVehicleDataService();
        return vds.discoverVehicleData().map(RabbitVehicleDataSource::listItems);
    }

    public static SynthesisResponse synthesizeResponse(VehicleDataResponse response) {
        try {
            return buildSynthesisResponse(response);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static GetVehicleDataRequest createDataRequest(DiscoverVehicleDataResponse response) {
        try {
            return buildDataRequest(response);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    public static List<Item> listItems(DiscoverVehicleDataResponse response) {
        try {
            return buildItemList(response);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final Flowable<SynthesisResponse> subscribeSynthesis(KaasBleConnection connection, SynthesisChangedRequest scr) {
        VehicleDataService vds = ((RabbitBleConnection) connection).getVehicleDataService();
        // A null request leaves svdr null, and that null is passed on to vehicleDataReceived.
        SubscribeVehicleDataRequest svdr = null;
        if (scr != null) {
            svdr = new SubscribeVehicleDataRequest();
            SparseArray<SynthesisChangedOptions> itemSynthesisChanged = scr.getItemSynthesisChanged();
            //Convert from SynthesisChangedOptions to SubscriptionOptions
            for (int i = 0; i < itemSynthesisChanged.size(); i++) {
                Integer key = itemSynthesisChanged.keyAt(i);
                SynthesisChangedOptions synthesisChangedOptions = itemSynthesisChanged.get(key.intValue());
                // Starts from the on-change preset, then overwrites each of its four settings with
                // the caller's values.
                SubscriptionOptions subscriptionOptions = SubscriptionOptions.buildOnChangeOption();
                subscriptionOptions.setHighThreshold(synthesisChangedOptions.getHighThreshold());
                subscriptionOptions.setLowThreshold(synthesisChangedOptions.getLowThreshold());
                subscriptionOptions.setOnChange(synthesisChangedOptions.getOnChange());
                subscriptionOptions.setPeriod(synthesisChangedOptions.getPeriod());
                svdr.addItemSubscription(key, subscriptionOptions);
            }
        }

        // Each notification from the service becomes its own SynthesisResponse.
        return vds.vehicleDataReceived(svdr).map(RabbitVehicleDataSource::synthesizeResponse);
    }

    @Override
    public final Single<SynthesisResponse> synthesize(KaasBleConnection connection, SynthesisRequest request) {
        VehicleDataService vds = ((RabbitBleConnection) connection).getVehicleDataService();
        //Discover all items
        Single<GetVehicleDataRequest> single;

        // Without a request, items are discovered first and then all requested together; with a
        // request, its item list is requested at once and discovery is skipped.
        if (request == null) {
            single = vds.discoverVehicleData().map(RabbitVehicleDataSource::createDataRequest);
        } else {
            single = Single.just(new GetVehicleDataRequest(5, request.getItemList()));
        }
        // The data request is sent only after the request Single succeeds; a discovery failure
        // reaches the caller as the error.
        return single.flatMap(vds::requestVehicleData).map(RabbitVehicleDataSource::synthesizeResponse);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
