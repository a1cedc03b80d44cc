/*
 * Reports the SIM's specific carrier ID from TelephonyManager under a decoded key. The value is
 * read only on Android 10 (API 29) and later, and older releases fail with a ProbeException.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class SimSpecificCarrierId extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-129978386980392L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public Integer queryValue(Context ctx) throws ProbeException {
        // This method exists from API 29, one level later than the plain carrier ID, so the gate
        // is Q rather than P.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = getTelephonyManager(ctx);
            // Yields UNKNOWN_CARRIER_ID (-1) when no specific carrier is matched.
            return telephonyManager.getSimSpecificCarrierId();
        } else {
            throw new ProbeException(ProbeException.FailureReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }
    }
}
