package com.callebex.sdk.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.callebex.sdk.core.converter.CsmConverter;
import com.callebex.sdk.csm.EventValue;
import com.callebex.sdk.csm.Synthesis;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.database.service.KeyService;
import com.callebex.sdk.nfc.NfcStorage;
import com.callebex.sdk.service.object.SyncState;

import java.util.List;

/**
 * Receives NFC broadcasts and forwards each stored event with its synthesis to the listener.
 */
public class NfcReceiver extends BroadcastReceiver {

    private final NfcStorage nfcStorage;
    private final NfcListener nfcListener;
    private Key key;

    /**
     * Init a new receiver.
     *
     * @param nfcStorage Storage to retrieve NFC data.
     * @param nfcListener Listener triggered on nfc action.
     */
    public NfcReceiver(@NonNull NfcStorage nfcStorage, @NonNull NfcListener nfcListener) {
        super();
        this.nfcStorage = nfcStorage;
        this.nfcListener = nfcListener;
        // The key is looked up once, here. A key selected later is only used after setKey is
        // called.
        key = new KeyService().findUsedKey();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        List<EventValue> eventValues = nfcStorage.getEventValues();
        Synthesis synthesis = nfcStorage.getSynthesis();
        for (EventValue e : eventValues) {
            // One VehicleSynthesis per event. This may be null. The event is then still forwarded,
            // with a null synthesis.
            VehicleSynthesis vehicleSynthesis = CsmConverter.synthesisConverter(
                    synthesis
            );
            if (vehicleSynthesis != null) {
                vehicleSynthesis.setDoorsState(
                        CsmConverter.doorsStateConverter(synthesis, e.getEventByte())
                );
                vehicleSynthesis.setOperationCode(
                        CsmConverter.getOtaOperation(e.getEventByte())
                );
                vehicleSynthesis.setOperationState(
                        CsmConverter.getOtaState(e.getEventByte())
                );
                vehicleSynthesis.setSyncState(SyncState.NEW);
                vehicleSynthesis.setRawSynthesis(synthesis.getRawSynthesis());
                vehicleSynthesis.setActionId(e.getActionId());
                // Without a key, vehicle and key stay unset on the synthesis, but the event is
                // still delivered.
                if (this.key != null) {
                    vehicleSynthesis.setVehicle(this.key.getVehicle());
                    vehicleSynthesis.setKey(this.key);
                }
            }
            this.nfcListener.onNfcAction(e, vehicleSynthesis);
        }
    }

    /**
     * Set the OTA key used on synthesis, will override current stored key
     *
     * @param key Key that give param used on the synthesis.
     */
    public void setKey(Key key) {
        this.key = key;
    }

}
