/*
 * Reports the carrier ID of the current SIM from TelephonyManager under a decoded key. The value
 * is read only on Android 9 (API 28) and later, and older releases fail with a ProbeException.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class SimCarrierId extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130090056130088L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public Integer queryValue(Context ctx) throws ProbeException {
        // getSimCarrierId first appeared in API 28, so this gate keeps older releases from calling
        // it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelephonyManager telephonyManager = getTelephonyManager(ctx);
            // Yields UNKNOWN_CARRIER_ID (-1) when the carrier cannot be identified.
            return telephonyManager.getSimCarrierId();
        } else {
            throw new ProbeException(ProbeException.FailureReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }
    }
}
