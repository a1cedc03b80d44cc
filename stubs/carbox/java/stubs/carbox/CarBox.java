package stubs.carbox;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Notification;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Request;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.Response;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot.SegProtocolError;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.GetVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.request.SubscribeVehicleDataRequest;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.DiscoverVehicleDataResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataItemResponse;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.response.VehicleDataResponse;
import com.solraria.kaas.library.external.Item;
import com.solraria.kaas.library.external.Unit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for one car's key box (a device, not rebuilt): it answers the SDK's transfer service (time status and
 * seed, ECU messages, reports waiting under se/get/N) and vehicle data service from its own state. Commands that
 * reach it through the secure channel change that state ({@link #apply(int)}).
 */
public final class CarBox {
    /** Four doors fitted (the low byte of the doors-lock status). */
    public static final int DOORS_AVAILABLE = 0x0F;

    public final String name;
    private final SecureRandom random = new SecureRandom();
    private final PublishSubject<Response> notifications = PublishSubject.create();
    private final PublishSubject<VehicleDataResponse> dataChanges = PublishSubject.create();
    private final List<byte[]> ecuMessages = new ArrayList<>();
    private final List<byte[]> reports = new ArrayList<>();
    private final List<Integer> commands = new ArrayList<>();

    /** Time status the box reports at time/st: 0 synchronised, 1 acceptable, 2 needed. */
    public volatile int timeStatus = 0;
    private long messageId;
    private byte[] seed;

    public volatile boolean locked = true;
    public volatile boolean immobilized = true;
    public volatile float odometerKm = 12840f;
    public volatile float fuelPercent = 62f;
    public volatile float batteryVolts = 12.6f;
    public volatile float latitude = 48.8566f;
    public volatile float longitude = 2.3522f;

    public CarBox(String name) {
        this.name = name;
    }

    // ---- transfer service (SDK: TransferService over the box's file transfer characteristic) ----

    public synchronized Response answer(Request request) {
        String uri = request.getUri().toString();
        boolean get = request.getContent() == null;
        switch (uri) {
            case "time/st":
                return ok(uri, new byte[] {(byte) timeStatus});
            case "time/seed":
                seed = new byte[16];
                random.nextBytes(seed);
                return ok(uri, seed);
            case "se/msg_id":
                return ok(uri, uint32(messageId));
            case "se/set":
                if (get) return new Response(SegProtocolError.NOT_ALLOWED, uri);
                if (seed != null) {
                    // the time message that answers the seed the box handed out
                    seed = null;
                    timeStatus = 0;
                } else {
                    // ECU messages come in serial order; the box's message id is the last one applied
                    ecuMessages.add(request.getContent());
                    messageId++;
                }
                return ok(uri, null);
            default:
                if (uri.startsWith("se/get")) {
                    if (reports.isEmpty()) return new Response(SegProtocolError.FILE_ERROR, uri);
                    return ok(uri, reports.remove(0));
                }
                return new Response(SegProtocolError.FILE_ERROR, uri);
        }
    }

    /** Queues a report (an ECU command for the backend) and announces it as se/get/N, as the box does. */
    public synchronized void report(byte[] encodedCommand) {
        reports.add(encodedCommand);
        notifications.onNext(new Response(SegProtocolError.NO_ERROR, "se/get/" + reports.size()));
    }

    public Flowable<Response> notifications(Notification notification) {
        String pattern = notification.getResource();
        return notifications.filter(r -> r.getResource().matches(pattern)).toFlowable(BackpressureStrategy.BUFFER);
    }

    public synchronized List<byte[]> receivedEcuMessages() {
        return new ArrayList<>(ecuMessages);
    }

    // ---- commands (after the secure channel) ----

    /**
     * Applies a command byte and answers its result byte (0 = done). The codes are those of the SDK's
     * com.solraria.kaas.library.external.Command values the app sends.
     */
    public synchronized int apply(int command) {
        commands.add(command);
        switch (command) {
            case 0x01: // LOCK
                locked = true;
                immobilized = true;
                break;
            case 0x02: // UNLOCK
                locked = false;
                break;
            case 0x03: // DISABLE_IMMOBILIZER
                immobilized = false;
                break;
            case 0x04: // UNLOCK_AND_DISABLE_IMMOBILIZER
                locked = false;
                immobilized = false;
                break;
            default:
                break;
        }
        dataChanges.onNext(read(discovered()));
        return 0;
    }

    public synchronized List<Integer> commandsReceived() {
        return new ArrayList<>(commands);
    }

    // ---- secure channel (SDK: AuthService; on the phone the TLS engine is core.security.core.SecurityCore) ----

    /** The box's end of the phone's secure channel: takes what the phone wrote, answers what the box notifies back. */
    public interface SecureChannel {
        List<byte[]> onReceive(CarBox box, byte[] written);
    }

    /** Unset, the box cannot speak the phone's secure channel: writes fail and the SDK's authentication fails. */
    public volatile SecureChannel secureChannel;
    private final PublishSubject<byte[]> authOut = PublishSubject.create();

    public final AuthService auth = new AuthService() {
        @Override
        public Flowable<byte[]> receive() {
            return authOut.toFlowable(BackpressureStrategy.BUFFER);
        }

        @Override
        public Single<byte[]> send(byte[] bytes) {
            return Single.fromCallable(() -> {
                SecureChannel channel = secureChannel;
                if (channel == null) throw new IllegalStateException("box " + name + " has no secure channel");
                for (byte[] out : channel.onReceive(CarBox.this, bytes)) authOut.onNext(out);
                return bytes;
            });
        }
    };

    // ---- vehicle data service ----

    public final VehicleDataService vehicleData = new VehicleDataService() {
        @Override
        public Single<VehicleDataResponse> requestVehicleData(GetVehicleDataRequest request) {
            return Single.fromCallable(() -> read(request.getItemList()));
        }

        @Override
        public Single<DiscoverVehicleDataResponse> discoverVehicleData() {
            return Single.fromCallable(() -> new DiscoverVehicleDataResponse(discovered()));
        }

        @Override
        public Flowable<VehicleDataResponse> vehicleDataReceived(SubscribeVehicleDataRequest request) {
            return dataChanges.toFlowable(BackpressureStrategy.LATEST);
        }
    };

    public final TransferService transfer = new TransferService() {
        @Override
        public Single<Response> send(Request request) {
            return Single.fromCallable(() -> answer(request));
        }

        @Override
        public Flowable<Response> observeAndReadResource(Notification request) {
            return notifications(request).map(n -> answer(new Request.Builder(java.net.URI.create(n.getResource())).get().build()));
        }

        @Override
        public Flowable<Response> observeResource(Notification enablingRequest) {
            return notifications(enablingRequest);
        }
    };

    List<Long> discovered() {
        List<Long> ids = new ArrayList<>();
        for (Item item : new Item[] {Item.ITEM_ODOMETER, Item.ITEM_FUELLEVEL, Item.ITEM_BATTERYVOLTAGE,
                Item.ITEM_GNSS_POSITION, Item.ITEM_DOORS_LOCK_STATUS, Item.ITEM_IGNITIONSTATUS}) {
            ids.add(item.getValue().longValue());
        }
        return ids;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    synchronized VehicleDataResponse read(List<Long> ids) {
        long now = System.currentTimeMillis() / 1000L;
        Map<Long, List<VehicleDataItemResponse>> values = new LinkedHashMap<>();
        for (Long id : ids) {
            Item item = Item.valueOf(id);
            Object value;
            Unit unit;
            if (item == Item.ITEM_ODOMETER) {
                value = odometerKm;
                unit = Unit.KM;
            } else if (item == Item.ITEM_FUELLEVEL) {
                value = fuelPercent;
                unit = Unit.PERCENT;
            } else if (item == Item.ITEM_BATTERYVOLTAGE) {
                value = batteryVolts;
                unit = Unit.V;
            } else if (item == Item.ITEM_GNSS_POSITION) {
                List<Float> position = new ArrayList<>();
                position.add(latitude);
                position.add(longitude);
                value = position;
                unit = Unit.DEGREES;
            } else if (item == Item.ITEM_DOORS_LOCK_STATUS) {
                // low byte: doors fitted; high byte: doors unlocked
                value = DOORS_AVAILABLE | (locked ? 0 : DOORS_AVAILABLE << 8);
                unit = Unit.NONE;
            } else if (item == Item.ITEM_IGNITIONSTATUS) {
                value = 0;
                unit = Unit.NONE;
            } else {
                continue;
            }
            VehicleDataItemResponse response = new VehicleDataItemResponse();
            response.setValue(value);
            response.setUnit(unit.getValue());
            response.setTimestamp(now);
            response.setError(0);
            List<VehicleDataItemResponse> list = new ArrayList<>();
            list.add(response);
            values.put(id, list);
        }
        return new VehicleDataResponse(new Map[] {values});
    }

    private static Response ok(String resource, byte[] content) {
        return new Response(SegProtocolError.NO_ERROR, resource, content);
    }

    private static byte[] uint32(long v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }
}
