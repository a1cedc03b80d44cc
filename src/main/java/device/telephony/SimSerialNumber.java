/*
 * Returns the SIM serial number reported by TelephonyManager, under a decoded key.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

/**
 * This probe extends SimProbeBase, unlike its siblings, and gets its TelephonyManager from that
 * base.
 */
public final class SimSerialNumber extends SimProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130068581293608L);
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public String queryValue(Context ctx) throws ProbeException {
        TelephonyManager tm = getTelephonyManager(ctx);
        // The platform call enforces the caller's permissions.
        return tm.getSimSerialNumber();
    }
}
