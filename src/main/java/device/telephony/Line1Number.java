package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class Line1Number extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130416473644584L);
    }

    /**
     * The suppressed lint checks cover permission and hardware-identifier use; the platform call
     * itself still enforces the caller's permissions.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    @Override
    public String queryValue(Context ctx) throws ProbeException {
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // May be null when the number is unknown.
        return telephonyManager.getLine1Number();
    }
}
