/*
 * Collects one snapshot of vehicle readings, each wrapped as an item that pairs a value with its
 * timestamp, unit and integer error code. Generic BaseItem holds those four parts; thin subclasses
 * fix the value type, and the named wrappers either copy all four parts from another item or copy
 * only its time, unit and error and start from a fixed-length list of placeholders that callers
 * fill through per-slot setters. The per-slot getters and setters only convert a position name
 * into a fixed list index. VehicleDataResponse exposes one public field per known reading plus a
 * list for any other items, and prints them all as nested text.
 */
package com.solraria.kaas.library.external;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.DateTime;

public class VehicleDataResponse {

    /**
     * NOT_AVAILABLE is the placeholder that every slot of DoorsCloseStatus starts with; the other
     * two enums use their NOT_AVAILABLE the same way.
     */
    public enum DoorCloseState {
        CLOSED,
        OPEN,
        NOT_AVAILABLE
    }

    public enum DoorLockState {
        LOCKED,
        UNLOCKED,
        NOT_AVAILABLE;
    }

    public enum WindowCloseState {
        CLOSED,
        OPEN,
        NOT_AVAILABLE
    }

    /**
     * The four fields are final, so an item never points at another value, time or unit after
     * construction; a list value can still change in place through the array subclasses' setters.
     */
    public static class BaseItem<T> {
        final T value;
        final int error;
        final DateTime time;
        final Unit unit;

        public BaseItem(T value, DateTime time, Unit unit, int error) {
            this.value = value;
            this.error = error;
            this.time = time;
            this.unit = unit;
        }

        public int getError() {
            return this.error;
        }

        public DateTime getTime() {
            return this.time;
        }

        public Unit getUnit() {
            return this.unit;
        }

        public T getValue() {
            return this.value;
        }

        @NonNull
        @Override
        public String toString() {
            // The tabs assume the item prints one level inside VehicleDataResponse.toString, whose
            // lines are indented by a single tab; null value, time or unit print as "null".
            return "{\n\t\t"
                    + "value=" + value + ",\n\t\t"
                    + "time=" + time + ",\n\t\t"
                    + "unit=" + unit + ",\n\t\t"
                    + "error=" + error + ",\n"
                    + '}';
        }
    }


    /**
     * The array item types only fix the list's element type; they add no behavior beyond BaseItem.
     */
    public static class DoorCloseArrayItem extends BaseItem<List<DoorCloseState>> {
        public DoorCloseArrayItem(List<DoorCloseState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class DoorLockArrayItem extends BaseItem<List<DoorLockState>> {
        public DoorLockArrayItem(List<DoorLockState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class WindowCloseArrayItem extends BaseItem<List<WindowCloseState>> {
        public WindowCloseArrayItem(List<WindowCloseState> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    public static class FloatArrayItem extends BaseItem<List<Float>> {
        public FloatArrayItem(List<Float> value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }


    public static class IntegerItem extends BaseItem<Integer> {
        /**
         * The error argument is a boxed Integer that is unboxed to int when passed to BaseItem, so
         * a null error throws NullPointerException; FloatItem, LongItem and StringItem behave the
         * same way.
         */
        public IntegerItem(Integer value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }

        /**
         * Overridden only to declare Integer as the return type; it returns the same field as
         * BaseItem.getValue.
         */
        @Override
        public Integer getValue() {
            return super.getValue();
        }
    }


    public static class FloatItem extends BaseItem<Float> {
        public FloatItem(Float value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }

        @Override
        public Float getValue() {
            return super.getValue();
        }
    }

    public static class LongItem extends BaseItem<Long> {
        public LongItem(Long value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }

        @Override
        public Long getValue() {
            return super.getValue();
        }
    }

    public static class StringItem extends BaseItem<String> {
        public StringItem(String value, DateTime time, Unit unit, Integer error) {
            super(value, time, unit, error);
        }
    }

    public static class BooleanItem extends BaseItem<Boolean> {
        public BooleanItem(Boolean value, DateTime time, Unit unit, int error) {
            super(value, time, unit, error);
        }
    }

    /**
     * Holds four pressures in a list that this class creates itself, addressed through the named
     * corner accessors.
     */
    public static class TirePressure extends FloatArrayItem {
        public TirePressure(BaseItem baseItem) {
            // The value of baseItem is ignored; only its time, unit and error are kept.
            // Arrays.asList gives a fixed-size list, so set works but add or remove throw
            // UnsupportedOperationException, and -1f marks a corner no setter has written yet.
            super(Arrays.asList(-1f, -1f, -1f, -1f), baseItem.getTime(), baseItem.getUnit(), baseItem.getError());
        }

        /**
         * Indices run right before left on each axle: 0 front right, 1 front left, 2 rear right, 3
         * rear left; for example setFrontLeft(2.3f) writes slot 1 and getFrontRight still returns
         * -1f.
         */
        public Float getFrontLeft() {
            return this.getValue().get(1);
        }

        public void setFrontLeft(Float frontLeft) {
            this.getValue().set(1, frontLeft);
        }

        public Float getFrontRight() {
            return this.getValue().get(0);
        }

        public void setFrontRight(Float frontRight) {
            this.getValue().set(0, frontRight);
        }

        public Float getRearLeft() {
            return this.getValue().get(3);
        }

        public void setRearLeft(Float rearLeft) {
            this.getValue().set(3, rearLeft);
        }

        public Float getRearRight() {
            return this.getValue().get(2);
        }

        public void setRearRight(Float rearRight) {
            this.getValue().set(2, rearRight);
        }
    }

    /**
     * This wrapper and the others built from a BaseItem take the value, time, unit and error of
     * the given item; the value reference is stored as is, and the error goes from int to Integer
     * and back to int.
     */
    public static class CoolantTemperature extends FloatItem {
        public CoolantTemperature(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    public static class IgnitionStatus extends IntegerItem {
        public IgnitionStatus(BaseItem<Integer> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    public enum TransmissionState {
        PARKED,
        REVERSE,
        NEUTRAL,
        DRIVE,
        SPORT,
        LOW_GEAR,
        UNKNOWN
    }

    public static class TransmissionPosition extends IntegerItem {
        public TransmissionPosition(BaseItem<Integer> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }

        /**
         * Maps the raw integer onto the enum: 0 PARKED, 1 REVERSE, 2 NEUTRAL, 3 DRIVE, 4 SPORT, 5
         * LOW_GEAR; for example 3 gives DRIVE, while null, a negative number or 7 all fall through
         * to UNKNOWN.
         */
        public TransmissionState getState() {
            TransmissionState transmissionState = TransmissionState.UNKNOWN;
            // Checked first because comparing a null Integer with an int literal unboxes it and
            // would throw NullPointerException.
            if (getValue() != null) {
                if (getValue() == 0) {
                    transmissionState = TransmissionState.PARKED;
                } else if (getValue() == 1) {
                    transmissionState = TransmissionState.REVERSE;
                } else if (getValue() == 2) {
                    transmissionState = TransmissionState.NEUTRAL;
                } else if (getValue() == 3) {
                    transmissionState = TransmissionState.DRIVE;
                } else if (getValue() == 4) {
                    transmissionState = TransmissionState.SPORT;
                } else if (getValue() == 5) {
                    transmissionState = TransmissionState.LOW_GEAR;
                }
            }
            return transmissionState;
        }
    }

    public static class EngineSpeed extends FloatItem {
        public EngineSpeed(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    public static class VehicleSpeed extends FloatItem {
        public VehicleSpeed(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    public static class Odometer extends FloatItem {
        public Odometer(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    /**
     * Unlike TirePressure, keeps the list it receives from baseItem, so reads and writes go to
     * that same list object.
     */
    public static class GpsLocation extends FloatArrayItem {
        public GpsLocation(BaseItem<List<Float>> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }

        public Float getLatitude() {
            // Anything other than exactly two elements counts as no fix: a null list or a
            // three-element list both give null here rather than an exception.
            if (getValue() == null || getValue().size() != 2) {
                return null;
            }
            return getValue().get(0);
        }

        /**
         * The setters skip the size check done by the getters: a null list throws
         * NullPointerException, and an empty list throws IndexOutOfBoundsException.
         */
        public void setLatitude(Float latitude) {
            getValue().set(0, latitude);
        }

        public Float getLongitude() {
            if (getValue() == null || getValue().size() != 2) {
                return null;
            }
            return getValue().get(1);
        }

        public void setLongitude(Float longitude) {
            getValue().set(1, longitude);
        }
    }

    public static class RemainingEngineOilLife extends FloatItem {
        public RemainingEngineOilLife(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    public static class BatteryVoltage extends FloatItem {
        public BatteryVoltage(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    public static class BatteryCapacity extends FloatItem {
        public BatteryCapacity(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    public static class FuelLevel extends FloatItem {
        public FuelLevel(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    public static class GasLevel extends FloatItem {
        public GasLevel(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    public static class StateOfCharge extends FloatItem {
        public StateOfCharge(BaseItem<Float> baseItem) {
            super(baseItem.getValue(),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }
    }

    /**
     * Seven slots: 0 one door, 1 front left, 2 front right, 3 rear left, 4 rear right, 5 rear lid,
     * 6 front lid.
     */
    public static class DoorsCloseStatus extends DoorCloseArrayItem {

        public DoorsCloseStatus(BaseItem baseItem) {
            // As with TirePressure, baseItem's value is discarded and a fixed-size list of
            // placeholders is used instead, so every state must be filled in through the setters
            // after construction.
            super(Arrays.asList(DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE,
                            DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE,
                            DoorCloseState.NOT_AVAILABLE, DoorCloseState.NOT_AVAILABLE,
                            DoorCloseState.NOT_AVAILABLE),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }

        /**
         * The meaning of slot 0 beyond its name is not set by this class; it is read and written
         * like any other slot.
         */
        public DoorCloseState getOneDoor() {
            return getValue().get(0);
        }

        public void setOneDoor(DoorCloseState oneDoor) {
            getValue().set(0, oneDoor);
        }

        public DoorCloseState getDoorFrontLeft() {
            return getValue().get(1);
        }

        public void setDoorFrontLeft(DoorCloseState doorFrontLeft) {
            getValue().set(1, doorFrontLeft);
        }

        public DoorCloseState getDoorFrontRight() {
            return getValue().get(2);
        }

        public void setDoorFrontRight(DoorCloseState doorFrontRight) {
            getValue().set(2, doorFrontRight);
        }

        public DoorCloseState getDoorRearLeft() {
            return getValue().get(3);
        }

        public void setDoorRearLeft(DoorCloseState doorRearLeft) {
            getValue().set(3, doorRearLeft);
        }

        public DoorCloseState getDoorRearRight() {
            return getValue().get(4);
        }

        public void setDoorRearRight(DoorCloseState doorRearRight) {
            getValue().set(4, doorRearRight);
        }

        public DoorCloseState getRearLid() {
            return getValue().get(5);
        }

        public void setRearLid(DoorCloseState rearLid) {
            getValue().set(5, rearLid);
        }

        public DoorCloseState getFrontLid() {
            return getValue().get(6);
        }

        public void setFrontLid(DoorCloseState frontLid) {
            getValue().set(6, frontLid);
        }
    }

    /**
     * Same seven-slot layout and fixed-size placeholder list as DoorsCloseStatus, holding lock
     * states instead of open or closed states.
     */
    public static class DoorsLockStatus extends DoorLockArrayItem {

        public DoorsLockStatus(BaseItem baseItem) {
            super(Arrays.asList(DoorLockState.NOT_AVAILABLE, DoorLockState.NOT_AVAILABLE,
                            DoorLockState.NOT_AVAILABLE, DoorLockState.NOT_AVAILABLE,
                            DoorLockState.NOT_AVAILABLE, DoorLockState.NOT_AVAILABLE,
                            DoorLockState.NOT_AVAILABLE),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }

        public DoorLockState getOneDoor() {
            return getValue().get(0);
        }

        public void setOneDoor(DoorLockState oneDoor) {
            getValue().set(0, oneDoor);
        }

        public DoorLockState getDoorFrontLeft() {
            return getValue().get(1);
        }

        public void setDoorFrontLeft(DoorLockState doorFrontLeft) {
            getValue().set(1, doorFrontLeft);
        }

        public DoorLockState getDoorFrontRight() {
            return getValue().get(2);
        }

        public void setDoorFrontRight(DoorLockState doorFrontRight) {
            getValue().set(2, doorFrontRight);
        }

        public DoorLockState getDoorRearLeft() {
            return getValue().get(3);
        }

        public void setDoorRearLeft(DoorLockState doorRearLeft) {
            getValue().set(3, doorRearLeft);
        }

        public DoorLockState getDoorRearRight() {
            return getValue().get(4);
        }

        public void setDoorRearRight(DoorLockState doorRearRight) {
            getValue().set(4, doorRearRight);
        }

        public DoorLockState getRearLid() {
            return getValue().get(5);
        }

        public void setRearLid(DoorLockState rearLid) {
            getValue().set(5, rearLid);
        }

        public DoorLockState getFrontLid() {
            return getValue().get(6);
        }

        public void setFrontLid(DoorLockState frontLid) {
            getValue().set(6, frontLid);
        }
    }

    /**
     * Six slots: 0 one window, 1 front left, 2 front right, 3 rear left, 4 rear right, 5 roof.
     */
    public static class WindowsCloseStatus extends WindowCloseArrayItem {

        public WindowsCloseStatus(BaseItem baseItem) {
            super(Arrays.asList(WindowCloseState.NOT_AVAILABLE, WindowCloseState.NOT_AVAILABLE,
                            WindowCloseState.NOT_AVAILABLE, WindowCloseState.NOT_AVAILABLE,
                            WindowCloseState.NOT_AVAILABLE, WindowCloseState.NOT_AVAILABLE),
                    baseItem.getTime(),
                    baseItem.getUnit(),
                    baseItem.getError());
        }

        public WindowCloseState getOneWindow() {
            return getValue().get(0);
        }

        public void setOneWindow(WindowCloseState oneWindow) {
            getValue().set(0, oneWindow);
        }

        public WindowCloseState getWindowFrontLeft() {
            return getValue().get(1);
        }

        public void setWindowFrontLeft(WindowCloseState windowFrontLeft) {
            getValue().set(1, windowFrontLeft);
        }

        public WindowCloseState getWindowFrontRight() {
            return getValue().get(2);
        }

        public void setWindowFrontRight(WindowCloseState windowFrontRight) {
            getValue().set(2, windowFrontRight);
        }

        public WindowCloseState getWindowRearLeft() {
            return getValue().get(3);
        }

        public void setWindowRearLeft(WindowCloseState windowRearLeft) {
            getValue().set(3, windowRearLeft);
        }

        public WindowCloseState getWindowRearRight() {
            return getValue().get(4);
        }

        public void setWindowRearRight(WindowCloseState windowRearRight) {
            getValue().set(4, windowRearRight);
        }

        public WindowCloseState getRoof() {
            return getValue().get(5);
        }

        /**
         * Writes slot 5, the same slot getRoof reads, despite the different name.
         */
        public void setRoofOpen(WindowCloseState roofOpen) {
            getValue().set(5, roofOpen);
        }
    }

    /**
     * Each reading field is public and starts as null; a reading that is never assigned stays null
     * and prints as "null".
     */
    public TirePressure tirePressure;

    public Odometer odometer;

    public FuelLevel fuelLevel;

    public GasLevel gasLevel;

    public StateOfCharge stateOfCharge;

    public BatteryVoltage batteryVoltage;

    public BatteryCapacity batteryCapacity;

    public RemainingEngineOilLife remainingEngineOilLife;

    public GpsLocation gpsLocation;

    public VehicleSpeed vehicleSpeed;

    public EngineSpeed engineSpeed;

    public TransmissionPosition transmissionPosition;

    public IgnitionStatus ignitionStatus;

    public CoolantTemperature coolantTemperature;

    /**
     * Printed under the label windowsCloseStatus in toString, so log output does not match this
     * field name.
     */
    public WindowsCloseStatus windowsStatus;

    public DoorsCloseStatus doorsCloseStatus;

    public DoorsLockStatus doorsLockStatus;

    /**
     * Starts as an empty list so callers can add items without a null check; it holds items of any
     * value type that have no dedicated field.
     */
    @NonNull
    public List<BaseItem> generic = new ArrayList<>();

    /**
     * Leaves every typed field null and generic empty; callers fill the fields one by one.
     */
    public VehicleDataResponse() {
    }


    @NonNull
    @Override
    public String toString() {
        // Unset fields print as "null"; coolantTemperature is printed before transmissionPosition,
        // which differs from the field order.
        return "VehicleDataResponse{\n\t"
                + "tirePressure=" + tirePressure + "\n\t"
                + "odometer=" + odometer + "\n\t"
                + "fuelLevel=" + fuelLevel + "\n\t"
                + "gasLevel=" + gasLevel + "\n\t"
                + "stateOfCharge=" + stateOfCharge + "\n\t"
                + "batteryVoltage=" + batteryVoltage + "\n\t"
                + "batteryCapacity=" + batteryCapacity + "\n\t"
                + "remainingEngineOilLife=" + remainingEngineOilLife + "\n\t"
                + "gpsLocation=" + gpsLocation + "\n\t"
                + "vehicleSpeed=" + vehicleSpeed + "\n\t"
                + "engineSpeed=" + engineSpeed + "\n\t"
                + "coolantTemperature=" + coolantTemperature + "\n\t"
                + "transmissionPosition=" + transmissionPosition + "\n\t"
                + "ignitionStatus=" + ignitionStatus + "\n\t"
                + "doorsCloseStatus=" + doorsCloseStatus + "\n\t"
                + "doorsLockStatus=" + doorsLockStatus + "\n\t"
                + "windowsCloseStatus=" + windowsStatus + "\n\t"
                + "generic=" + generic + "\n"
                + '}';
    }
}
