/*
 * Reports the SIM's service provider name from TelephonyManager under a key decoded by
 * StringDecoder.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class SimOperatorName extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130072876260904L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public String queryValue(Context ctx) throws ProbeException {
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        // Returned unchanged, with no version or phone type check, so an empty or null name passes
        // straight through.
        return telephonyManager.getSimOperatorName();
    }
}
