/*
 * Tracks one BLE vehicle action as a small state machine. The constructor picks the expected
 * operation and arms a receive timer. decodeEventValue stores the first matching event and reports
 * it as received or as an error. For a door lock or unlock, it then waits for a COMPLETED event
 * under a confirmation timer. Vehicle data from decodeSynthesis is merged with the first event and
 * sent once both exist, in either order, and each callback carries hasOtherEvents to say whether
 * more reports follow.
 */
package com.callebex.sdk.ble;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.callebex.sdk.core.converter.CsmConverter;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.csm.EventByte;
import com.callebex.sdk.csm.EventValue;
import com.callebex.sdk.csm.VehicleAction;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.service.ble.enumerator.BleError;
import com.callebex.sdk.service.object.response.OtaOperation;
import com.callebex.sdk.service.object.response.OtaState;

abstract class SdkBleActionCallback extends SdkBleTimer {
    private static final String TAG = "SdkBleActionCallback";
    private static final int ID_OPERATION_RECEIVED = 0;
    private static final int ID_OPERATION_COMPLETED = 1;
    /**
     * Fixed by the constructor; incoming events must match it.
     */
    private final OtaOperation currentOperation;

    private final boolean requestVehicleData;
    private EventValue firstEventValue;// Operation
    private EventValue secondEventValue;
    /**
     * Set by decodeSynthesis and modified in place by mergeSynthesisAndEventByte before it is
     * reported.
     */
    private VehicleSynthesis vehicleSynthesis;

    /**
     * Must be implemented by Action Class
     * @param hasOtherEvents {@link Boolean} true if other events are available or not
     */
    public abstract void onActionReceived(final boolean hasOtherEvents);

    /**
     * Must be implemented by Action Class
     * @param success {@link Boolean} true if action has been performed or not
     * @param hasOtherEvents {@link Boolean} true if other events are available or not
     */
    public abstract void onActionPerformed(final boolean success, final boolean hasOtherEvents);

    /**
     * Must be implemented by Action Class
     * @param bleError {@link BleError}
     * @param hasOtherEvents {@link Boolean} true if other events are available or not
     */
    public abstract void onActionError(final BleError bleError, final boolean hasOtherEvents);

    /**
     * Must be implemented by Action Class
     * @param eventValue {@link EventValue}
     */
    public abstract void onOtherOperation(final EventValue eventValue);

    /**
     * Returns a singe {@link VehicleSynthesis} object merged with event byte data
     * @param synthesis {@link VehicleSynthesis}
     * @param hasOtherEvents boolean available or not
     */
    public abstract void onVehicleCsmDataReceived(final VehicleSynthesis synthesis,
                                                  final boolean hasOtherEvents);

    /**
     * Arms no timer, so an instance built this way never reports a receive timeout.
     */
    public SdkBleActionCallback() {
        super(TAG);
        currentOperation = OtaOperation.UNKNOWN;
        requestVehicleData = false;
    }

    /**
     * Door and engine actions wait TIMEOUT_OPERATION_SHORT (6000 ms) and the six unnamed actions
     * wait TIMEOUT_OPERATION_LONG (12000 ms). Anything else expects UNKNOWN with the short wait.
     * Both unlock variants expect UNLOCK_DOORS events.
     */
    public SdkBleActionCallback(final boolean requestVehicleData, final VehicleAction action) {
        super(TAG);

        this.requestVehicleData = requestVehicleData;

        int timeout;
        switch(action) {
            case UNLOCK_DOORS:
            case UNLOCK_DOORS_NO_AUTH_START:
                currentOperation = OtaOperation.UNLOCK_DOORS;
                timeout = TIMEOUT_OPERATION_SHORT;
                break;
            case LOCK_DOORS:
                currentOperation = OtaOperation.LOCK_DOORS;
                timeout = TIMEOUT_OPERATION_SHORT;
                break;
            case DISABLE_ENGINE:
                currentOperation = OtaOperation.DISABLE_ENGINE;
                timeout = TIMEOUT_OPERATION_SHORT;
                break;
            case ENABLE_ENGINE:
                currentOperation = OtaOperation.ENABLE_ENGINE;
                timeout = TIMEOUT_OPERATION_SHORT;
                break;
            case UNNAMED_ACTION_ONE:
                currentOperation = OtaOperation.UNNAMED_ACTION_ONE;
                timeout = TIMEOUT_OPERATION_LONG;
                break;
            case UNNAMED_ACTION_TWO:
                currentOperation = OtaOperation.UNNAMED_ACTION_TWO;
                timeout = TIMEOUT_OPERATION_LONG;
                break;
            case UNNAMED_ACTION_THREE:
                currentOperation = OtaOperation.UNNAMED_ACTION_THREE;
                timeout = TIMEOUT_OPERATION_LONG;
                break;
            case UNNAMED_ACTION_FOUR:
                currentOperation = OtaOperation.UNNAMED_ACTION_FOUR;
                timeout = TIMEOUT_OPERATION_LONG;
                break;
            case UNNAMED_ACTION_FIVE:
                currentOperation = OtaOperation.UNNAMED_ACTION_FIVE;
                timeout = TIMEOUT_OPERATION_LONG;
                break;
            case UNNAMED_ACTION_SIX:
                currentOperation = OtaOperation.UNNAMED_ACTION_SIX;
                timeout = TIMEOUT_OPERATION_LONG;
                break;
            default:
                currentOperation = OtaOperation.UNKNOWN;
                timeout = TIMEOUT_OPERATION_SHORT;
                break;
        }
        OtaLogger.log(Log.DEBUG, TAG, "callback listening for action: " + currentOperation);
        // The first matching event must arrive within this timeout, otherwise onActionError
        // reports TIME_OUT_ACTION.
        startTimer(ID_OPERATION_RECEIVED, timeout);
    }

    /**
     * True before any event and while requested vehicle data is still missing. Otherwise true only
     * while an OK or GRACE_PERIOD first event for LOCK or UNLOCK still lacks its COMPLETED event.
     * For example, an UNLOCK/OK first event alone gives true, and once COMPLETED is stored it
     * gives false.
     */
    private boolean hasOtherEvents() {
        if(firstEventValue == null) {
            return true;
        } else if(requestVehicleData && vehicleSynthesis == null) {
            return true;
        } else {
            return (firstEventValue.getEventByte().getStatusExtended() == EventByte.StatusExtended.OK || firstEventValue.getEventByte().getStatusExtended() == EventByte.StatusExtended.GRACE_PERIOD) && (firstEventValue.getEventByte().getOperationExtended() == EventByte.OperationExtended.LOCK || firstEventValue.getEventByte().getOperationExtended() == EventByte.OperationExtended.UNLOCK) && secondEventValue == null;
        }
    }

    /**
     * An OK state counts as success, and so does ENABLE_ENGINE in the REVOKED state.
     */
    private boolean isOperationOk(final EventValue eventValue) {
        return CsmConverter.getOtaState(eventValue.getEventByte()) == OtaState.OK ||
                (CsmConverter.getOtaOperation(eventValue.getEventByte()) == OtaOperation.ENABLE_ENGINE && CsmConverter.getOtaState(eventValue.getEventByte()) == OtaState.REVOKED);
    }

    /**
     * Runs on the timer's background thread, so the callbacks are posted to the main looper. A
     * receive timeout becomes an error and a confirmation timeout becomes a failed action, both
     * with hasOtherEvents false.
     */
    @Override
    public void onTimeOutReached(final int id) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                switch(id) {
                    case ID_OPERATION_RECEIVED:
                        OtaLogger.log(Log.ERROR, "Action", "Time out for action");
                        onActionError(BleError.TIME_OUT_ACTION, false);
                        break;
                    case ID_OPERATION_COMPLETED:
                        OtaLogger.log(Log.ERROR, "Action", "Time out for confirmation");
                        onActionPerformed(false, false);
                        break;
                    default:
                        OtaLogger.log(Log.ERROR, "Action", "onTimeOutReached ID#" + id);
                }
            }
        };
        new Handler(Looper.getMainLooper()).post(r);
    }

    public void decodeEventValue(final EventValue eventValue) {
        if(eventValue == null) {
            return;
        }

        // ENABLE_ENGINE events are accepted while DISABLE_ENGINE is the current operation. Any
        // other mismatch goes to onOtherOperation and leaves the state untouched.
        if(currentOperation != CsmConverter.getOtaOperation(eventValue.getEventByte()) && !(currentOperation == OtaOperation.DISABLE_ENGINE && CsmConverter.getOtaOperation(eventValue.getEventByte()) == OtaOperation.ENABLE_ENGINE)) {
            onOtherOperation(eventValue);
            return;
        }

        // An OPERATION_DONE first event is stored as OK with the same operation and action id.
        // Because firstEventValue is now set, the same event then reaches the second-event check
        // below, and no confirmation timer is armed.
        if(firstEventValue == null && eventValue.getEventByte().getStatusExtended() == EventByte.StatusExtended.OPERATION_DONE) {
            stopTimer(ID_OPERATION_RECEIVED);
            firstEventValue = new EventValue(new EventByte(eventValue.getEventByte().getOperationExtended(), EventByte.StatusExtended.OK), eventValue.getActionId());

            //Send vehicleSynthesis before going to next step
            if(vehicleSynthesis != null) {
                mergeSynthesisAndEventByte();
                onVehicleCsmDataReceived(this.vehicleSynthesis, hasOtherEvents());
            }

            onActionReceived(hasOtherEvents());
        }

        if(firstEventValue == null) {
            stopTimer(ID_OPERATION_RECEIVED);
            firstEventValue = eventValue;

            //Send vehicleSynthesis before going to next step
            trySendingVehicleData();

            // Failed states are mapped to a BleError through CsmConverter. On success only
            // LOCK_DOORS and UNLOCK_DOORS arm the confirmation timer, so other operations end at
            // onActionReceived.
            if(!isOperationOk(eventValue)) {
                onActionError(CsmConverter.getBleError(CsmConverter.getOtaState(firstEventValue.getEventByte())), hasOtherEvents());
            } else {
                onActionReceived(hasOtherEvents());
                if (currentOperation == OtaOperation.UNLOCK_DOORS || currentOperation == OtaOperation.LOCK_DOORS) {
                    startTimer(ID_OPERATION_COMPLETED, TIMEOUT_OPERATION_COMPLETED);
                }
            }
        } else if(secondEventValue == null && CsmConverter.getOtaState(eventValue.getEventByte()) == OtaState.COMPLETED) {
            stopTimer(ID_OPERATION_COMPLETED);
            secondEventValue = eventValue;
            onActionPerformed(true, hasOtherEvents());
        } else {
            OtaLogger.log(Log.WARN, TAG, "duplicated EventByte: " + eventValue.getEventByte().toString());
        }
    }

    /**
     * Copies the first event's action id, operation and state into the stored synthesis. It also
     * recomputes the door state from the converted synthesis combined with the event byte.
     */
    private void mergeSynthesisAndEventByte() {
        if(firstEventValue != null && vehicleSynthesis != null) {
            vehicleSynthesis.setActionId(firstEventValue.getActionId());
            vehicleSynthesis.setDoorsState(CsmConverter.doorsStateConverter(CsmConverter.vehicleSynthesisConverter(vehicleSynthesis), firstEventValue.getEventByte()));
            vehicleSynthesis.setOperationCode(CsmConverter.getOtaOperation(firstEventValue.getEventByte()));
            vehicleSynthesis.setOperationState(CsmConverter.getOtaState(firstEventValue.getEventByte()));
        }
    }

    public void decodeSynthesis(final VehicleSynthesis vehicleSynthesis){
        this.vehicleSynthesis = vehicleSynthesis;
        trySendingVehicleData();
    }

    /**
     * Whichever of the synthesis and the first event arrives last triggers the send. Each later
     * decodeSynthesis call merges and reports again.
     */
    private void trySendingVehicleData() {
        if(vehicleSynthesis != null && firstEventValue != null) {
            mergeSynthesisAndEventByte();
            onVehicleCsmDataReceived(this.vehicleSynthesis, hasOtherEvents());
        }
    }

    /**
     * Cancelling every timer first keeps a later timeout from reporting as well. The error
     * callback runs on the caller's thread, not on the main looper.
     */
    public void abortCurrentOperation(final BleError bleError) {
        stopAllTimers();
        onActionError(bleError, false);
    }

}
