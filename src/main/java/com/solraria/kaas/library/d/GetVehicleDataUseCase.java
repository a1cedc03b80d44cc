/*
 * Fetches vehicle data for the selected virtual key as an RxJava Single, and decodes packed status
 * bit fields into window, door and lock states. buildSingle first rejects the call when the stored
 * session flag is not open. It then resolves the selected virtual key, checks its BLE connection,
 * and hands the key to VehicleDataResponseFunction together with both data sources and the
 * requested items. That function calls back into the static helpers here to turn raw items into
 * transmission positions and to fill the window and door status objects. The helpers mutate the
 * status object they are given and return that same instance.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.external.DataItem;
import com.solraria.kaas.library.external.VehicleDataResponse.BaseItem;
import com.solraria.kaas.library.external.VehicleDataResponse.DoorCloseState;
import com.solraria.kaas.library.external.VehicleDataResponse.DoorLockState;
import com.solraria.kaas.library.external.VehicleDataResponse.DoorsCloseStatus;
import com.solraria.kaas.library.external.VehicleDataResponse.DoorsLockStatus;
import com.solraria.kaas.library.external.VehicleDataResponse.FloatItem;
import com.solraria.kaas.library.external.VehicleDataResponse.IntegerItem;
import com.solraria.kaas.library.external.VehicleDataResponse.TransmissionPosition;
import com.solraria.kaas.library.external.VehicleDataResponse.WindowCloseState;
import com.solraria.kaas.library.external.VehicleDataResponse.WindowsCloseStatus;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.internal.synthesis.VehicleDataSource;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.library.task.connection.ConnectionChecker;

import io.reactivex.Single;

import java.util.Arrays;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Passes the BoundedExecutor to the UseCase base; the reactive work itself comes from buildSingle.
 */
public class GetVehicleDataUseCase extends UseCase {
    private final KaasBleClient bleClient;
    private final CommandRunner commandRunner;
    /**
     * Source injected under the "RabbitVehicleDataController" name; buildSingle puts it first in
     * the list handed to VehicleDataResponseFunction.
     */
    private final VehicleDataSource rabbitController;
    /**
     * Source injected under the "MouseVehicleDataController" name; it is second in that list, so
     * it is only tried after the first entry fails to match.
     */
    private final VehicleDataSource mouseController;
    private final KaasPreferences preferences;

    @Inject
    public GetVehicleDataUseCase(BoundedExecutor boundedExecutor, KaasSessionFactory sessionFactory, KaasPreferences preferences, KaasBleClient bleClient, CommandRunner commandRunner, @Named("RabbitVehicleDataController") VehicleDataSource rabbitController, @Named("MouseVehicleDataController") VehicleDataSource mouseController) {
        super(boundedExecutor);
        this.preferences = preferences;
        this.bleClient = bleClient;
        this.commandRunner = commandRunner;
        this.rabbitController = rabbitController;
        this.mouseController = mouseController;
    }

    /**
     * Both entry points only delegate to the base class and are final, so subclasses cannot
     * override them.
     */
    @Override
    public final com.solraria.kaas.library.Callable execute(Object params) {
        return super.execute(params);
    }

    @Override
    public final com.solraria.kaas.library.Callable executeStream(Object params) {
        return super.executeStream(params);
    }

    /**
     * The argument must be a Params, or the cast throws ClassCastException before any Single
     * exists. A closed session is returned as an error Single rather than thrown, so subscribers
     * get it through onError and no key lookup or BLE work starts.
     */
    @Override
    public final Single buildSingle(Object o) {
        Params params = (Params) o;
        if (!preferences.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
            return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
        }
        // Order matters here: the connection check runs on the selected key before
        // VehicleDataResponseFunction looks up the device. The list order of the two sources
        // decides which is tested first, because the function returns on the first match.
        return commandRunner.selectedVirtualKey().flatMap(ConnectionChecker.checkConnectedFunction(bleClient))
                .flatMap(new VehicleDataResponseFunction(bleClient, Arrays.asList(rabbitController, mouseController), Params.getDataItems(params)));
    }

    @Override
    public final String getName() {
        return "GetVehicleData";
    }

    /**
     * Holder of the requested DataItems, built only through of(); the varargs array is stored by
     * reference as given.
     */
    public static final class Params {
        private final DataItem[] dataItems;

        private Params(DataItem... dataItems) {
            this.dataItems = dataItems;
        }

        /**
         * Static accessor used by buildSingle; a null params throws NullPointerException.
         */
        public static DataItem[] getDataItems(Params params) {
            return params.dataItems;
        }

        @Override
        public final String toString() {
            // Produces text such as Params{dataItems=[A, B]}, using each DataItem's own toString.
            String str = "Params{";
            str = str + "dataItems=" + Arrays.asList(dataItems).toString();
            str += '}';
            return str;
        }

        public static Params of(DataItem... dataItems) {
            return new Params(dataItems);
        }
    }


    /**
     * A FloatItem is rounded with Math.round, so 2.5 becomes 3 and 2.4 becomes 2, and is rewrapped
     * as an IntegerItem that keeps time, unit and error. Any other item passes through unchanged
     * through raw types, with no check of its value type.
     */
    public static TransmissionPosition toTransmissionPosition(BaseItem item) {
        BaseItem<Integer> integerBaseItem = item;
        if (item instanceof FloatItem) {
            integerBaseItem = new IntegerItem(Math.round((Float) item.getValue()), item.getTime(), item.getUnit(), item.getError());
        }
        return new TransmissionPosition(integerBaseItem);
    }


    /**
     * Bit i of the value marks whether position i (0 to 7) is reported, and bit i+8 whether it is
     * open. Example: value 514 has bits 1 and 9 set, so position 1 (front left) becomes OPEN and
     * every other position NOT_AVAILABLE. Positions 6 and 7 have no field and are ignored by
     * applyStateToField. Every call rewrites each mapped position.
     */
    public static WindowsCloseStatus applyWindowsCloseStatus(WindowsCloseStatus windowsStatus, BaseItem baseItem) {

        char[] charItem = toPaddedBitChars(baseItem);
        char[] bits24 = Arrays.copyOfRange(charItem, 0, 8);
        char[] bitsChanged = Arrays.copyOfRange(charItem, 8, 16);
        for (int i = 0; i < bits24.length; i++) {
            if (bits24[i] == '1') {
                if (bitsChanged[i] == '1') {
                    windowsStatus = applyStateToField(windowsStatus, WindowCloseState.OPEN, i);
                } else {
                    windowsStatus = applyStateToField(windowsStatus, WindowCloseState.CLOSED, i);
                }
            } else {
                windowsStatus = applyStateToField(windowsStatus, WindowCloseState.NOT_AVAILABLE, i);
            }
        }
        return windowsStatus;
    }

    // Bits are reversed so index 0 is the least significant bit; the low byte flags availability,
    // the high byte carries the state of each position.
    private static char[] toPaddedBitChars(BaseItem baseItem) {
        // A Float is truncated toward zero by the int cast, so 3.9 gives 3. A value that is
        // neither Float nor Integer fails the unboxing cast with ClassCastException.
        int value = (baseItem.getValue() instanceof Float) ? (int) ((float) baseItem.getValue()) :
                (int) baseItem.getValue();
        // Example: 514 is "1000000010", reversed to "0100000001" and right-padded with '0' to 16
        // characters. Values above 65535, or negative ones, give longer strings; callers read only
        // the first 16 characters, which are the low 16 bits.
        String integerString = Integer.toBinaryString(value);
        StringBuilder sb = new StringBuilder(integerString);
        StringBuilder reversed = sb.reverse();
        integerString = String.format("%-16s", reversed.toString()).replace(' ', '0');
        return integerString.toCharArray();
    }

    /**
     * Uses the same layout as the window decoder: a set bit i means door position i is reported,
     * and bit i+8 then picks OPEN over CLOSED. Position 7 has no field.
     */
    public static DoorsCloseStatus applyDoorsCloseStatus(DoorsCloseStatus doorsStatus, BaseItem baseItem) {

        char[] charItem = toPaddedBitChars(baseItem);
        char[] bits8 = Arrays.copyOfRange(charItem, 0, 8);
        char[] bitsChanged = Arrays.copyOfRange(charItem, 8, 16);
        for (int i = 0; i < bits8.length; i++) {
            if (bits8[i] == '1') {
                if (bitsChanged[i] == '1') {
                    doorsStatus = applyStateToField(doorsStatus, DoorCloseState.OPEN, i);
                } else {
                    doorsStatus = applyStateToField(doorsStatus, DoorCloseState.CLOSED, i);
                }
            } else {
                doorsStatus = applyStateToField(doorsStatus, DoorCloseState.NOT_AVAILABLE, i);
            }
        }
        return doorsStatus;
    }

    /**
     * With the same layout, a set high bit means UNLOCKED and a clear one LOCKED. Example: 257
     * sets bits 0 and 8, so position 0 (setOneDoor) is UNLOCKED and all others NOT_AVAILABLE.
     */
    public static DoorsLockStatus applyDoorsLockStatus(DoorsLockStatus doorsStatus, BaseItem baseItem) {
        char[] charItem = toPaddedBitChars(baseItem);
        char[] bits8 = Arrays.copyOfRange(charItem, 0, 8);
        char[] bitsChanged = Arrays.copyOfRange(charItem, 8, 16);

        for (int i = 0; i < bits8.length; i++) {
            if (bits8[i] == '1') {
                if (bitsChanged[i] == '1') {
                    doorsStatus = applyStateToField(doorsStatus, DoorLockState.UNLOCKED, i);
                } else {
                    doorsStatus = applyStateToField(doorsStatus, DoorLockState.LOCKED, i);
                }
            } else {
                doorsStatus = applyStateToField(doorsStatus, DoorLockState.NOT_AVAILABLE, i);
            }
        }
        return doorsStatus;
    }

    /**
     * Writes state into the field for pos only when the object and enum belong together (window
     * status with window state, door close with door close, lock with lock). A mismatched pair, or
     * a position without a case, leaves obj untouched. Windows map positions 0 to 5 and doors 0 to
     * 6. The same object is returned, mutated in place.
     */
    private static <T, Y> T applyStateToField(T obj, Y state, int pos) {
        if (obj instanceof WindowsCloseStatus && state instanceof WindowCloseState) {
            switch (pos) {
                case 0:
                    ((WindowsCloseStatus) obj).setOneWindow((WindowCloseState) state);
                    break;
                case 1:
                    ((WindowsCloseStatus) obj).setWindowFrontLeft((WindowCloseState) state);
                    break;
                case 2:
                    ((WindowsCloseStatus) obj).setWindowFrontRight((WindowCloseState) state);
                    break;
                case 3:
                    ((WindowsCloseStatus) obj).setWindowRearLeft((WindowCloseState) state);
                    break;
                case 4:
                    ((WindowsCloseStatus) obj).setWindowRearRight((WindowCloseState) state);
                    break;
                case 5:
                    ((WindowsCloseStatus) obj).setRoofOpen((WindowCloseState) state);
                    break;
            }
        }
        if (obj instanceof DoorsCloseStatus && state instanceof DoorCloseState) {
            switch (pos) {
                case 0:
                    ((DoorsCloseStatus) obj).setOneDoor((DoorCloseState) state);
                    break;
                case 1:
                    ((DoorsCloseStatus) obj).setDoorFrontLeft((DoorCloseState) state);
                    break;
                case 2:
                    ((DoorsCloseStatus) obj).setDoorFrontRight((DoorCloseState) state);
                    break;
                case 3:
                    ((DoorsCloseStatus) obj).setDoorRearLeft((DoorCloseState) state);
                    break;
                case 4:
                    ((DoorsCloseStatus) obj).setDoorRearRight((DoorCloseState) state);
                    break;
                case 5:
                    ((DoorsCloseStatus) obj).setRearLid((DoorCloseState) state);
                    break;
                case 6:
                    ((DoorsCloseStatus) obj).setFrontLid((DoorCloseState) state);
                    break;
            }
        }
        if (obj instanceof DoorsLockStatus && state instanceof DoorLockState) {
            switch (pos) {
                case 0:
                    ((DoorsLockStatus) obj).setOneDoor((DoorLockState) state);
                    break;
                case 1:
                    ((DoorsLockStatus) obj).setDoorFrontLeft((DoorLockState) state);
                    break;
                case 2:
                    ((DoorsLockStatus) obj).setDoorFrontRight((DoorLockState) state);
                    break;
                case 3:
                    ((DoorsLockStatus) obj).setDoorRearLeft((DoorLockState) state);
                    break;
                case 4:
                    ((DoorsLockStatus) obj).setDoorRearRight((DoorLockState) state);
                    break;
                case 5:
                    ((DoorsLockStatus) obj).setRearLid((DoorLockState) state);
                    break;
                case 6:
                    ((DoorsLockStatus) obj).setFrontLid((DoorLockState) state);
                    break;
            }
        }

        return obj;
    }
}
