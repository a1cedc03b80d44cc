/*
 * Reads the SIM's group identifier level 1 from the TelephonyManager obtained through the
 * inherited getTelephonyManager. The read happens only on GSM phones, and the result is reported
 * under a decoded key.
 */
package device.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.strings.StringDecoder;
import atd.tasks.ProbeException;

public final class GroupIdLevel1 extends TelephonyProbeBase {
    @Override
    public String getKey() {
        return StringDecoder.decode(-130609747172904L);
    }

    @SuppressLint({"MissingPermission"})
    @Override
    public String queryValue(Context ctx) throws ProbeException {
        TelephonyManager telephonyManager = getTelephonyManager(ctx);
        int sdkInt = Build.VERSION.SDK_INT;
        // Any other phone type, such as CDMA or none, is not queried and fails with
        // UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED.
        if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_GSM) {
            return telephonyManager.getGroupIdLevel1();
        } else {
            throw new ProbeException(ProbeException.FailureReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
        }
    }
}
