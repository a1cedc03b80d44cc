/*
 * Reports the name tied to the SIM's specific carrier ID, under a decoded key. The name is read
 * only on Android 10 (API 29) and later, and older releases fail with a ProbeException.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class SimSpecificCarrierIdName extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130008451751464L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public CharSequence queryValue(Context ctx) throws ProbeException {
        // getSimSpecificCarrierIdName needs API 29, so earlier releases get the
        // unsupported-platform reason instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = getTelephonyManager(ctx);
            // Returned as a CharSequence, which may be null when the carrier is not recognised.
            return telephonyManager.getSimSpecificCarrierIdName();
        } else {
            throw new ProbeException(ProbeException.FailureReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }
    }
}
