/*
 * Translates decoded CSM data into SDK types: an EventByte becomes an OtaOperation and an
 * OtaState, the state can be reduced further to a BleError, and a Synthesis is wrapped into or
 * unwrapped from a stored VehicleSynthesis. doorsStateConverter combines both sources, letting a
 * successful lock or unlock event override the synthesis. An EventByte has a plain field and an
 * extended field for both operation and status, and the plain one is read first. If an event has
 * neither, the getters throw IllegalArgumentException, and doorsStateConverter and
 * eventByteConverter pass it on. All members are static and keep no state.
 */
package com.callebex.sdk.core.converter;

import android.util.Log;

import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.csm.EventByte;
import com.callebex.sdk.csm.GpsPosition;
import com.callebex.sdk.csm.Synthesis;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.service.ble.enumerator.BleError;
import com.callebex.sdk.service.object.DoorsState;
import com.callebex.sdk.service.object.response.OtaEvent;
import com.callebex.sdk.service.object.response.OtaOperation;
import com.callebex.sdk.service.object.response.OtaState;

public class CsmConverter {

    /**
     * Method used to convert the {@link Synthesis}
     * and the EventByte {@link EventByte} into a doors state
     *
     * @param csmSynthesis a {@link Synthesis} object
     * @param csmEventByte a {@link EventByte} object
     * @return a {@link DoorsState} constant
     */
    public static DoorsState doorsStateConverter(Synthesis csmSynthesis, EventByte csmEventByte) {
        // With no event, the synthesis alone decides, and its isDoorsLocked flag yields only
        // LOCKED or ALL_UNLOCKED, never a partial state.
        if (csmEventByte == null && csmSynthesis != null) {
            return csmSynthesis.isDoorsLocked() ? DoorsState.LOCKED : DoorsState.ALL_UNLOCKED;
        }

        if (csmEventByte == null) {
            return DoorsState.UNKNOWN;
        }

        // The operation is computed before the status, so a malformed event throws here; the
        // exception is not caught, and callers must handle it.
        OtaOperation operationCode = getOtaOperation(csmEventByte);

        // Only an OK event overrides the synthesis, and only for LOCK_DOORS or UNLOCK_DOORS. An
        // UNLOCK event with OK status returns ALL_UNLOCKED even if the synthesis says locked. The
        // same event with INVALID_KEY, or an OK ENGINE_START event, falls through to the synthesis
        // check below.
        if (getOtaState(csmEventByte) == OtaState.OK) {
            switch (operationCode) {
                case LOCK_DOORS:
                    return DoorsState.LOCKED;
                case UNLOCK_DOORS:
                    return DoorsState.ALL_UNLOCKED;
            }
        }

        // Reached when the event gave no door answer; with neither a usable event nor a synthesis,
        // the state is unknown.
        if (csmSynthesis == null) {
            return DoorsState.UNKNOWN;
        }

        return csmSynthesis.isDoorsLocked() ? DoorsState.LOCKED : DoorsState.ALL_UNLOCKED;
    }

    /**
     * Method used to convert the EventByte {@link EventByte}
     *
     * @param csmEventByte a {@link EventByte} object
     * @return a {@link OtaEvent} object
     */
    public static OtaEvent eventByteConverter(EventByte csmEventByte) {
        OtaEvent event = new OtaEvent();
        // A null event gives null rather than an empty OtaEvent, so callers must check the result.
        if (csmEventByte == null) {
            return null;
        }

        event.setOtaOperation(getOtaOperation(csmEventByte));
        event.setOtaState(getOtaState(csmEventByte));

        return event;
    }

    /**
     * Method that convert a {@link OtaState} into a {@link BleError}
     * @param state the {@link OtaState}
     * @return a {@link BleError}
     */
    public static BleError getBleError(OtaState state) {
        // A null state makes this switch throw NullPointerException. OK, COMPLETED and UNKNOWN all
        // map to BleError.UNKNOWN, so a caller cannot tell success from an unknown failure by the
        // BleError alone and must check the OtaState first.
        switch (state) {
            case OK:
                return BleError.UNKNOWN;
            case INVALID:
                return BleError.KEY_INVALID;
            case COMPLETED:
                return BleError.UNKNOWN;
            case NOT_COMPLETED:
                return BleError.TIME_OUT_ACTION;
            case UNAVAILABLE:
                return BleError.UNAVAILABLE_FEATURE;
            case REVOKED:
                return BleError.KEY_DEPRECATED;
            case INVALIDATED_TOKEN:
                return BleError.KEY_INVALIDATED;
            case OUT_OF_RANGE:
                return BleError.OUT_OF_RANGE;
            case TOO_EARLY:
                return BleError.KEY_TOO_EARLY;
            case TOO_LATE:
                return BleError.KEY_TOO_LATE;
            case INCORRECT_MILEAGE:
                return BleError.KEY_INCORRECT_MILEAGE;
            case NO_TIME_SET:
                return BleError.NO_TIME_SET;
            case GRACE_PERIOD:
                return BleError.GRACE_PERIOD;
            case BAD_VIN:
                return BleError.BAD_VIN;
            case INTERNAL_ERROR:
                return BleError.INTERNAL_ERROR;
            case TOKENS_NOT_MATCHING:
                return BleError.TOKENS_NOT_MATCHING;
            case UNKNOWN:
                return BleError.UNKNOWN;
            default:
                // Catches any OtaState constant without a case here; it is logged at debug level
                // rather than thrown.
                OtaLogger.log(Log.DEBUG, "CsmConverter", "getBleError not handled : " + state.toString());
                return BleError.UNKNOWN;
        }
    }

    /**
     * Method that convert an EventByte into a {@link OtaOperation}
     * @param csmEventByte the EventByte to convert
     * @return a {@link OtaOperation}
     */
    public static OtaOperation getOtaOperation(EventByte csmEventByte) {
        // The plain operation field wins: when it is set, the extended field is never read, even
        // if it holds one of the UNNAMED_ACTION values. A null csmEventByte throws
        // NullPointerException here.
        if (csmEventByte.getOperation() != null) {
            switch (csmEventByte.getOperation()) {
                case LOCK:
                    return OtaOperation.LOCK_DOORS;
                case UNLOCK:
                    return OtaOperation.UNLOCK_DOORS;
                case ENGINE_READY:
                    return OtaOperation.ENABLE_ENGINE;
                case ENGINE_STARTED:
                    return OtaOperation.ENGINE_START;
                case ENGINE_STOPED:
                    return OtaOperation.ENGINE_STOP;
                default:
                    return OtaOperation.UNKNOWN;
            }
        }

        // The extended field is the only route to the six UNNAMED_ACTION operations.
        if (csmEventByte.getOperationExtended() != null) {
            switch (csmEventByte.getOperationExtended()) {
                case LOCK:
                    return OtaOperation.LOCK_DOORS;
                case UNLOCK:
                    return OtaOperation.UNLOCK_DOORS;
                case ENGINE_READY:
                    return OtaOperation.ENABLE_ENGINE;
                case ENGINE_STARTED:
                    return OtaOperation.ENGINE_START;
                case ENGINE_STOPED:
                    return OtaOperation.ENGINE_STOP;
                case UNNAMED_ACTION_ONE:
                    return OtaOperation.UNNAMED_ACTION_ONE;
                case UNNAMED_ACTION_TWO:
                    return OtaOperation.UNNAMED_ACTION_TWO;
                case UNNAMED_ACTION_THREE:
                    return OtaOperation.UNNAMED_ACTION_THREE;
                case UNNAMED_ACTION_FOUR:
                    return OtaOperation.UNNAMED_ACTION_FOUR;
                case UNNAMED_ACTION_FIVE:
                    return OtaOperation.UNNAMED_ACTION_FIVE;
                case UNNAMED_ACTION_SIX:
                    return OtaOperation.UNNAMED_ACTION_SIX;
                default:
                    return OtaOperation.UNKNOWN;
            }
        }

        // When neither field is set, the event is rejected instead of being mapped to UNKNOWN.
        throw new IllegalArgumentException("EventByte not correctly formatted");
    }

    /**
     * Method that convert an EventByte into a {@link OtaState}
     * @param csmEventByte the EventByte to convert
     * @return a {@link OtaState}
     */
    public static OtaState getOtaState(EventByte csmEventByte) {
        // Same precedence as getOtaOperation: a non-null plain status hides the extended one.
        // Unmapped plain values are logged together with the whole event and become UNKNOWN.
        if (csmEventByte.getStatus() != null) {
            switch (csmEventByte.getStatus()) {
                case OK:
                    return OtaState.OK;
                case INVALID_KEY:
                    return OtaState.INVALID;
                case REVOKED_KEY:
                    return OtaState.REVOKED;
                case NOT_AVAILABLE:
                    return OtaState.UNAVAILABLE;
                case OPERATION_DONE:
                    return OtaState.COMPLETED;
                case DEVICE_OUT_OFF_RANGE:
                    return OtaState.OUT_OF_RANGE;
                default:
                    OtaLogger.log(Log.DEBUG, "CsmConverter", "EventByte not handled : " + csmEventByte.toString());
                    return OtaState.UNKNOWN;
            }
        }

        if (csmEventByte.getStatusExtended() != null) {
            switch (csmEventByte.getStatusExtended()) {
                case OK:
                    return OtaState.OK;
                // NO_STATUS becomes UNKNOWN without the debug log that the default branch writes.
                case NO_STATUS:
                    return OtaState.UNKNOWN;
                // A missing key and an invalid key are both reported as INVALID.
                case NO_KEY:
                    return OtaState.INVALID;
                case INVALID_KEY:
                    return OtaState.INVALID;
                case REVOKED:
                    return OtaState.REVOKED;
                case NOT_AVAILABLE:
                    return OtaState.UNAVAILABLE;
                case OPERATION_DONE:
                    return OtaState.COMPLETED;
                case OUT_OF_RANGE:
                    return OtaState.OUT_OF_RANGE;
                case TOO_EARLY:
                    return OtaState.TOO_EARLY;
                case TOO_LATE:
                    return OtaState.TOO_LATE;
                // A bad counter is reported as INVALIDATED_TOKEN, which getBleError turns into
                // KEY_INVALIDATED.
                case BAD_COUNTER:
                    return OtaState.INVALIDATED_TOKEN;
                case INCORRECT_MILEAGE:
                    return OtaState.INCORRECT_MILEAGE;
                case NO_TIME_SET:
                    return OtaState.NO_TIME_SET;
                case BAD_VIN:
                    return OtaState.BAD_VIN;
                case GRACE_PERIOD:
                    return OtaState.GRACE_PERIOD;
                case INTERNAL_ERROR:
                    return OtaState.INTERNAL_ERROR;
                case TOKENS_NOT_MATCHING:
                    return OtaState.TOKENS_NOT_MATCHING;
                default:
                    OtaLogger.log(Log.DEBUG, "CsmConverter", "EventByte not handled : " + csmEventByte.toString());
                    return OtaState.UNKNOWN;
            }
        }

        // When neither status field is set, this throws rather than returning UNKNOWN.
        throw new IllegalArgumentException("EventByte not correctly formatted");
    }

    /**
     * Method that convert a {@link Synthesis} into a {@link VehicleSynthesis}
     * @param csmSynthesis the {@link Synthesis} to convert
     * @return a {@link VehicleSynthesis}
     */
    public static VehicleSynthesis synthesisConverter(Synthesis csmSynthesis) {
        VehicleSynthesis vehicleSynthesis = new VehicleSynthesis();
        // Null in gives null out; only the raw synthesis is copied, so the GPS fields stay unset.
        if (csmSynthesis == null) {
            return null;
        }

        vehicleSynthesis.setRawSynthesis(csmSynthesis.getRawSynthesis());

        return vehicleSynthesis;
    }

    /**
     * Method that convert a {@link VehicleSynthesis} into a {@link Synthesis}
     * @param vehicleSynthesis the {@link VehicleSynthesis} to convert
     * @return a {@link Synthesis}
     */
    public static Synthesis vehicleSynthesisConverter(VehicleSynthesis vehicleSynthesis) {
        // Returns null when there is no raw synthesis to rebuild from; otherwise the Synthesis
        // comes from VehicleSynthesis itself.
        if (vehicleSynthesis == null || vehicleSynthesis.getRawSynthesis() == null) {
            return null;
        }

        return vehicleSynthesis.getSynthesis();
    }

    /**
     * Method that convert a {@link Synthesis} into a {@link VehicleSynthesis}
     * @param csmSynthesis the {@link Synthesis} to convert
     * @param gpsPos a GpsPosition object to save in the synthesis
     * @return a {@link VehicleSynthesis}
     */
    public static VehicleSynthesis synthesisConverter(Synthesis csmSynthesis, GpsPosition gpsPos) {
        // Unlike the one-argument overload, this never returns null: with a null synthesis, the
        // result may hold only GPS data, or nothing at all.
        VehicleSynthesis vehicleSynthesis = new VehicleSynthesis();
        if (csmSynthesis != null) {
            vehicleSynthesis.setRawSynthesis(csmSynthesis.getRawSynthesis());
        }


        // The capture date gates all three GPS fields, so a position without a date is dropped.
        // ApiConverter.synthesisConverter uses the same date check before it sends latitude and
        // longitude.
        if(gpsPos != null && gpsPos.getCaptureDate() != null) {
            vehicleSynthesis.setGpsCaptureDate(gpsPos.getCaptureDate().toDate());
            vehicleSynthesis.setGpsLongitude(gpsPos.getLongitude());
            vehicleSynthesis.setGpsLatitude(gpsPos.getLatitude());
        }


        return vehicleSynthesis;
    }
}
