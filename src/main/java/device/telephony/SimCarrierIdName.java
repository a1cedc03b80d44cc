/*
 * Reports the carrier name that matches the SIM's carrier ID, under a decoded key. The name is
 * read only on Android 9 (API 28) and later, and older releases fail with a ProbeException.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class SimCarrierIdName extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130154480639528L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public CharSequence queryValue(Context ctx) throws ProbeException {
        // API 28 is the level where getSimCarrierIdName exists; below it the unsupported-platform
        // reason is thrown.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            TelephonyManager telephonyManager = getTelephonyManager(ctx);
            // May be null when the carrier is not recognised.
            return telephonyManager.getSimCarrierIdName();
        } else {
            throw new ProbeException(ProbeException.FailureReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }
    }
}
