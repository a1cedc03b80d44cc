/*
 * Reports the device's multi-SIM support status from TelephonyManager under a decoded key. The
 * value is read only on Android 10 (API 29) and later, and older releases fail with a
 * ProbeException.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class MultiSimSupported extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130330574298664L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public Integer queryValue(Context ctx) throws ProbeException {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = getTelephonyManager(ctx);
            // Returns one of the MULTISIM_* integer codes rather than a boolean, which is why the
            // return type is Integer; for example, 0 means multi-SIM is allowed.
            return telephonyManager.isMultiSimSupported();
        } else {
            throw new ProbeException(ProbeException.FailureReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }
    }
}
