/*
 * Turns a virtual key into one vehicle data response. It finds the key's BLE device, picks a data
 * source by the key's module type, packs the requested entries into synthesis requests, runs them
 * in order and folds every response into a VehicleDataResponse. apply is the function used in the
 * use case's flatMap, and createSynthesisSingle builds the request list and the reactive chain.
 * buildResponse maps each response item onto response fields, calling the static decoders in
 * GetVehicleDataUseCase for transmission, windows and doors. All three fields are set in the
 * constructor and only read afterwards.
 */
package com.solraria.kaas.library.d;

import androidx.annotation.NonNull;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasBleConnection;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.repository.entity.ModuleType;
import com.solraria.kaas.library.exception.ble.KaaSBleException;
import com.solraria.kaas.library.external.DataItem;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.SynthesisObject;
import com.solraria.kaas.library.external.SynthesisRequest;
import com.solraria.kaas.library.external.SynthesisResponse;
import com.solraria.kaas.library.external.VehicleDataResponse;
import com.solraria.kaas.library.external.VehicleDataResponse.BaseItem;
import com.solraria.kaas.library.external.VehicleDataResponse.BatteryCapacity;
import com.solraria.kaas.library.external.VehicleDataResponse.BatteryVoltage;
import com.solraria.kaas.library.external.VehicleDataResponse.BooleanItem;
import com.solraria.kaas.library.external.VehicleDataResponse.CoolantTemperature;
import com.solraria.kaas.library.external.VehicleDataResponse.DoorsCloseStatus;
import com.solraria.kaas.library.external.VehicleDataResponse.DoorsLockStatus;
import com.solraria.kaas.library.external.VehicleDataResponse.EngineSpeed;
import com.solraria.kaas.library.external.VehicleDataResponse.FloatArrayItem;
import com.solraria.kaas.library.external.VehicleDataResponse.FloatItem;
import com.solraria.kaas.library.external.VehicleDataResponse.FuelLevel;
import com.solraria.kaas.library.external.VehicleDataResponse.GasLevel;
import com.solraria.kaas.library.external.VehicleDataResponse.GpsLocation;
import com.solraria.kaas.library.external.VehicleDataResponse.IgnitionStatus;
import com.solraria.kaas.library.external.VehicleDataResponse.IntegerItem;
import com.solraria.kaas.library.external.VehicleDataResponse.LongItem;
import com.solraria.kaas.library.external.VehicleDataResponse.Odometer;
import com.solraria.kaas.library.external.VehicleDataResponse.RemainingEngineOilLife;
import com.solraria.kaas.library.external.VehicleDataResponse.StateOfCharge;
import com.solraria.kaas.library.external.VehicleDataResponse.StringItem;
import com.solraria.kaas.library.external.VehicleDataResponse.TirePressure;
import com.solraria.kaas.library.external.VehicleDataResponse.VehicleSpeed;
import com.solraria.kaas.library.external.VehicleDataResponse.WindowsCloseStatus;
import com.solraria.kaas.library.internal.synthesis.UnsupportedVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.RabbitVehicleDataSource;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleInternalHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class VehicleDataResponseFunction implements Function<VirtualKeyPrivate, SingleSource<VehicleDataResponse>> {
    /**
     * Requested items; their entries are what createSynthesisSingle packs into requests.
     */
    private DataItem[] items;
    private KaasBleClient bleClient;
    /**
     * Data sources scanned in list order by apply, which returns on the first match, so a later
     * source of the same kind is never used.
     */
    private List controllers;

    public VehicleDataResponseFunction(KaasBleClient bleClient, List controllers, DataItem[] items) {
        this.bleClient = bleClient;
        this.controllers = controllers;
        this.items = items;
    }

    /**
     * A missing device is thrown as KaaSBleException, and RxJava's flatMap turns an exception
     * thrown from this function into an onError for the subscriber. The device is found by the
     * key's Bluetooth name.
     */
    @Override
    public final SingleSource<VehicleDataResponse> apply(VirtualKeyPrivate virtualKey) throws Exception {
        KaasDevice device = bleClient.getKaasDevice(virtualKey.getBluetoothName());
        if (device != null) {
            KaasBleConnection connection = device.getKaasBleConnection();
            Iterator iterator = this.controllers.iterator();
            while(iterator.hasNext()) {
                Object c = iterator.next();
                // A RabbitVehicleDataSource is chosen only for a RABBIT key, and an
                // UnsupportedVehicleDataSource only for a MOUSE key. Any other source type or
                // module type matches nothing.
                if (c instanceof RabbitVehicleDataSource && virtualKey.getSharedDeviceModuleType() == ModuleType.RABBIT) {
                    VehicleDataSource controller = (VehicleDataSource)c;
                    return this.createSynthesisSingle(connection, controller);
                }

                if (c instanceof UnsupportedVehicleDataSource && virtualKey.getSharedDeviceModuleType() == ModuleType.MOUSE) {
                    VehicleDataSource controller = (VehicleDataSource)c;
                    return this.createSynthesisSingle(connection, controller);
                }
            }

            // Reached when no source matched; reported as an error Single instead of being thrown.
            return Single.error(new IllegalArgumentException("Implementation not available"));
        } else {
            throw new KaaSBleException("No active connection or device not scanned");
        }
    }

    /**
     * Returns a Single that emits one merged VehicleDataResponse after every request has been
     * answered; an error from any request fails the whole Single.
     */
    @NonNull
    private Single<VehicleDataResponse> createSynthesisSingle(KaasBleConnection connection, VehicleDataSource controller) {
        // Packs the entries into requests. Each request's count starts at 1 and adds each new
        // entry's size. When it reaches 245, the current request is closed and the entry opens a
        // new one whose count restarts at 1 plus that entry's size. Example with sizes 100, 100, 50: counts 101, 201,
        // then 251, so the first request holds two entries and the third starts the second
        // request.
        ArrayList<SynthesisRequest> synthesisRequestsList = new ArrayList();
        SynthesisRequest synthesisRequest = new SynthesisRequest();
        int dataSyntheticSize = 1;
        DataItem[] requestedItems = items;
        int itemCount = requestedItems.length;

        for(int itemIndex = 0; itemIndex < itemCount; ++itemIndex) {
            DataItem item = requestedItems[itemIndex];
            DataItem.Entry[] entries = item.dataItems;
            int entryCount = entries.length;

            for(int entryIndex = 0; entryIndex < entryCount; ++entryIndex) {
                DataItem.Entry dataItem = entries[entryIndex];
                // Duplicates are dropped only within the current request: a value already in it is
                // skipped and adds no size, but the same value can appear again in a later request
                // after a split.
                if (!synthesisRequest.getItemList().contains(dataItem.item.getValue())) {
                    dataSyntheticSize += dataItem.size;
                    // Start a new request once the accumulated size reaches the limit
                    if (dataSyntheticSize >= 245) {
                        synthesisRequestsList.add(synthesisRequest);
                        synthesisRequest = new SynthesisRequest();
                        dataSyntheticSize = 1 + dataItem.size;
                    }

                    // The entry is added after any split, so it always lands in the newly opened
                    // request rather than the closed one.
                    synthesisRequest.addItem(dataItem.item.getValue());
                }
            }
        }

        // Keeps the last open request unless it is empty; with no requested entries, the request
        // list stays empty.
        if (!synthesisRequest.getItemList().isEmpty()) {
            synthesisRequestsList.add(synthesisRequest);
        }

        ArrayList<SingleSource<SynthesisResponse>> singleSynthesisList = new ArrayList();
        SynthesisRequest request;
        // Creates one Single per request by calling controller.synthesize, in request order;
        // concatMap subscribes to them later, one after another.
        for (Iterator requestIterator = synthesisRequestsList.iterator(); requestIterator.hasNext(); singleSynthesisList.add(controller.synthesize(connection, request))) {
            request = (SynthesisRequest)requestIterator.next();
        }

        // Run the requests one after another and merge all their responses into a single result
        return Flowable
                .fromIterable(singleSynthesisList)
                .concatMap(SingleInternalHelper.<SynthesisResponse>toFlowable(), 2)
                .buffer(synthesisRequestsList.size(), synthesisRequestsList.size())
                .singleOrError()
                .map(responses -> buildResponse(responses));
    }

    /**
     * Walks responses in list order and each response's items in map iteration order. For most
     * keys a later item overwrites the field, so the last response wins. An item is applied only
     * when its folded value exists and has error code 0.
     */
    private static VehicleDataResponse buildResponse(List<SynthesisResponse> synthesisResponses) throws Exception {
        VehicleDataResponse vehicleDataResponse = new VehicleDataResponse();

        for (SynthesisResponse synthesisResponse : synthesisResponses) {
            for (Map.Entry<Item, List<SynthesisObject>> responseItem : synthesisResponse.getSynthesisResponseItems().entrySet()) {
                List<SynthesisObject> synthesisObjects = responseItem.getValue();

                // Fold result for one item; it stays null when the item's object list is empty,
                // and the item is then skipped.
                BaseItem baseProcessedItem = null;
                BaseItem<?> item;

                // The last value wins, except for floats where the highest value is kept
                for(Iterator<?> objectIterator = synthesisObjects.iterator(); objectIterator.hasNext(); baseProcessedItem = item) {
                    SynthesisObject val = (SynthesisObject) objectIterator.next();
                    // Example: Float values 2.0, 5.0 and 3.0 fold to the 5.0 object, keeping that
                    // object's timestamp, unit and error.
                    if (val.getValue() instanceof Float) {
                        if (baseProcessedItem == null) {
                            item = new FloatItem((Float)val.getValue(), val.getTimestamp(), val.getUnit(), val.getError());
                        } else if ((Float)val.getValue() > (Float)((BaseItem)baseProcessedItem).getValue()) {
                            item = new FloatItem((Float)val.getValue(), val.getTimestamp(), val.getUnit(), val.getError());
                        } else {
                            item = baseProcessedItem;
                        }
                    } else if (val.getValue() instanceof Long) {
                        item = new LongItem((Long)val.getValue(), val.getTimestamp(), val.getUnit(), val.getError());
                    } else if (val.getValue() instanceof Integer) {
                        item = new IntegerItem((Integer)val.getValue(), val.getTimestamp(), val.getUnit(), val.getError());
                    } else if (val.getValue() instanceof String) {
                        item = new StringItem((String)val.getValue(), val.getTimestamp(), val.getUnit(), val.getError());
                    } else if (val.getValue() instanceof Boolean) {
                        item = new BooleanItem((Boolean)val.getValue(), val.getTimestamp(), val.getUnit(), val.getError());
                    } else if (val.getValue() instanceof List) {
                        item = new FloatArrayItem((List)val.getValue(), val.getTimestamp(), val.getUnit(), val.getError());
                    } else {
                        // Values of unrecognised types are kept in a plain BaseItem.
                        item = new BaseItem<>((Object) val.getValue(), val.getTimestamp(), val.getUnit(), val.getError());
                    }
                }
                // Only the folded item's error is checked, so errors on earlier or lower values do
                // not block the key.
                if (baseProcessedItem != null && baseProcessedItem.getError() == 0) {

                    switch(responseItem.getKey()) {
                        // ITEM_ANON0 fills the transmission position only while it is unset,
                        // whereas ITEM_TRANSMISSION always overwrites it, so an ITEM_TRANSMISSION
                        // value wins in whichever order the two arrive.
                        case ITEM_ANON0:
                            if (vehicleDataResponse.transmissionPosition == null) {
                                vehicleDataResponse.transmissionPosition = GetVehicleDataUseCase.toTransmissionPosition(baseProcessedItem);
                            }
                            break;
                        case ITEM_TRANSMISSION:
                            vehicleDataResponse.transmissionPosition = GetVehicleDataUseCase.toTransmissionPosition(baseProcessedItem);
                            break;
                        case ITEM_FUELLEVEL:
                            vehicleDataResponse.fuelLevel = new FuelLevel(baseProcessedItem);
                            break;
                        case ITEM_GAS_LEVEL:
                            vehicleDataResponse.gasLevel = new GasLevel(baseProcessedItem);
                            break;
                        case ITEM_STATEOFCHARGE:
                            vehicleDataResponse.stateOfCharge = new StateOfCharge(baseProcessedItem);
                            break;
                        case ITEM_BATTERYCAPACITY:
                            vehicleDataResponse.batteryCapacity = new BatteryCapacity(baseProcessedItem);
                            break;
                        case ITEM_BATTERYVOLTAGE:
                            vehicleDataResponse.batteryVoltage = new BatteryVoltage(baseProcessedItem);
                            break;
                        case ITEM_ENGINEOIL_REMAININGLIFE:
                            vehicleDataResponse.remainingEngineOilLife = new RemainingEngineOilLife(baseProcessedItem);
                            break;
                        case ITEM_COOLANTTEMPERATURE:
                            vehicleDataResponse.coolantTemperature = new CoolantTemperature(baseProcessedItem);
                            break;
                        case ITEM_ENGINESPEED:
                            vehicleDataResponse.engineSpeed = new EngineSpeed(baseProcessedItem);
                            break;
                        case ITEM_VEHICLESPEED:
                            vehicleDataResponse.vehicleSpeed = new VehicleSpeed(baseProcessedItem);
                            break;
                        case ITEM_IGNITIONSTATUS:
                            // A Float ignition value is rounded with Math.round, so 0.6 becomes 1,
                            // keeping time, unit and error.
                            if (baseProcessedItem instanceof FloatItem) {
                                float ignitionStatusValue = (Float) baseProcessedItem.getValue();
                                vehicleDataResponse.ignitionStatus = new IgnitionStatus(new IntegerItem(Math.round(ignitionStatusValue),
                                        baseProcessedItem.getTime(),
                                        baseProcessedItem.getUnit(),
                                        baseProcessedItem.getError()));

                            } else {
                                vehicleDataResponse.ignitionStatus = new IgnitionStatus(baseProcessedItem);
                            }
                            break;
                        case ITEM_GNSS_POSITION:
                            // A position that is not a FloatArrayItem is replaced by an item
                            // holding an empty list with the original time, unit and error, so
                            // GpsLocation always gets a list value.
                            if (!(baseProcessedItem instanceof FloatArrayItem)) {
                                baseProcessedItem = new BaseItem<>(Arrays.asList(new Object[0]), baseProcessedItem.getTime(), baseProcessedItem.getUnit(), baseProcessedItem.getError());
                            }
                            vehicleDataResponse.gpsLocation = new GpsLocation(baseProcessedItem);
                            break;
                        case ITEM_ODOMETER:
                            vehicleDataResponse.odometer = new Odometer(baseProcessedItem);
                            break;
                        case ITEM_TYREPRESSUREFRONTLEFT:
                            // The first tyre item of any corner builds the shared TirePressure
                            // from its own item, and each tyre case then sets its corner. The cast
                            // requires a Float value, or it throws ClassCastException.
                            if (vehicleDataResponse.tirePressure == null) {
                                vehicleDataResponse.tirePressure = new TirePressure(baseProcessedItem);
                            }

                            vehicleDataResponse.tirePressure.setFrontLeft((Float) baseProcessedItem.getValue());
                            break;
                        case ITEM_TYREPRESSUREFRONTRIGHT:
                            if (vehicleDataResponse.tirePressure == null) {
                                vehicleDataResponse.tirePressure = new TirePressure(baseProcessedItem);
                            }

                            vehicleDataResponse.tirePressure.setFrontRight((Float) baseProcessedItem.getValue());
                            break;
                        case ITEM_TYREPRESSUREREARLEFT:
                            if (vehicleDataResponse.tirePressure == null) {
                                vehicleDataResponse.tirePressure = new TirePressure(baseProcessedItem);
                            }

                            vehicleDataResponse.tirePressure.setRearLeft((Float) baseProcessedItem.getValue());
                            break;
                        case ITEM_TYREPRESSUREREARRIGHT:
                            if (vehicleDataResponse.tirePressure == null) {
                                vehicleDataResponse.tirePressure = new TirePressure(baseProcessedItem);
                            }

                            vehicleDataResponse.tirePressure.setRearRight((Float) baseProcessedItem.getValue());
                            break;
                        case ITEM_WINDOWS_CLOSE_STATUS:
                            // The first windows item creates the status object from itself and
                            // then has its bits applied. A windows item from a later response is
                            // decoded onto the same object and overwrites every position the
                            // decoder writes.
                            if (vehicleDataResponse.windowsStatus == null) {
                                vehicleDataResponse.windowsStatus = new WindowsCloseStatus(baseProcessedItem);
                            }

                            vehicleDataResponse.windowsStatus = GetVehicleDataUseCase.applyWindowsCloseStatus(vehicleDataResponse.windowsStatus, baseProcessedItem);
                            break;
                        case ITEM_DOORS_CLOSE_STATUS:
                            // Door close and door lock items follow the same create-then-decode
                            // pattern, each on its own status object.
                            if (vehicleDataResponse.doorsCloseStatus == null) {
                                vehicleDataResponse.doorsCloseStatus = new DoorsCloseStatus(baseProcessedItem);
                            }
                            vehicleDataResponse.doorsCloseStatus = GetVehicleDataUseCase.applyDoorsCloseStatus(vehicleDataResponse.doorsCloseStatus, baseProcessedItem);
                            break;
                        case ITEM_DOORS_LOCK_STATUS:
                            if (vehicleDataResponse.doorsLockStatus == null) {
                                vehicleDataResponse.doorsLockStatus = new DoorsLockStatus(baseProcessedItem);
                            }
                            vehicleDataResponse.doorsLockStatus = GetVehicleDataUseCase.applyDoorsLockStatus(vehicleDataResponse.doorsLockStatus, baseProcessedItem);
                            break;
                        // Keys without a dedicated field are appended to the generic list, so a
                        // key repeated across responses adds one entry per response.
                        default:
                            vehicleDataResponse.generic.add(baseProcessedItem);
                    }
                }
            }
        }
        return vehicleDataResponse;
    }
}
