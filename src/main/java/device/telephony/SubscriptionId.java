/*
 * Reports the subscription ID that the base class's TelephonyManager is bound to, under a decoded
 * key. The value is read only on Android 11 (API 30) and later, and older releases fail with a
 * ProbeException.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class SubscriptionId extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-129892487634472L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public Integer queryValue(Context ctx) throws ProbeException {
        // TelephonyManager.getSubscriptionId was added in API 30, so this gate is the newest of
        // these probes.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            TelephonyManager telephonyManager = getTelephonyManager(ctx);
            return telephonyManager.getSubscriptionId();
        } else {
            throw new ProbeException(ProbeException.FailureReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }
    }
}
