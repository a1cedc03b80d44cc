/*
 * Assembles a vehicle synthesis read over BLE from one or two synthesis packets and a vehicle GPS
 * packet, with each step under its own timeout. startTimer arms the first-part timer. The first
 * decodeSynthesis call stores part one, records whether part two follows and arms the GPS timer.
 * decodeGpsPosition then either emits the result or arms the part-two timer, and that packet
 * completes it. A permitted, non-mocked phone location is attached, and timeouts or bad packets
 * end in onSynthesisError.
 */
package com.callebex.sdk.ble;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.callebex.sdk.core.converter.CsmConverter;
import com.callebex.sdk.core.converter.TypeConverter;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.csm.GpsPosition;
import com.callebex.sdk.csm.Synthesis;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.service.KeycoreService;
import com.callebex.sdk.service.ble.enumerator.BleError;
import com.callebex.sdk.service.object.SyncState;

import java.util.Arrays;

import org.joda.time.DateTime;

abstract class SdkBleSynthesisCallback extends SdkBleTimer {
    private static final String TAG = "Synthesis";

    /**
     * Value of the first packet's trailing byte that announces a second part.
     */
    private static final int FLAG_SYNTHESIS_PART2       = 1;

    private static final int ID_SYNTHESIS_PART_1        = 0;
    private static final int ID_GPS                     = 1;
    private static final int ID_SYNTHESIS_PART_2        = 2;
    private final int timeOut;

    private boolean needSecondPart = false;
    private Synthesis synthesis;
    private GpsPosition gpsPosition;
    /**
     * Phone location, kept only when permitted and not mocked. Null leaves the result's phone GPS
     * fields unset.
     */
    private Location gpsRTKPosition;
    private final Key mKey;
    private final GoogleApiClient mGoogleApiClient;
    private final boolean gpsPermissionState;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public abstract void onVehicleData(final VehicleSynthesis vehicleSynthesis);
    public abstract void onSynthesisError(final BleError bleError);

    /**
     * Without a location client or permission, no phone position is attached.
     */
    public SdkBleSynthesisCallback(Key key) {
        super(TAG);
        mKey = key;
        timeOut = TIMEOUT_VEHICLE_DATA;
        mGoogleApiClient = null;
        gpsPermissionState = false;
    }

    public SdkBleSynthesisCallback(Key key, boolean gpsPermissionPhoneState, GoogleApiClient googleApiClient) {
        super(TAG);
        mKey = key;
        timeOut = TIMEOUT_VEHICLE_DATA;
        gpsPermissionState = gpsPermissionPhoneState;
        mGoogleApiClient = googleApiClient;
    }

    public void startTimer() {
        if(timeOut == 0) {
            OtaLogger.log(Log.ERROR, TAG, "Start timer aborted! No initialized key value");
            return;
        }
        startTimer(ID_SYNTHESIS_PART_1, timeOut);
    }

    /**
     * Every step's timeout ends in the same TIME_OUT_VEHICLE_DATA error. It is posted to the main
     * looper because the timer fires on a background thread.
     */
    @Override
    public void onTimeOutReached(final int id) {
        switch (id) {
            case ID_SYNTHESIS_PART_1:
                OtaLogger.log(Log.ERROR, TAG, "Time out when reading first synthesis part");
                break;
            case ID_GPS:
                OtaLogger.log(Log.ERROR, TAG, "Time out when reading gps position");
                break;
            case ID_SYNTHESIS_PART_2:
                OtaLogger.log(Log.ERROR, TAG, "Time out when reading second synthesis part");
                break;
            default:
                OtaLogger.log(Log.ERROR, TAG, "onTimeOutReached ID#" + id);
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onSynthesisError(BleError.TIME_OUT_VEHICLE_DATA);
            }
        });
    }

    /**
     * Null or empty input gives UNKNOWN. Otherwise the phone location is captured before the
     * result is emitted or part two is awaited.
     */
    public void decodeGpsPosition(final byte[] value) {
        OtaLogger.log(Log.VERBOSE, TAG, "decode GPS position: " + TypeConverter.byteArrayToHexString(value));

        stopTimer(ID_GPS);

        if (value == null || value.length == 0) {
            onSynthesisError(BleError.UNKNOWN);
            return;
        }

        gpsPosition = new GpsPosition(value);

        validateGpsPosition();
        if(!needSecondPart) {
            onVehicleData(buildFinalSynthesis());
        } else {
            startTimer(ID_SYNTHESIS_PART_2, timeOut);
        }
    }

    public void decodeSynthesis(final byte[] value) {
        OtaLogger.log(Log.VERBOSE, TAG, "decode Synthesis: " + TypeConverter.byteArrayToHexString(value));

        // No stored synthesis yet means this packet is part one, so the part-one timer is the one
        // stopped.
        stopTimer(synthesis == null ? ID_SYNTHESIS_PART_1 : ID_SYNTHESIS_PART_2);

        if (value == null || value.length == 0 || mKey == null) {
            onSynthesisError(BleError.UNKNOWN);
            return;
        }

        if(synthesis == null) {
            // All bytes but the last are hex-encoded as the raw synthesis, and the last byte is
            // the part flag. A 5-byte packet gives 8 hex characters, and a trailing 1 sets
            // needSecondPart.
            synthesis = new Synthesis(TypeConverter.byteArrayToHexString(Arrays.copyOfRange(value, 0, value.length - 1)));
            if(!synthesis.isSynthesisValid()) {
                onSynthesisError(BleError.UNKNOWN);
                return;
            }
            needSecondPart = value[value.length - 1] == FLAG_SYNTHESIS_PART2;
            startTimer(ID_GPS, timeOut);
        } else {
            // Part two's payload is hex-encoded the same way and appended to part one's text, then
            // the whole is validated again.
            synthesis.setRawSynthesis(synthesis.getRawSynthesis() + TypeConverter.byteArrayToHexString(Arrays.copyOfRange(value, 0, value.length - 1)));
            if(!synthesis.isSynthesisValid()) {
                onSynthesisError(BleError.UNKNOWN);
                return;
            }
            // If the GPS packet is still pending, nothing is emitted here.
            if(gpsPosition != null) {
                onVehicleData(buildFinalSynthesis());
            }
        }
    }

    /**
     * Marks the result as BLE-captured and NEW for syncing, and links it to the key and its
     * vehicle. When a phone location was kept, it copies the accuracy, time and coordinates,
     * narrowing latitude and longitude to float.
     */
    private VehicleSynthesis buildFinalSynthesis() {
        if(mKey == null) {
            OtaLogger.log(Log.ERROR, TAG, "build final synthesis aborted!");
            return null;
        }

        VehicleSynthesis vehicleSynthesis = CsmConverter.synthesisConverter(synthesis, gpsPosition);
        vehicleSynthesis.setIsBleCaptured(true);
        vehicleSynthesis.setKey(mKey);
        vehicleSynthesis.setSyncState(SyncState.NEW);
        vehicleSynthesis.setVehicle(mKey.getVehicle());
        if(gpsRTKPosition != null) {
            vehicleSynthesis.setPhoneGpsAccuracy(gpsRTKPosition.getAccuracy());
            vehicleSynthesis.setPhoneGpsCaptureDate(new DateTime(gpsRTKPosition.getTime()).toDate());
            vehicleSynthesis.setPhoneGpsLatitude((float) gpsRTKPosition.getLatitude());
            vehicleSynthesis.setPhoneGpsLongitude((float) gpsRTKPosition.getLongitude());
        }

        return vehicleSynthesis;
    }

    /**
     * Returns early, keeping no phone location, when phone GPS is off for this callback, when
     * neither fine nor coarse location is granted, or when the API client is missing or
     * disconnected.
     */
    private void validateGpsPosition() {
        if(!gpsPermissionState) {
            OtaLogger.log(Log.DEBUG, TAG, "GPS Phone reading has been deactivated");
            return;
        }

        Location location = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE_1_1) {
            int hasAccessFineLocationPermission = ContextCompat.checkSelfPermission(KeycoreService.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
            int hasAccessCoarseLocationPermission = ContextCompat.checkSelfPermission(KeycoreService.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
            if(hasAccessFineLocationPermission != PackageManager.PERMISSION_GRANTED && hasAccessCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                OtaLogger.log(Log.DEBUG, TAG, "GPS Permission not granted");
                return;
            }
        }

        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            OtaLogger.log(Log.DEBUG, TAG, "GPS Google API Client is not connected");
            return;
        }

        // An exception from the location API is logged and leaves location null.
        try {
            location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        } catch(Exception e) {
            OtaLogger.log(Log.WARN, TAG, "GPS permission is not present");
        }
        // isFromMockProvider needs API 18, so below that level no phone location is kept. Missing
        // or mocked locations are discarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (location != null && !location.isFromMockProvider()) {
                OtaLogger.log(Log.INFO, TAG, "GPS captured from phone GPS");
                gpsRTKPosition = location;
            } else {
                OtaLogger.log(Log.DEBUG, TAG, "GPS position from phone is " + (location == null ? "not available" : "mocked"));
            }
        }
    }

    /**
     * Return true if the second synthesis part is required
     * @return boolean
     */
    public boolean isNeedSecondPart() {
        // False until a first part has been decoded.
        return needSecondPart;
    }
}
