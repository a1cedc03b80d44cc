package stubs.carbox;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.callebex.sdk.ble.service.OtaBleService;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for an OTA car box (a device, not rebuilt). It advertises its bluetooth name and answers the OTA SDK's
 * GATT exchanges through Robolectric's Bluetooth shadows: notification set-up, the time challenge, the two token
 * writes of an action (answered on the event characteristic: accepted, then done) and the synthesis and GPS reads.
 */
public final class OtaCarBox {
    private static final int FLAG_NO_SECOND_PART = 0x00;

    public final String name;
    public final String address;
    public volatile boolean locked = true;
    public volatile boolean engineEnabled;
    public volatile boolean timeSet;
    public volatile int mileageKm = 12840;
    public volatile int fuelPercent = 62;
    public volatile float batteryVolts = 12.6f;
    public volatile float latitude = 48.8566f;
    public volatile float longitude = 2.3522f;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final List<Integer> actions = new ArrayList<>();
    private final BluetoothGattService service = new BluetoothGattService(OtaBleService.MAIN_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final Characteristic token1 = add(OtaBleService.MAIN_TOKEN_1_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, false);
    private final Characteristic token2 = add(OtaBleService.MAIN_TOKEN_2_UUID, BluetoothGattCharacteristic.PROPERTY_WRITE, false);
    private final Characteristic event = add(OtaBleService.MAIN_EVENTBYTE_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, true);
    private final Characteristic timeset = add(OtaBleService.MAIN_TIMESET_UUID,
            BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY, true);
    private final Characteristic synthesis1 = add(OtaBleService.MAIN_SYNTHESIS1_UUID, BluetoothGattCharacteristic.PROPERTY_READ, false);
    private final Characteristic synthesis2 = add(OtaBleService.MAIN_SYNTHESIS2_UUID, BluetoothGattCharacteristic.PROPERTY_READ, false);
    private final Characteristic gps = add(OtaBleService.MAIN_GPS_UUID, BluetoothGattCharacteristic.PROPERTY_READ, false);
    private final Characteristic version = add(OtaBleService.MAIN_SOFTWARE_VERSION_UUID, BluetoothGattCharacteristic.PROPERTY_READ, false);
    private BluetoothGatt gatt;
    private byte[] firstToken;
    private int actionId;

    public OtaCarBox(Context context, String name, String address) {
        this.context = context;
        this.name = name;
        this.address = address;
        version.load(new byte[] {1, 0, 1, 0}); // MCU 1.0, BLE 1.0
        refresh();
    }

    /** Switches the phone's Bluetooth on and starts advertising; call before the app scans. */
    public OtaCarBox advertise() {
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setGattConnectionInterceptor(this::onConnect);
        BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
        shadowOf(scanner).addScanResult(new ScanResult(device, ScanRecord.parseFromBytes(advertisement()), -58, SystemClock.elapsedRealtimeNanos()));
        return this;
    }

    public synchronized List<Integer> actionsReceived() {
        return new ArrayList<>(actions);
    }

    /** Drops the link from the box's side. */
    public void disconnect() {
        BluetoothGatt link = gatt;
        if (link != null) main.post(() -> shadowOf(link).notifyDisconnection(address));
    }

    private void onConnect(BluetoothGatt newGatt) {
        gatt = newGatt;
        shadowOf(newGatt).addDiscoverableService(service);
        shadowOf(newGatt).allowCharacteristicNotification(event);
        shadowOf(newGatt).allowCharacteristicNotification(timeset);
        // the link comes up once connectGatt has returned, as with a radio
        main.post(() -> shadowOf(newGatt).notifyConnection(address));
    }

    // ---- what the phone writes ----

    private synchronized void written(Characteristic c, byte[] value) {
        if (c == timeset && value.length > 0) {
            if (value[0] == 1) { // ASK_CHALLENGE: a new random, and whether the clock is set
                byte[] challenge = new byte[6];
                challenge[0] = 2; // NEW_CHALLENGE
                byte[] r = new byte[4];
                random.nextBytes(r);
                System.arraycopy(r, 0, challenge, 1, 4);
                challenge[5] = (byte) (timeSet ? 1 : 0);
                notifyLater(timeset, challenge);
            } else if (value[0] == 3) { // SET_CHALLENGE with the secure time from the key service
                timeSet = true;
            }
        } else if (c == token1) {
            firstToken = value;
        } else if (c == token2 && firstToken != null) {
            byte[] first = firstToken;
            firstToken = null;
            perform(first, value);
        }
    }

    /** Token bytes: [action][16 bytes of virtual key part][2 bytes of the key's OTA id]; both halves carry the same action. */
    private void perform(byte[] first, byte[] second) {
        int action = first[0] & 0xFF;
        actions.add(action);
        actionId = (actionId + 1) & 0xFF;
        boolean valid = first.length == 19 && second.length == 19 && (second[0] & 0xFF) == action;
        int operation;
        int status = valid ? 4 : 2; // OK / INVALID_KEY
        boolean withCompletion = false;
        switch (action) {
            case 0x01: // LOCK_DOORS
                operation = 1;
                withCompletion = true;
                if (valid) locked = true;
                break;
            case 0x02: // UNLOCK_DOORS
            case 0x06: // UNLOCK_DOORS_NO_AUTH_START
                operation = 2;
                withCompletion = true;
                if (valid) locked = false;
                break;
            case 0x03: // ENABLE_ENGINE
                operation = 4; // ENGINE_READY
                if (valid) engineEnabled = true;
                break;
            case 0x04: // DISABLE_ENGINE: answered as ENGINE_READY revoked, which the SDK counts as done
                operation = 4;
                if (valid) {
                    engineEnabled = false;
                    status = 3;
                }
                break;
            default:
                operation = 0;
                status = 6; // NOT_AVAILABLE
        }
        refresh();
        notifyLater(event, new byte[] {0, (byte) operation, (byte) status, (byte) actionId});
        if (valid && withCompletion) notifyLater(event, new byte[] {0, (byte) operation, 7, (byte) actionId}); // OPERATION_DONE
    }

    private void notifyLater(Characteristic c, byte[] value) {
        main.post(() -> {
            BluetoothGatt link = gatt;
            if (link == null) return;
            c.load(value);
            shadowOf(link).getGattCallback().onCharacteristicChanged(link, c);
        });
    }

    // ---- what the phone reads ----

    /** Rewrites the synthesis and GPS characteristics from the box's state. */
    private void refresh() {
        byte[] s = new byte[20];
        put(s, 1, mileageKm, 3);
        s[4] = (byte) (fuelPercent & 0x7F); // bit 7 = 0: fuel
        put(s, 5, mileageKm, 3); // mileage at the start of the rental
        s[8] = (byte) (fuelPercent & 0x7F);
        put(s, 9, System.currentTimeMillis() / 1000L, 4);
        s[13] = (byte) ((locked ? 0x10 : 0) | (engineEnabled ? 0x08 : 0));
        s[14] = 0; // fuel decimals
        s[15] = (byte) Math.round(batteryVolts * 10);
        s[16] = 0; // no active DTC
        s[17] = 1; // synthesis version
        s[18] = 0; // mileage decimals
        s[19] = 0; // odometer in km
        int checksum = 0;
        for (int i = 1; i < s.length; i++) checksum ^= s[i] & 0xFF;
        s[0] = (byte) checksum;
        byte[] value = new byte[21];
        System.arraycopy(s, 0, value, 0, 20);
        value[20] = FLAG_NO_SECOND_PART;
        synthesis1.load(value);
        gps.load(ByteBuffer.allocate(12).putInt(Float.floatToIntBits(longitude)).putInt(Float.floatToIntBits(latitude))
                .putInt((int) (System.currentTimeMillis() / 1000L)).array());
    }

    private byte[] advertisement() {
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(3 + 2 + n.length + 3 + 6);
        b.put((byte) 2).put((byte) 0x01).put((byte) 0x06);               // flags
        b.put((byte) (n.length + 1)).put((byte) 0x09).put(n);            // complete local name
        b.put((byte) 2).put((byte) 0x0A).put((byte) -4);                 // TX power
        b.put((byte) 5).put((byte) 0xFF).put((byte) 0xFF).put((byte) 0xFF).put((byte) 1).put((byte) 0); // version 1.0
        return b.array();
    }

    private static void put(byte[] into, int at, long value, int length) {
        for (int i = length - 1; i >= 0; i--) {
            into[at + i] = (byte) value;
            value >>>= 8;
        }
    }

    private Characteristic add(UUID uuid, int properties, boolean notifies) {
        Characteristic c = new Characteristic(uuid, properties);
        if (notifies) {
            c.addDescriptor(new BluetoothGattDescriptor(OtaBleService.CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID,
                    BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(c);
        return c;
    }

    /** A characteristic of the box: the phone's writes reach the box once the write has gone through. */
    private final class Characteristic extends BluetoothGattCharacteristic {
        Characteristic(UUID uuid, int properties) {
            super(uuid, properties, PERMISSION_READ | PERMISSION_WRITE);
        }

        private byte[] lastWrite;

        @Override
        public boolean setValue(byte[] value) {
            boolean set = super.setValue(value);
            // one phone write reaches the box once, whichever write path sets the value
            if (value != null && value != lastWrite) {
                lastWrite = value;
                main.post(() -> written(this, value));
            }
            return set;
        }

        void load(byte[] value) {
            super.setValue(value);
        }

        /** The synthesis is read from the box's state when the phone reads it. */
        @Override
        public byte[] getValue() {
            if (this == synthesis1) refresh();
            return super.getValue();
        }
    }
}
