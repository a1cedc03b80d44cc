package com.callebex.sdk.core.converter;

import com.callebex.sdk.api.dto.rest.RestSdkLogAction;
import com.callebex.sdk.api.dto.rest.RestSynthesis;
import com.callebex.sdk.database.LogAction;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.service.object.response.OtaOperation;
import com.callebex.sdk.service.object.response.OtaState;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Class that convert the SDK object into the object needed by the API
 */
public class ApiConverter {

    /**
     * Convert the {@link OtaOperation} into a string that can be used by the API
     * @param operation a {@link OtaOperation} object
     * @return The representation of the OtaOperation in an API String
     */
    private static String convertOperationCode(OtaOperation operation) {
        if (operation == null) {
            return null;
        }

        // Only door and engine operations have an API code. Every other operation, such as
        // ENABLE_ENGINE or UNKNOWN, gives null.
        switch (operation) {
            case LOCK_DOORS:
            case UNLOCK_DOORS:
                return "DOORS";
            case ENGINE_STOP:
            case ENGINE_START:
                return "ENGINE";
            default:
                return null;
        }
    }

    /**
     * Convert the {@link OtaOperation} and the {@link OtaState} into a string that can be used by the API
     * @param operation a {@link OtaOperation} object
     * @param state a {@link OtaState} object
     * @return The representation of the operation in an API String
     */
    private static String convertOperationState(OtaOperation operation, OtaState state) {
        if (operation == null || state == null) {
            return null;
        }
        // Door operations count GRACE_PERIOD as success, but engine operations accept only OK. Any
        // other state breaks out of the switch and returns null.
        switch (operation) {
            case LOCK_DOORS:
                if (state == OtaState.OK || state == OtaState.GRACE_PERIOD) {
                    return "CLOSE";
                }
                break;
            case UNLOCK_DOORS:
                if (state == OtaState.OK || state == OtaState.GRACE_PERIOD) {
                    return "OPEN";
                }
                break;
            case ENGINE_START:
                if (state == OtaState.OK) {
                    return "START";
                }
                break;
            case ENGINE_STOP:
                if (state == OtaState.OK) {
                    return "STOP";
                }
                break;
            default:
                return null;
        }
        return null;
    }

    /**
     * Convert a {@link LogAction} into a {@link RestSdkLogAction} so it can be push to the API
     * @param obj a {@link LogAction} object
     * @return A {@link RestSdkLogAction} representation of the object
     */
    public static RestSdkLogAction logActionConverter(LogAction obj) {

        // A null log gives an empty object rather than null, so the list converter never puts null
        // entries in its result.
        if (obj == null) {
            return new RestSdkLogAction();
        }

        RestSdkLogAction restLogAction = new RestSdkLogAction();
        restLogAction.setDatetime(new DateTime(obj.getDate()));
        restLogAction.setInputParams(obj.getInputParams());
        restLogAction.setMethod(obj.getMethod());
        restLogAction.setResult(obj.getResult());

        // A missing success flag is reported to the API as a failure.
        boolean success = true;
        if (obj.getSuccess() == null) {
            success = false;
        }
        else {
            success = obj.getSuccess();
        }
        restLogAction.setSuccess(success);
        restLogAction.setKeyId(obj.getKeyId());
        restLogAction.setSender(obj.getSender());
        restLogAction.setNotes(obj.getNotes());
        restLogAction.setLogId(obj.getId());
        return restLogAction;
    }


    /**
     * Convert a List of {@link LogAction} into a List of {@link RestSdkLogAction}
     * @param logActionList a list of {@link LogAction}
     * @return A list of {@link RestSdkLogAction}
     */
    public static List<RestSdkLogAction> logActionListConverter(List<LogAction> logActionList) {
        // A null or empty list gives null, not an empty list, so callers must check for null
        // before using the result.
        if (logActionList == null || logActionList.isEmpty()) {
            return null;
        }

        List<RestSdkLogAction> restLogActionList = new ArrayList<>();
        for (LogAction logAction : logActionList) {
            restLogActionList.add(logActionConverter(logAction));
        }
        return restLogActionList;
    }

    /**
     * Convert a {@link VehicleSynthesis} object into a {@link RestSynthesis}
     * @param synthesis a {@link VehicleSynthesis}
     * @return  A {@link RestSynthesis} representation of the object
     */
    public static RestSynthesis synthesisConverter(VehicleSynthesis synthesis) {

        if (synthesis == null) {
            return new RestSynthesis();
        }


        RestSynthesis restSynthesis = new RestSynthesis();

        // The stored action id is sent to the API as the event rolling id.
        restSynthesis.setEventRollingId(synthesis.getActionId());

        // Coordinates are sent only when a capture date exists. Stored latitude and longitude
        // without a date are left unset.
        if(synthesis.getGpsCaptureDate() != null) {
            restSynthesis.setGpsCaptureDate(new DateTime(synthesis.getGpsCaptureDate()));
            restSynthesis.setGpsLatitude(synthesis.getGpsLatitude());
            restSynthesis.setGpsLongitude(synthesis.getGpsLongitude());
        }

        // Phone position follows the same rule: without a capture date, accuracy and coordinates
        // are not sent.
        if(synthesis.getPhoneGpsCaptureDate() != null) {
            restSynthesis.setPhoneGpsAccuracy(synthesis.getPhoneGpsAccuracy());
            restSynthesis.setPhoneGpsLongitude(synthesis.getPhoneGpsLongitude());
            restSynthesis.setPhoneGpsLatitude(synthesis.getPhoneGpsLatitude());
            restSynthesis.setPhoneGpsCaptureDate(new DateTime(synthesis.getPhoneGpsCaptureDate()));
        }

        restSynthesis.setIsBleCaptured(synthesis.isBleCaptured());
        // Action and result fall back to the UNKNOWN constant's name, so they are never null.
        // operationCode and operationState, set below, can still be null.
        restSynthesis.setAction((synthesis.getOperationCode() != null ? synthesis.getOperationCode() : OtaOperation.UNKNOWN).toString());
        restSynthesis.setResult((synthesis.getOperationState() != null ? synthesis.getOperationState() : OtaState.UNKNOWN).toString());
        restSynthesis.setOperationCode(convertOperationCode(synthesis.getOperationCode()));
        restSynthesis.setOperationState(convertOperationState(synthesis.getOperationCode(), synthesis.getOperationState()));
        restSynthesis.setRawSynthesis(synthesis.getRawSynthesis());

        return restSynthesis;
    }

    /**
     * Convert a {@link List} into a List of {@link RestSynthesis}
     * @param synthesisList a list of {@link VehicleSynthesis}
     * @return A list of {@link RestSynthesis}
     */
    public static List<RestSynthesis> synthesisListConverter(List<VehicleSynthesis> synthesisList) {
        if (synthesisList == null || synthesisList.isEmpty()) {
            return null;
        }

        List<RestSynthesis> restSynthesisList = new ArrayList<>();

        for (VehicleSynthesis synthesis : synthesisList) {
            restSynthesisList.add(synthesisConverter(synthesis));
        }
        return restSynthesisList;
    }
}
