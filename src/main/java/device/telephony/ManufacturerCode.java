/*
 * Returns the device manufacturer code from TelephonyManager under a decoded key. The value is
 * read only on Android 10 (API 29) and later, and on older releases the probe fails with a
 * ProbeException.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class ManufacturerCode extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130412178677288L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public CharSequence queryValue(Context ctx) throws ProbeException {
        // getManufacturerCode was introduced in API 29, so on older releases the call is skipped
        // and the unsupported-platform reason is thrown instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = getTelephonyManager(ctx);
            return telephonyManager.getManufacturerCode();
        } else {
            throw new ProbeException(ProbeException.FailureReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }
    }
}
