/*
 * Holds one snapshot of vehicle readings, each of which may be absent, and moves it across Android
 * Parcels by hand. writeToParcel writes every property in declaration order as an int presence
 * flag, followed by that value's own parcel data when the flag is 1. The Parcel constructor reads
 * the flags and values back in exactly the same order, so the two must always change together.
 * Creator hands Android's unparceling to that constructor.
 */
package com.briraren.app.core.model.server

import android.os.Parcel
import android.os.Parcelable

/**
 * All fifteen properties are nullable, and a null value survives a parcel round trip as a bare 0
 * flag with no payload after it.
 */
data class VehicleState(
    val fuel_level: FuelLevel?,
    val state_of_charge: StateOfCharge?,
    val odometer: Odometer?,
    val door_lock_fl: DoorLocked?,
    val door_lock_fr: DoorLocked?,
    val door_lock_rl: DoorLocked?,
    val door_lock_rr: DoorLocked?,
    val door_fl: DoorClosed?,
    val door_fr: DoorClosed?,
    val door_rl: DoorClosed?,
    val door_rr: DoorClosed?,
    val engine_running: EngineRunning?,
    val connected_to_charger: ConnectedToCharger?,
    val vehicle_speed: VehicleSpeed?,
    val battery_level: BatteryLevel?,
) : Parcelable {
    /**
     * Reads fifteen flag/value pairs in parameter order and treats any nonzero flag as present.
     * Adding, removing or reordering a field here without the same change in writeToParcel shifts
     * every later read onto the wrong bytes.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else FuelLevel.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else StateOfCharge.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else Odometer.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else DoorLocked.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else DoorLocked.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else DoorLocked.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else DoorLocked.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else DoorClosed.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else DoorClosed.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else DoorClosed.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else DoorClosed.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else EngineRunning.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else ConnectedToCharger.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else VehicleSpeed.CREATOR.createFromParcel(parcel) },
        parcel.readInt().let { if (it == 0) null else BatteryLevel.CREATOR.createFromParcel(parcel) },
    )

    /**
     * With only odometer set, for example, the parcel holds 0, 0, 1, then the odometer's data,
     * then twelve more 0 flags.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The `?:` fallback runs only for a null field, because the let block returns Unit from
        // writeToParcel, which is never null.
        fuel_level?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        state_of_charge?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        odometer?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        door_lock_fl?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        door_lock_fr?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        door_lock_rl?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        door_lock_rr?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        door_fl?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        door_fr?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        door_rl?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        door_rr?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        engine_running?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        connected_to_charger?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        vehicle_speed?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
        battery_level?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: out.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<VehicleState> {
        override fun createFromParcel(parcel: Parcel): VehicleState {
            return VehicleState(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, which the caller then fills.
         */
        override fun newArray(size: Int): Array<VehicleState?> {
            return arrayOfNulls(size)
        }
    }
}
